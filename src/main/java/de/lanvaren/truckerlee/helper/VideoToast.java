/*
 * A sliding confirmation panel that asks whether to open a link, with a message, a video icon and
 * yes/no buttons grouped under myGroup. onLoadLayer builds the widgets once and parks the group
 * off-screen at x = -1240. onShowLayer slides it to x = 0 and re-arms the buttons. Either button
 * slides the group out to x = 1240 and hides the layer through SceneManager when the slide ends;
 * only the yes button first opens linkString in an external viewer. mLeaving is shared by both
 * click handlers so that only one exit runs per showing.
 */
package de.lanvaren.truckerlee.helper;

import android.content.Intent;
import android.net.Uri;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managedscenes.ManagedLayer;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.managers.SceneManager;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseCubicIn;
import org.andengine.util.modifier.ease.EaseCubicOut;

public class VideoToast extends ManagedLayer {
	public final float BACKGROUNDWIDHT = 640f;
	public final float BACKGROUNDHEIGHT = 336f;
	private Rectangle backgroundRect;
	private Sprite sprite;
	private ITextureRegion texture;
	private ButtonSprite yesButton;
	private ButtonSprite noButton;
	/**
	 * Parsed as a Uri only when the yes button is clicked, not when the toast is built.
	 */
	private String linkString;

	/**
	 * Every visible child is attached here rather than to the layer, so a single MoveModifier on
	 * this entity slides the whole panel.
	 */
	public IEntity myGroup = new Entity();

	private String toastString;

	private boolean mAutoWrap = true;;
	private int mDiamonds = 0;
	/**
	 * Set by the first button click and cleared in onShowLayer, so repeated taps during the exit
	 * slide do nothing.
	 */
	private boolean mLeaving = false;

	public VideoToast(String toastString, String linkString) {
		this.toastString = toastString;
		this.linkString = linkString;
	}

	@Override
	public void onHideLayer() {
		// Stops an enter or exit slide that is still running; the group stays wherever it was
		// stopped.
		myGroup.clearEntityModifiers();
	}

	@Override
	public void onLoadLayer() {
		attachChild(myGroup);
		// Starting far left keeps the panel invisible until onShowLayer animates it in.
		myGroup.setPosition(-1240, 0);
		final Sprite backgroundRect = new Sprite(400, 240,
				ResourceManager.getInstance().textureToastBackground,
				ResourceManager.getInstance().engine
						.getVertexBufferObjectManager());
		// The lowest z-index keeps the background behind the text, buttons and icon once
		// sortChildren runs.
		backgroundRect.setZIndex(0);
		myGroup.attachChild(backgroundRect);

		Text textNews = new Text(400,
				BACKGROUNDHEIGHT + 350 - 336,
				ResourceManager.getInstance().fontMKA,
				this.toastString, ResourceManager.getInstance().engine
				.getVertexBufferObjectManager());
		textNews.setColor(0.988f, 0.988f, 0.988f);
	
		// mAutoWrap is never changed here, so messages always wrap by whole words within the
		// 500-pixel width set below.
		if (mAutoWrap) {
			textNews.setAutoWrap(AutoWrap.WORDS);
		}
		textNews.setAutoWrapWidth(500);
		textNews.setHorizontalAlign(HorizontalAlign.CENTER);
		// The constructor's y is replaced once the wrapped height is known, so the text's vertical
		// center sits at 336; for example, a 100-pixel-high text lands at 336 - 50 = 286.
		textNews.setPosition(400, 240 + 96 - textNews.getHeight() * 0.5f);

		myGroup.attachChild(textNews);

		this.yesButton = new ButtonSprite(0, 150,
				ResourceManager.getInstance().textureShopButton,
				ResourceManager.getInstance().textureShopButtonPressed,
				ResourceManager.getInstance().engine
						.getVertexBufferObjectManager());

		this.yesButton.setScale(1f);
		// Both buttons sit at y = 15 plus twice the button texture height, with x = 250 for yes
		// and 550 for no.
		this.yesButton.setPosition(250f, 15f + ResourceManager
				.getInstance().textureShopButton.getHeight() * 2);
		myGroup.attachChild(this.yesButton);

		this.noButton = new ButtonSprite(400, 150,
				ResourceManager.getInstance().textureShopButton,
				ResourceManager.getInstance().textureShopButtonPressed,
				ResourceManager.getInstance().engine
						.getVertexBufferObjectManager());

		this.noButton.setScale(1f);
		this.noButton.setPosition(550f, 15f + ResourceManager
				.getInstance().textureShopButton.getHeight() * 2);
		myGroup.attachChild(this.noButton);
		
		   sprite = new Sprite(400, 240,
  				ResourceManager.getInstance().textureYouTubeIcon,
  				ResourceManager.getInstance().engine
  						.getVertexBufferObjectManager());
		  sprite.setScale(1.4f);
		  myGroup.attachChild(sprite);
		  

		// The labels are children of the buttons, so (95, 24) is relative to each button and the
		// labels move with them; each is given room for 10 characters.
		Text textJA = new Text(95,
				24, ResourceManager.getInstance().fontMKA,
				ResourceManager.getInstance().activity.getString(R.string.ja),
				10, ResourceManager.getInstance().engine
						.getVertexBufferObjectManager());
		Text textNEIN = new Text(
				95,
				24,
				ResourceManager.getInstance().fontMKA,
				ResourceManager.getInstance().activity.getString(R.string.nein),
				10, ResourceManager.getInstance().engine
						.getVertexBufferObjectManager());

		this.yesButton.attachChild(textJA);
		this.noButton.attachChild(textNEIN);

		// Reorders the group's children by their z-index, which puts the background first.
		myGroup.sortChildren();

		yesButton.setOnClickListener(new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(final ButtonSprite pButtonSprite,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				// Ignores clicks once an exit slide has started, so the link is not opened twice.
				if (mLeaving) {
					return;
				}
				mLeaving = true;
				if (GameManager.getInstance().isGameSoundOn()) {
					ResourceManager.getInstance().clickSound.play();
				}
				
				// Opens the link before the exit slide begins, so the external viewer appears
				// while the panel animates away.
				ResourceManager.getInstance().activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(linkString)));

				IEntityModifier.IEntityModifierListener myMoveListener = new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(
							final IModifier<IEntity> pModifier,
							final IEntity pItem) {
					}

					@Override
					public void onModifierFinished(
							final IModifier<IEntity> pMoveModifier,
							final IEntity pEntity) {
						// Removing and resetting the finished modifier keeps it from piling up on
						// the group before the layer is hidden.
						pEntity.unregisterEntityModifier((IEntityModifier) pMoveModifier);
						pMoveModifier.reset();
						SceneManager.getInstance().hideLayer();
					}
				};

