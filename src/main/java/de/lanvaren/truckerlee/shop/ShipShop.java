/*
 * Runs the ship shop screen. It builds a HUD with money and diamond counters, sound and music
 * toggles, and back and buy buttons, then places the ship entries side by side in the scene.
 * Horizontal swipes go through a SurfaceScrollDetector to onScroll, which moves a selection index
 * one entry per gesture and makes the SmoothCamera chase the selected entry. All state sits in
 * static fields shared by every instance and by the static updateText and updateButtonText.
 * onLoadScene must therefore run before onShowScene or updateText, because those read the fields
 * it fills.
 */
package de.lanvaren.truckerlee.shop;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.layers.BuyLayer;
import de.lanvaren.truckerlee.managedscenes.ManagedGameScene;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.managers.SceneManager;

import java.util.ArrayList;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.RepeatingSpriteBackground;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.input.touch.detector.SurfaceScrollDetector;

/**
 * The scene sends its own touches to the scroll detector, and the detector calls back into the
 * IScrollDetectorListener methods below.
 */
public class ShipShop extends ManagedGameScene implements IOnSceneTouchListener, ScrollDetector.IScrollDetectorListener {

	/**
	 * Replaced on every getInstance call.
	 */
	private static ShipShop INSTANCE;

	/**
	 * Cleared and refilled by each onLoadScene. List order is the swipe order: index 0 is the
	 * leftmost entry at x 400, and index 1 is at x 1050.
	 */
	private static ArrayList<ShopEntry> entryList = new ArrayList<ShopEntry>();
	/**
	 * Index of the selected entry in entryList. onScroll keeps it within 0..size-1, and
	 * onShowScene resets it to 0.
	 */
	private static int iEntryIndex;
	private static ButtonSprite backButton, selectButton;
	private static Text quitButtonText, selectButtonText, moneyText, diamondsText;
	private static HUD mHud;
	private static ButtonSprite buttonTopInfo, buttonTopFX, buttonTopMusic;
	private static Sprite diamondSprite;
	private static int iModus;
  private static SmoothCamera camera;
  /**
   * Set by onScroll once a swipe has moved the selection, and cleared by onScrollFinished, so one
   * gesture moves at most one entry.
   */
  private static boolean cameraMoving = false;
  
  // SCROLL DETECTOR
  private static SurfaceScrollDetector mScrollDetector;

  /**
   * Builds a new scene on each call rather than reusing INSTANCE. The static fields are shared, so
   * a newer instance's onLoadScene overwrites what an older one set up.
   */
  public static ShipShop getInstance() {
		INSTANCE = new ShipShop();
		return INSTANCE;
	}

