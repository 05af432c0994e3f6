/*
 * Shows a modal message panel that slides in from the left with centred text, an optional picture
 * or diamond rating, and an OK button. Pressing OK slides the panel off to the right and then
 * hides the layer. onLoadLayer builds every part into myGroup and parks it at x -1240, and
 * onShowLayer then eases it to 0. All parts share myGroup, so one MoveModifier on the group moves
 * them together. The constructors only store the values that onLoadLayer later reads.
 */
package de.lanvaren.truckerlee.helper;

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

public class Toast extends ManagedLayer {

	public final float BACKGROUNDWIDHT = 640;
	public final float BACKGROUNDHEIGHT = 336;

	private ButtonSprite okButton;
	/**
	 * Parent of every panel part; changing its position moves the whole toast at once.
	 */
	public IEntity myGroup = new Entity();
	private Rectangle backgroundRect;
	private Sprite sprite;

	private String toastString;
	private String linkString;
	private ITextureRegion texture;
	/**
	 * When true, the message wraps at word boundaries within the 500-wide wrap width; the diamond
	 * constructor turns it off.
	 */
	private boolean mAutoWrap = true;
	/**
	 * Number of the five diamond icons drawn fully opaque; 0 skips the diamond row entirely.
	 */
	private int mDiamonds = 0;

	public Toast(String text) {
		this.toastString = text;
	}
	
	/**
	 * Rating toasts switch word wrapping off and add a row of diamonds below the text.
	 */
	public Toast(String text, int diamonds) {
		this.toastString = text;
		this.mAutoWrap = false;
		this.mDiamonds = diamonds;
	}
	
	public Toast(String text, ITextureRegion texture) {
		this.toastString = text;
		this.texture = texture;
	}
	
	public Toast(String text, ITextureRegion texture, String linkString) {
		this.toastString = text;
		this.texture = texture;
		this.linkString = linkString;
	}
	
	public Toast(String text, ITextureRegion texture, boolean autoWrap) {
		this.toastString = text;
		this.texture = texture;
		this.mAutoWrap = autoWrap;
	}

	public Toast(String text, boolean autoWrap) {
		this.toastString = text;
		this.mAutoWrap = autoWrap;
	}

	@Override
	public void onHideLayer() {
		// Drops any slide still registered on the group, so a half-finished move doesn't continue
		// after the layer is hidden.
		myGroup.clearEntityModifiers();
	}

	@Override
	public void onLoadLayer() {
		attachChild(myGroup);
		
		// start off-screen on the left, slides in on show
		myGroup.setPosition(- 1240, 0);

		Sprite backgroundSprite = new Sprite(400, 240,
				ResourceManager.getInstance().textureToastBackground,
				ResourceManager.getInstance().engine
						.getVertexBufferObjectManager());
		backgroundSprite.setZIndex(0);
		myGroup.attachChild(backgroundSprite);

		Text text = new Text(400, 350, ResourceManager.getInstance().fontMKA, this.toastString,
				ResourceManager.getInstance().engine
						.getVertexBufferObjectManager());
		text.setColor(0.988f, 0.988f, 0.988f);
		if (mAutoWrap) {
			text.setAutoWrap(AutoWrap.WORDS);
		}
		text.setAutoWrapWidth(500);
		text.setHorizontalAlign(HorizontalAlign.CENTER);
		// Runs after the wrap settings so the height counts the wrapped lines. Entities are
		// centre-anchored, so subtracting half the height keeps the text's top edge at 336; a
		// 100-high text is centred at y 286.
		text.setPosition(400, 336 - (text.getHeight() * 0.5f));
		myGroup.attachChild(text);

		okButton = new ButtonSprite(400, 150,
				ResourceManager.getInstance().textureShopButton,
				ResourceManager.getInstance().textureShopButtonPressed,
				ResourceManager.getInstance().engine
						.getVertexBufferObjectManager());
		okButton.setScale(1);
		// Overrides the y given to the constructor with two texture heights plus 15; a 60-high
		// texture puts the button at y 135.
		okButton.setPosition(400, ResourceManager.getInstance().textureShopButton.getHeight()*2 + 15);
		myGroup.attachChild(okButton);
		
		if (texture != null) {
			sprite = new Sprite(550, 178, 180, 180,
					texture, ResourceManager.getInstance().engine
					.getVertexBufferObjectManager());
			myGroup.attachChild(sprite);
			// With a picture at x 550, the button moves left to x 250 beside it.
			okButton.setPosition(250, okButton.getHeight()*2 + 15);
		}

		Text okText = new Text(95, 24,
				ResourceManager.getInstance().fontMKA,
				ResourceManager.getInstance().activity.getString(R.string.ok), 10,
				ResourceManager.getInstance().engine
						.getVertexBufferObjectManager());
		okButton.attachChild(okText);
		
		myGroup.sortChildren();
		
		okButton.setOnClickListener(new ButtonSprite.OnClickListener() {
			
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				if (GameManager.getInstance().isGameSoundOn()) {
					ResourceManager.getInstance().clickSound.play();
				}
				
				IEntityModifier.IEntityModifierListener listener = new IEntityModifier.IEntityModifierListener() {
					
					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {
					}
					
					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						// Unregisters and resets the finished slide before asking SceneManager to
						// hide, so the group keeps no leftover modifier.
						pItem.unregisterEntityModifier((IEntityModifier) pModifier);
						pModifier.reset();
						
						SceneManager.getInstance().hideLayer();	
						
					}
				};
				// Slides the group from x 0 to x 1240 over half a second, easing in; the layer is
				// hidden only once this finishes.
				MoveModifier move = new MoveModifier(0.5f, 0, 0, 1240, 0, listener, EaseCubicIn.getInstance());
				myGroup.registerEntityModifier(move);
			}
		});
		
		// Without a registered touch area, the button never receives the click.
		registerTouchArea(okButton);

		if (mDiamonds > 0) {
			// Five slots 40 apart, from x 322 to 482. Slot i is opaque when mDiamonds > i, so 3
			// lights the first three and leaves two at 30% alpha. Any value above 5 lights all
			// five.
			for (int i = 0; i < 5; i++) {
				Sprite sprite = new Sprite(322 + i*40, 190, ResourceManager.getInstance().textureDiamond, ResourceManager.getInstance().activity.getVertexBufferObjectManager());
				sprite.setScale(0.45f);
				sprite.setAlpha(0.3f);
				if (mDiamonds > i) {
					sprite.setAlpha(1f);
				}
				myGroup.attachChild(sprite);
			}
		}
		
	}

	@Override
	public void onShowLayer() {
		// Eases the group from its parked x of -1240 to 0 over 0.6 seconds.
		MoveModifier move = new MoveModifier(0.6f, - 1240, 0, 0, 0, EaseCubicOut.getInstance());
		myGroup.registerEntityModifier(move);
		
	}

	@Override
	public void onUnloadLayer() {
	}
}