				// Moves the group from x = 0 to x = 1240 in 0.5 seconds, accelerating as it
				// leaves.
				MoveModifier moveAuto = new MoveModifier(0.5f, 0, 0, 1240, 0,
						myMoveListener, EaseCubicIn.getInstance());
				myGroup.registerEntityModifier(moveAuto);
			}
		});
		// Without registering the touch area, the button never receives touches and its listener
		// never fires.
		registerTouchArea(this.yesButton);

		noButton.setOnClickListener(new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(final ButtonSprite pButtonSprite,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				// Same one-shot guard as the yes button, but this path opens nothing and only
				// dismisses the panel.
				if (mLeaving) {
					return;
				}
				mLeaving = true;
				if (GameManager.getInstance().isGameSoundOn()) {
					ResourceManager.getInstance().clickSound.play();
				}

				IEntityModifier.IEntityModifierListener myMoveListener = new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(
							final IModifier<IEntity> pModifier,
							final IEntity pItem) {
					}

					@Override
					public void onModifierFinished(
							final IModifier<IEntity> pMoveModifier,
							final IEntity pEntity) {
						pEntity.unregisterEntityModifier((IEntityModifier) pMoveModifier);
						pMoveModifier.reset();
						SceneManager.getInstance().hideLayer();
					}
				};

				// Same 0.5-second exit to x = 1240 as the yes path, so both buttons leave the
				// screen the same way.
				MoveModifier moveAuto = new MoveModifier(0.5f, 0, 0, 1240, 0,
						myMoveListener, EaseCubicIn.getInstance());
				myGroup.registerEntityModifier(moveAuto);
			}
		});
		registerTouchArea(this.noButton);
	}

	@Override
	public void onShowLayer() {
		// Re-arms both buttons for this showing, because a previous exit left the flag set.
		mLeaving = false;
		// Slides the group from x = -1240 to x = 0 over 0.6 seconds, slowing as it arrives.
		MoveModifier moveAuto = new MoveModifier(0.6f, -1240, 0, 0, 0,
				EaseCubicOut.getInstance());
		myGroup.registerEntityModifier(moveAuto);
	}

	@Override
	public void onUnloadLayer() {

	}

}