	// create the scene every time it`s called
	@Override
	public void onLoadScene() {
		camera =  (SmoothCamera) ResourceManager.getInstance().engine.getCamera();
		  // Bounds span x from 0 to 21 camera widths and y from minus one to 1.5 camera heights.
		  // With an 800-wide camera, for example, x runs from 0 to 16800, which leaves room for
		  // entries far to the right.
		  camera.setBounds(0, -ResourceManager.getInstance().cameraHeight, ResourceManager.getInstance().cameraWidth*21, ResourceManager.getInstance().cameraHeight*1.5f);
		  camera.setBoundsEnabled(true);
		  // The very high X speed makes the first chase jump almost at once. onScroll lowers it to
		  // 3000 so swipes glide, and onShowScene restores it.
		  camera.setMaxVelocity(300000, 100000);
		  camera.setZoomFactor(1f);
		  mScrollDetector = new SurfaceScrollDetector(this);
	      mScrollDetector.setEnabled(true);
	      this.setOnSceneTouchListener(this);
	      // Keeps a touch bound to the area it went down on, so a pressed button still gets move
	      // and up events.
	      this.setTouchAreaBindingOnActionDownEnabled(true);		
	      iEntryIndex = 0;
	      mHud = new HUD();
			// Scaling the HUD by the camera's factors lets its fixed coordinates, such as 400,450
			// for the banner, follow the screen size.
			mHud.setScale(ResourceManager.getInstance().cameraScaleFactorX, ResourceManager.getInstance().cameraScaleFactorY);
			camera.setHUD(mHud);
			setBackground(new RepeatingSpriteBackground(ResourceManager.getInstance().cameraWidth, 
					ResourceManager.getInstance().cameraHeight, ResourceManager.getInstance().textureRepeatingTruckerJoeBackground,
					ResourceManager.getInstance().activity.getVertexBufferObjectManager()));
			setBackgroundEnabled(true);
	      
	      // MUSIK
			GameManager.getInstance().loadMusicState();
	      
	      // TOP BANNER
	      Entity topBanner = new Sprite(400,450,ResourceManager.getInstance().textureShopTopBanner, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			mHud.attachChild(topBanner);
			
			// MONEY TEXT
			moneyText = new Text(0, 0, ResourceManager.getInstance().fontMKA, String.valueOf(GameManager.getInstance().getMoney()),20, ResourceManager.getInstance().activity.getVertexBufferObjectManager());
			moneyText.setText(ResourceManager.getInstance().activity.getString(R.string.waehrungszeichen) + " " + String.valueOf(GameManager.getInstance().getMoney()));
			// Text is positioned by its centre, so x = 20 + width/2 puts the left edge at 20. A
			// 100-wide text, for example, gets x = 70.
			moneyText.setPosition(20+(moneyText.getWidth()*0.5f), 30);
			topBanner.attachChild(moneyText);
			
			// DIAMOND SPRITE
			diamondSprite = new Sprite(moneyText.getX()+moneyText.getWidth()+5, moneyText.getY(), ResourceManager.getInstance().textureDiamond, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			diamondSprite.setScale(0.5f);
			topBanner.attachChild(diamondSprite);
			// DAMOND TEXT
			
			diamondsText = new Text(diamondSprite.getX()+30, moneyText.getY(), ResourceManager.getInstance().fontMKA, "" + GameManager.getInstance().getDiamonds(), 5,ResourceManager.getInstance().activity.getVertexBufferObjectManager());
			topBanner.attachChild(diamondsText);
			
			
			buttonTopInfo = new ButtonSprite(750,30, ResourceManager.getInstance().textureShopTopButton.getTextureRegion(0), ResourceManager.getInstance().textureShopTopButton.getTextureRegion(1), ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			// Half-width and half-height offsets centre the icon inside its button.
			Sprite buttonTopInfoSprite = new Sprite(buttonTopInfo.getWidth()*0.5f, buttonTopInfo.getHeight()*0.5f, ResourceManager.getInstance().textureShopTopButtonInfo,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			buttonTopInfo.attachChild(buttonTopInfoSprite);
			topBanner.attachChild(buttonTopInfo);
			buttonTopInfo.setOnClickListener(new ButtonSprite.OnClickListener() {
				@Override
		        public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if(GameManager.getInstance().isGameSoundOn())
						ResourceManager.getInstance().clickSound.play();
					SceneManager.getInstance().showCreditScene();
				}
			});
			
			
			
			buttonTopFX = new ButtonSprite(670,30, ResourceManager.getInstance().textureShopTopButton.getTextureRegion(0), ResourceManager.getInstance().textureShopTopButton.getTextureRegion(1), ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			// Uses buttonTopInfo's size. All three top buttons share the same texture regions, so
			// the icon centres still match.
			Sprite buttonTopFXSprite = new Sprite(buttonTopInfo.getWidth()*0.5f, buttonTopInfo.getHeight()*0.5f, ResourceManager.getInstance().textureShopTopButtonFX,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			buttonTopFX.attachChild(buttonTopFXSprite);
			final Sprite fxTopX = new Sprite(buttonTopInfo.getWidth()*0.5f, buttonTopInfo.getHeight()*0.5f,ResourceManager.getInstance().textureShopTopButtonX,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			// The X overlay marks sound as off. Its visibility is kept in step with the flag on
			// each click.
			fxTopX.setVisible(!GameManager.getInstance().isGameSoundOn());
			buttonTopFX.attachChild(fxTopX);
			topBanner.attachChild(buttonTopFX);
			buttonTopFX.setOnClickListener(new ButtonSprite.OnClickListener() {
				@Override
		        public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		                // Plays the click only when sound was off, so the click is heard on
		                // switching sound on and is silent on switching it off.
		                if(!GameManager.getInstance().isGameSoundOn())
		                	ResourceManager.getInstance().clickSound.play();
		                // MUSIK und SOUND ABHŽNGIG
		                if(GameManager.getInstance().isGameSoundOn()){               	                	               	
		                	GameManager.getInstance().setGameSoundOn(false);
		                	fxTopX.setVisible(true);
		                	} else {               	               	
		                		GameManager.getInstance().setGameSoundOn(true);
		                		fxTopX.setVisible(false);
		                }
											
						// Persists both flags after every toggle.
						GameManager.getInstance().saveMusicAndSoundState();

					}
				});
			
			buttonTopMusic = new ButtonSprite(590,30, ResourceManager.getInstance().textureShopTopButton.getTextureRegion(0), ResourceManager.getInstance().textureShopTopButton.getTextureRegion(1), ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			Sprite buttonTopMusicSprite = new Sprite(buttonTopInfo.getWidth()*0.5f, buttonTopInfo.getHeight()*0.5f, ResourceManager.getInstance().textureShopTopButtonMusic,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			buttonTopMusic.attachChild(buttonTopMusicSprite);
			final Sprite musicTopX = new Sprite(buttonTopInfo.getWidth()*0.5f, buttonTopInfo.getHeight()*0.5f,ResourceManager.getInstance().textureShopTopButtonX,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			musicTopX.setVisible(!GameManager.getInstance().isGameMusicOn());
			buttonTopMusic.attachChild(musicTopX);
			topBanner.attachChild(buttonTopMusic);
			buttonTopMusic.setOnClickListener(new ButtonSprite.OnClickListener() {
				@Override
		        public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		                // Unlike the FX button, the click here depends on the current sound flag
		                // and not on the music flag being toggled.
		                if(GameManager.getInstance().isGameSoundOn())
		                	ResourceManager.getInstance().clickSound.play();
		                // MUSIK und SOUND ABHŽNGIG
		                if(GameManager.getInstance().isGameMusicOn()){               	                	               	
		                	GameManager.getInstance().setGameMusicOn(false);
		                	musicTopX.setVisible(true);
		                	
		                	} else {
		                		
		                		GameManager.getInstance().setGameMusicOn(true);
		                		musicTopX.setVisible(false);
		                }
						
						GameManager.getInstance().saveMusicAndSoundState();

					}
				});
	      
	      // These buttons sit on the HUD, so they need HUD touch areas rather than scene ones.
	      mHud.registerTouchArea(buttonTopInfo);
	      mHud.registerTouchArea(buttonTopFX);
	      mHud.registerTouchArea(buttonTopMusic);
	      mScrollDetector.setEnabled(true);
	      // entryList is static and onLoadScene runs each time the scene is built. Without the
	      // clear, old entries would pile up and shift every index.
	      entryList.clear();
	      ShopEntry s1,s2;
	      s1 = new ShopEntry(400, 0, ResourceManager.getInstance().textureShopShip1, "Lanatec 350", "" + ResourceManager.getInstance().activity.getString(R.string.ladung) + " 350t", "" + ResourceManager.getInstance().activity.getString(R.string.speed) + ": 21kn", 601, iModus, 0);
	      attachChild(s1);
	      entryList.add(s1);
	      
	      s2 = new ShopEntry(1050,0,ResourceManager.getInstance().textureShopShip2, "SMT 1050","" + ResourceManager.getInstance().activity.getString(R.string.ladung) + " 1050t","" + ResourceManager.getInstance().activity.getString(R.string.speed) + ": 29kn", 602, iModus,1);
	      attachChild(s2);
	      entryList.add(s2);
	      // Starts the camera on the first entry. This matches iEntryIndex being set to 0 above.
	      camera.setChaseEntity(entryList.get(0));
	      // Entry buttons scroll with the scene, so they are scene touch areas. Entries without an
	      // upgrade or airbrush button return null and are skipped.
	      for(ShopEntry g : entryList)
	  		{
	  			if(g.getUpgradeButton() != null)
	  				registerTouchArea(g.getUpgradeButton());
	  			if(g.getAirbrushButton() != null)
	  				registerTouchArea(g.getAirbrushButton());
	  		}
	      
	      // ZURèCK BUTTON
	      backButton = new ButtonSprite(150, 95, ResourceManager.getInstance().textureShopButton, ResourceManager.getInstance().textureShopButtonPressed,
	      				ResourceManager.getInstance().engine.getVertexBufferObjectManager());
	      mHud.attachChild(backButton);
	      quitButtonText = new Text(95, 24, ResourceManager.getInstance().fontMKA, ResourceManager.getInstance().activity.getString(R.string.zurueck), 10,
	      				ResourceManager.getInstance().activity.getVertexBufferObjectManager());
	      backButton.attachChild(quitButtonText);
	      // Shrinks the label to leave a 20-unit margin. For example, a 190-wide button with a
	      // 250-wide text gives a scale of 170/250 = 0.68.
	      if(quitButtonText.getWidth() > backButton.getWidth())
	      {
	      	float textScale = (backButton.getWidth()-20) / quitButtonText.getWidth();
	      	quitButtonText.setScale(textScale);
	      }
	      
	      // KAUFEN BTN
	      selectButton = new ButtonSprite(650, 95, ResourceManager.getInstance().textureShopButton, ResourceManager.getInstance().textureShopButtonPressed,
	     				ResourceManager.getInstance().engine.getVertexBufferObjectManager());
	     			mHud.attachChild(selectButton);
	     			// No length is passed here, so the buffer fits the initial string only.
	     			selectButtonText = new Text(95, 24, ResourceManager.getInstance().fontMKA, ResourceManager.getInstance().activity.getString(R.string.kaufen),
	     					ResourceManager.getInstance().activity.getVertexBufferObjectManager());
	     			selectButton.attachChild(selectButtonText);
	     			if(selectButtonText.getWidth()> selectButton.getWidth())
	     			{
	     				float textScale = (selectButton.getWidth()-20) / selectButtonText.getWidth();
	     				selectButtonText.setScale(textScale);
	     			}
	     			
	      backButton.setOnClickListener(new ButtonSprite.OnClickListener() {
				@Override
		        public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {					
					// SoundAusgabe
					if(GameManager.getInstance().isGameSoundOn())
							ResourceManager.getInstance().clickSound.play();
					SceneManager.getInstance().showMap();
				}
			});
	      mHud.registerTouchArea(backButton);
	      
	      selectButton.setOnClickListener(new ButtonSprite.OnClickListener() {
				@Override
		        public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {					
					// SoundAusgabe
					if(GameManager.getInstance().isGameSoundOn())
					{
						if(ResourceManager.getInstance().clickSound != null) {
						ResourceManager.getInstance().clickSound.play();
					
					}
					}
					
					// Opens the buy layer only for a vehicle not yet owned, using the id of the
					// entry currently selected by swiping.
					if(!GameManager.getInstance().isOwnerOfVehicle(entryList.get(iEntryIndex).getVehicleId()))
			         SceneManager.getInstance().showLayer(BuyLayer.getInstance(entryList.get(iEntryIndex).getVehicleId()),false,false,true);
				}
			});
	      mHud.registerTouchArea(selectButton);
		}
	
	/**
	 * Hides the buy button while the selected entry is owned. It is called after each scroll step
	 * and from updateText, so it tracks both the selection and purchases.
	 */
	private static void updateButtonText() {
		if(GameManager.getInstance().isOwnerOfVehicle(entryList.get(iEntryIndex).getVehicleId()))
      	selectButton.setVisible(false);
      else {
      	selectButton.setVisible(true);
      }
	}
	
	// UPDATET TEXTANZEIGEN
	public static void updateText() {
		updateButtonText();
		
		// KAPITALANZEIGE
		moneyText.setText(ResourceManager.getInstance().activity.getString(R.string.waehrungszeichen) + " " + String.valueOf(GameManager.getInstance().getMoney()));
		// Re-centres the text with the same formula as onLoadScene, because its width changes with
		// the amount.
		moneyText.setPosition(20+(moneyText.getWidth()*0.5f), 30);

		// DIAMANTANZEIGE
		diamondSprite.setPosition(moneyText.getX()+moneyText.getWidth()+5, moneyText.getY());
		diamondsText.setText(String.valueOf(GameManager.getInstance().getDiamonds()));
		diamondsText.setPosition(diamondSprite.getX()+30, moneyText.getY());
		
		// Hides cost labels for owned entries. Nothing here shows a cost label again.
		for(int i =0;i < entryList.size();i++)
		{
			if(GameManager.getInstance().isOwnerOfVehicle(entryList.get(i).getVehicleId()))
			{
				entryList.get(i).setCostSpriteInvisible();
			}
		}
	}

	public int getModus() {
		return iModus;
	}
	
	@Override
	public void onHideScene() {
		// Releases the shop camera settings (bounds, chase, zoom, centre and HUD) so the next
		// scene starts from a plain camera centred at 400,240.
		camera.setBoundsEnabled(false);
		camera.setChaseEntity(null);
		camera.setZoomFactor(1f);
		camera.setCenter(400, 240);
		camera.setHUD(null);
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Returns true on every touch, so the scene consumes all touches after feeding them to the
		// detector.
		this.mScrollDetector.onTouchEvent(pSceneTouchEvent);
		return true;
	}

	/**
	 * Each scroll gesture moves the selection by at most one entry. cameraMoving blocks further
	 * steps until onScrollFinished clears it. A distance above 1 steps left and one below -1 steps
	 * right; anything from -1 to 1 steps neither way. The index is clamped to 0..size-1.
	 */
	@Override
	public void onScroll(ScrollDetector pScollDetector, int pPointerID,
			float pDistanceX, float pDistanceY) {
		// The lower X speed makes the chase glide between entries instead of jumping.
		camera.setMaxVelocity(3000, 100000);
		if(!cameraMoving)
		{
		
		// A positive distance means the finger moved right, which selects the entry to the left.
		// For example, from index 1 a swipe of 5 gives index 0, and further right swipes stay at
		// 0.
		if(pDistanceX > 1) 
		{
			iEntryIndex--;
			if(iEntryIndex < 0)
					iEntryIndex = 0;
		
		
		cameraMoving = true;
		}
		
		if(pDistanceX < -1) 
		{
			iEntryIndex++;
			if(iEntryIndex > entryList.size()-1)
				iEntryIndex = entryList.size()-1;

		
			cameraMoving = true;		
        }
		}
		// Runs on every scroll event, even with no step, so the camera always chases the current
		// selection.
		camera.setChaseEntity(entryList.get(iEntryIndex));
		updateButtonText();

		
	}

	@Override
	public void onScrollFinished(ScrollDetector pScollDetector, int pPointerID,
			float pDistanceX, float pDistanceY) {
		// Re-arms onScroll so the next gesture can move the selection again.
		cameraMoving = false;		
	}

	@Override
	public void onScrollStarted(ScrollDetector pScollDetector, int pPointerID,
			float pDistanceX, float pDistanceY) {
		
	}

	@Override
	public void onShowScene() {
		// Hides ads while the shop is shown.
		ResourceManager.getInstance().activity.setAdMobInVisibile();
		camera.setMaxVelocityX(300000);
		camera.setMaxVelocityY(100000);
		GameManager.getInstance().playMusic(1);
		camera.setBoundsEnabled(true);
		// Each time the scene is shown, the selection and the camera return to the first entry,
		// whatever was selected before.
		camera.setChaseEntity(entryList.get(0));
		iEntryIndex = 0;
		updateButtonText();
		// Also calls updateButtonText, so the call above runs twice. The counters are refreshed
		// with current money and diamonds.
		updateText();
	}

	@Override
	public void onUnloadScene() {
		super.onUnloadScene();
	}
	
	
}
