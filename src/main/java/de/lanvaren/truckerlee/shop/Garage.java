/*
 * Shows the skins of one vehicle as a row of SkinEntry items that the player swipes through, under
 * a HUD with money and diamond counters, sound and music toggles, and back, no-skin and select/buy
 * buttons. setBackScene must run before onLoadScene, because it sets the static vehicleId that
 * picks the skins and the backModus used when leaving. onLoadScene builds the camera setup, HUD
 * and entries, and onShowScene points the camera at the first entry. Touches go through
 * onSceneTouchEvent to the SurfaceScrollDetector and then to onScroll, which moves iEntryIndex and
 * the chased entry. Nearly all state is static, so every Garage instance shares it.
 */
package de.lanvaren.truckerlee.shop;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.helper.Skin;
import de.lanvaren.truckerlee.layers.BuySkinLayer;
import de.lanvaren.truckerlee.managedscenes.ManagedGameScene;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.managers.SceneManager;
import de.lanvaren.truckerlee.managers.SkinManager;

import java.util.ArrayList;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.RepeatingSpriteBackground;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.input.touch.detector.SurfaceScrollDetector;

public class Garage extends ManagedGameScene implements IOnSceneTouchListener, ScrollDetector.IScrollDetectorListener{

	private static Garage INSTANCE;
	private static SurfaceScrollDetector mScrollDetector;
	private static HUD mHud;
	private static ArrayList<SkinEntry> entryList = new ArrayList<SkinEntry>();
	/**
	 * Position in entryList of the entry the camera chases. onScroll keeps it within 0 to size -
	 * 1, and onShowScene resets it to 0.
	 */
	private static int iEntryIndex = 0;
	private static SmoothCamera camera;
	private static ButtonSprite selectButton, noSkinButton, backButton, buttonTopInfo, buttonTopFX, buttonTopMusic;
	private static Text quitButtonText;
	private static Text selectButtonText;
	private static Text moneyText;
	private static Text diamondsText;
	private static Sprite diamondSprite;
	/**
	 * Passed to SceneManager.showShop by the back and no-skin buttons; set by setBackScene.
	 */
	private static int backModus;
	private ArrayList<Skin> skinList;
	private static int vehicleId;
	/**
	 * Only written by setBackScene, which also uses it to save the truck or trailer index.
	 */
	private static int entryIndex;
	/**
	 * Per instance, unlike the other state. It is true from the first step of a swipe until
	 * onScrollFinished, so one swipe moves at most one entry.
	 */
	private boolean cameraMoving = false;
	
	/**
	 * Creates a new Garage on every call and stores it in INSTANCE, replacing any earlier one. The
	 * static fields keep their values across instances.
	 */
	public static Garage getInstance(){
		return INSTANCE = new Garage();
	}
	
	/**
	 * Chooses the select-button label for the entry at iEntryIndex: R.string.auswaehlen if the
	 * player owns that skin id, otherwise R.string.kaufen. Needs a loaded scene and a non-empty
	 * entryList.
	 */
	private static void updateButtonText(){
		//updating Text from selectButton
		String stSelectText;
		if(GameManager.getInstance().isOwnerOfVehicle(entryList.get(iEntryIndex).getSkin().getId()))
			stSelectText = ResourceManager.getInstance().activity.getString(R.string.auswaehlen);
		else			
			stSelectText = ResourceManager.getInstance().activity.getString(R.string.kaufen);
		selectButtonText.setText(stSelectText);
	}
	
	
	/**
	 * Refreshes the select label and the money and diamond counters from GameManager. It lays them
	 * out again because the money text's width changes with its value.
	 */
	public static void updateText(){
		updateButtonText();
		//updating Text from the Money Text
		moneyText.setText(ResourceManager.getInstance().activity.getString(R.string.waehrungszeichen) + " " + String.valueOf(GameManager.getInstance().getMoney()));
		// Text is placed by its centre, so adding half the width keeps the left edge at x 20; a
		// width of 100 gives x 70.
		moneyText.setPosition(20 + moneyText.getWidth() * 0.5f, 30);
		
		// With the money text at x 70 and width 100, the diamond icon lands at 175. The gap
		// therefore grows with the text width.
		diamondSprite.setPosition(moneyText.getX() + moneyText.getWidth() + 5, moneyText.getY());
		diamondsText.setText(String.valueOf(GameManager.getInstance().getDiamonds()));
		diamondsText.setPosition(diamondSprite.getX() + 30, moneyText.getY());
		
		// Hides the price of every owned skin. Nothing in this method makes a cost sprite visible
		// again.
		for(int i = 0; i < entryList.size(); i++){
			if(GameManager.getInstance().isOwnerOfVehicle(entryList.get(i).getSkin().getId())){
				entryList.get(i).setCostSpriteInvisible();
			}
		}
	}
	
	@Override
	public void onHideScene() {
		camera.setBoundsEnabled(false);
		camera.setChaseEntity(null);
		camera.setZoomFactor(1f);
		camera.setCenter(400, 240);
		camera.setHUD(null);
	}

	@Override
	public void onLoadScene() {
		// The engine camera is cast to SmoothCamera, and onShowScene relies on its setMaxVelocity.
		camera = (SmoothCamera) ResourceManager.getInstance().engine.getCamera();
		// Bounds span x from 0 to 17 camera widths and y from one camera height below zero up to
		// 1.5 heights, so the chased entries must lie inside that width.
		camera.setBounds(0, -ResourceManager.getInstance().cameraHeight, ResourceManager.getInstance().cameraWidth * 17, ResourceManager.getInstance().cameraHeight * 1.5f);
		camera.setBoundsEnabled(true);

		camera.setZoomFactor(1f);
			
		// Swipes are detected over the whole scene surface and reported to this object's scroll
		// callbacks.
		mScrollDetector = new SurfaceScrollDetector(this);
		mScrollDetector.setEnabled(true);
		setOnSceneTouchListener(this);
		// A touch area that receives a gesture's down event keeps receiving that gesture's later
		// events.
		setTouchAreaBindingOnActionDownEnabled(true);
		
		mHud = new HUD();
		// The HUD is scaled by the camera scale factors so its fixed coordinates match the screen.
		mHud.setScale(ResourceManager.getInstance().cameraScaleFactorX, ResourceManager.getInstance().cameraScaleFactorY);
		camera.setHUD(mHud);
		
		RepeatingSpriteBackground bg = new RepeatingSpriteBackground(ResourceManager.getInstance().cameraWidth, ResourceManager.getInstance().cameraHeight, ResourceManager.getInstance().textureRepeatingTruckerJoeBackground , ResourceManager.getInstance().activity.getVertexBufferObjectManager());
		setBackground(bg);
		setBackgroundEnabled(true);
		
		// The sound and music flags are loaded before the toggle buttons below read them to set
		// their cross icons.
		GameManager.getInstance().loadMusicState();

		Sprite topBanner = new Sprite(400, 450, ResourceManager.getInstance().textureShopTopBanner, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		mHud.attachChild(topBanner);

		// Capacity is 20 characters. The initial text is replaced at once with the currency-sign
		// prefix, and setPosition needs that final width.
		moneyText = new Text(0, 0, ResourceManager.getInstance().fontMKA, String.valueOf(GameManager.getInstance().getMoney()), 20, ResourceManager.getInstance().activity.getVertexBufferObjectManager());
		moneyText.setText(ResourceManager.getInstance().activity.getString(R.string.waehrungszeichen) + " " + String.valueOf(GameManager.getInstance().getMoney()));
		moneyText.setPosition(20 + moneyText.getWidth() * 0.5f, 30);
		topBanner.attachChild(moneyText);
		
		diamondSprite = new Sprite(moneyText.getX() + moneyText.getWidth() + 5, moneyText.getY(), ResourceManager.getInstance().textureDiamond, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		diamondSprite.setScale(0.5f);
		topBanner.attachChild(diamondSprite);
		// Capacity is 5 characters for the diamond count.
		diamondsText = new Text(diamondSprite.getX() + 30, moneyText.getY(), ResourceManager.getInstance().fontMKA, String.valueOf(GameManager.getInstance().getDiamonds()), 5, ResourceManager.getInstance().activity.getVertexBufferObjectManager());
		topBanner.attachChild(diamondsText);
		
		//Buttons
		//buttonTopInfo
		{
			// All three top buttons use the same two textureShopTopButton regions, so each icon is
			// centred using buttonTopInfo's size.
			buttonTopInfo = new ButtonSprite(750, 30, ResourceManager.getInstance().textureShopTopButton.getTextureRegion(0) , ResourceManager.getInstance().textureShopTopButton.getTextureRegion(1), ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			Sprite buttonTopInfoX = new Sprite(buttonTopInfo.getWidth() * 0.5f, buttonTopInfo.getHeight() * 0.5f, ResourceManager.getInstance().textureShopTopButtonInfo, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			buttonTopInfo.attachChild(buttonTopInfoX);
			topBanner.attachChild(buttonTopInfo);
			buttonTopInfo.setOnClickListener(new ButtonSprite.OnClickListener() {
				
				@Override
				public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if(GameManager.getInstance().isGameSoundOn()){
						ResourceManager.getInstance().clickSound.play();
					}
					SceneManager.getInstance().showCreditScene();
				}
			});
		}
		//buttonTopFX
		final Sprite buttonTopX2 = new Sprite(buttonTopInfo.getWidth() * 0.5f, buttonTopInfo.getHeight() * 0.5f, ResourceManager.getInstance().textureShopTopButtonX, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		{
			buttonTopFX = new ButtonSprite(670, 30, ResourceManager.getInstance().textureShopTopButton.getTextureRegion(0) , ResourceManager.getInstance().textureShopTopButton.getTextureRegion(1), ResourceManager.getInstance().engine.getVertexBufferObjectManager());
	
			Sprite buttonTopX = new Sprite(buttonTopInfo.getWidth() * 0.5f, buttonTopInfo.getHeight() * 0.5f, ResourceManager.getInstance().textureShopTopButtonFX, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			buttonTopFX.attachChild(buttonTopX);
	
			// The cross overlay, buttonTopX2, is final so the listener can reach it. It is visible
			// while game sound is off.
			buttonTopX2.setVisible(!GameManager.getInstance().isGameSoundOn());
			buttonTopFX.attachChild(buttonTopX2);
			topBanner.attachChild(buttonTopFX);
			buttonTopFX.setOnClickListener(new ButtonSprite.OnClickListener() {
	
				@Override
				public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY){
					// The click plays only when sound is currently off, that is, when this tap
					// turns sound on. Turning sound off makes no click.
					if(!GameManager.getInstance().isGameSoundOn()){
						ResourceManager.getInstance().clickSound.play();
					}
					// Flips the sound flag and the cross together, then saves both the sound and
					// the music flags.
					if(GameManager.getInstance().isGameSoundOn()){
						GameManager.getInstance().setGameSoundOn(false);
						buttonTopX2.setVisible(true);
					}else{
						GameManager.getInstance().setGameSoundOn(true);
						buttonTopX2.setVisible(false);
					}
					GameManager.getInstance().saveMusicAndSoundState();
				}
			});
		}
		//buttonTopMusic
		final Sprite buttonTopX3 = new Sprite(buttonTopInfo.getWidth() * 0.5f, buttonTopInfo.getHeight() * 0.5f, ResourceManager.getInstance().textureShopTopButtonX, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		{
			buttonTopMusic = new ButtonSprite(590, 30, ResourceManager.getInstance().textureShopTopButton.getTextureRegion(0) , ResourceManager.getInstance().textureShopTopButton.getTextureRegion(1), ResourceManager.getInstance().engine.getVertexBufferObjectManager());
	
			Sprite buttonTopX = new Sprite(buttonTopInfo.getWidth() * 0.5f, buttonTopInfo.getHeight() * 0.5f, ResourceManager.getInstance().textureShopTopButtonMusic, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
			buttonTopMusic.attachChild(buttonTopX);
	
			// The music cross tracks isGameMusicOn the same way. This button's click, however,
			// depends on the sound flag, not the music flag.
			buttonTopX3.setVisible(!GameManager.getInstance().isGameMusicOn());
			buttonTopMusic.attachChild(buttonTopX3);
			topBanner.attachChild(buttonTopMusic);
			buttonTopMusic.setOnClickListener(new ButtonSprite.OnClickListener() {
	
				@Override
				public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if(GameManager.getInstance().isGameSoundOn()){
						ResourceManager.getInstance().clickSound.play();
					}
					if(GameManager.getInstance().isGameMusicOn()){
						GameManager.getInstance().setGameMusicOn(false);
						buttonTopX3.setVisible(true);
					}else{
						GameManager.getInstance().setGameMusicOn(true);
						buttonTopX3.setVisible(false);
					}
					GameManager.getInstance().saveMusicAndSoundState();
				}
			});
		}
		
		// Buttons on the HUD receive touches only after they are registered as HUD touch areas.
		mHud.registerTouchArea(buttonTopInfo);
		mHud.registerTouchArea(buttonTopFX);
		mHud.registerTouchArea(buttonTopMusic);
		
		backButton = new ButtonSprite(150, 95, ResourceManager.getInstance().textureShopButton, ResourceManager.getInstance().textureShopButtonPressed, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		mHud.attachChild(backButton);
		quitButtonText = new Text(95, 24, ResourceManager.getInstance().fontMKA, ResourceManager.getInstance().activity.getString(R.string.zurueck), 10, ResourceManager.getInstance().activity.getVertexBufferObjectManager());
		backButton.attachChild(quitButtonText);
		
		selectButton = new ButtonSprite(650, 95, ResourceManager.getInstance().textureShopButton, ResourceManager.getInstance().textureShopButtonPressed, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		mHud.attachChild(selectButton);
		selectButtonText = new Text(95, 24, ResourceManager.getInstance().fontMKA, ResourceManager.getInstance().activity.getString(R.string.auswaehlen), ResourceManager.getInstance().activity.getVertexBufferObjectManager());
		selectButton.attachChild(selectButtonText);
		
		noSkinButton = new ButtonSprite(400, 95, ResourceManager.getInstance().textureShopButton, ResourceManager.getInstance().textureShopButtonPressed, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		mHud.attachChild(noSkinButton);
		Text noSkinButtonText = new Text(95, 24 , ResourceManager.getInstance().fontMKA, ResourceManager.getInstance().activity.getString(R.string.no_skin), ResourceManager.getInstance().activity.getVertexBufferObjectManager());
		noSkinButton.attachChild(noSkinButtonText);
		
		backButton.setOnClickListener(new ButtonSprite.OnClickListener() {
			
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(GameManager.getInstance().isGameSoundOn()){
					ResourceManager.getInstance().clickSound.play();
				}
				// The button is disabled before the scene switch so that a second tap cannot call
				// showShop again.
				pButtonSprite.setEnabled(false);
				SceneManager.getInstance().showShop(backModus);
			}
		});
		mHud.registerTouchArea(backButton);
		
		
		noSkinButton.setOnClickListener(new ButtonSprite.OnClickListener() {
			
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(GameManager.getInstance().isGameSoundOn()){
					ResourceManager.getInstance().clickSound.play();
				}
				SkinManager.getInstance();
				// Clears the selected skin, saves 0 as this vehicle's skin id, and returns to the
				// shop with backModus.
				SkinManager.setSelectedSkin(null);
				GameManager.getInstance().saveSkinIdOnPhone(vehicleId, 0);
				SceneManager.getInstance().showShop(backModus);
			}
		});
		mHud.registerTouchArea(noSkinButton);
		
		selectButton.setOnClickListener(new ButtonSprite.OnClickListener() {
			
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(GameManager.getInstance().isGameSoundOn()){
					if(ResourceManager.getInstance().clickSound != null)
						ResourceManager.getInstance().clickSound.play();
				}
				// For an unowned skin, opens BuySkinLayer for it and refreshes the labels. For an
				// owned skin, selects it, saves its id for vehicleId, and opens the shop with mode
				// 2 rather than backModus.
				if(!GameManager.getInstance().isOwnerOfVehicle(entryList.get(iEntryIndex).getSkin().getId())){
					SceneManager.getInstance().showLayer(BuySkinLayer.getInstance(entryList.get(iEntryIndex).getSkin()), false, false, true);
					updateText();
				}else{
					SkinManager.getInstance();
					SkinManager.setSelectedSkin(entryList.get(iEntryIndex).getSkin());
					GameManager.getInstance().saveSkinIdOnPhone(vehicleId, entryList.get(iEntryIndex).getSkin().getId());
					SceneManager.getInstance().showShop(2);
				}
			}
		});
		mHud.registerTouchArea(selectButton);
		
		// vehicleId comes from setBackScene, so that call must come first; otherwise the static
		// default of 0 is used.
		skinList = SkinManager.getInstance().getSkinListFromVehicleId(vehicleId);
		
		// entryList is static and outlives each Garage, so it is emptied before this scene's
		// entries are added.
		entryList.clear();
		for(int i = 0; i < skinList.size(); i++){
			// Entries sit 650 apart: x 1050 for i = 0, then 1700, then 2350, and so on.
			SkinEntry skinEntry = new SkinEntry(400 + (i + 1) * 650, 0, skinList.get(i));
			attachChild(skinEntry);
			entryList.add(skinEntry);
		}
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Every touch is passed to the scroll detector and reported as handled.
		mScrollDetector.onTouchEvent(pSceneTouchEvent);
		return true;
	}

	@Override
	public void onScrollStarted(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY) {
	}
	
	@Override
	public void onScroll(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY) {
		// cameraMoving allows one step per gesture until onScrollFinished. A delta above 1 steps
		// back and one below -1 steps forward. Deltas from -1 to 1 do neither.
		if(!cameraMoving){
			// For example, at index 0 a drag with delta 5 gives -1, which is clamped back to 0;
			// the swipe still locks until it finishes.
			if(pDistanceX > 1){
				iEntryIndex--;
				if(iEntryIndex < 0)
					iEntryIndex = 0;
				cameraMoving = true;
			}
			if(pDistanceX < -1){
				iEntryIndex++;
				if(iEntryIndex > (entryList.size() - 1))
					iEntryIndex = entryList.size() - 1;
				cameraMoving = true;
			}
		}
		// Runs on every scroll event, even without a step, so the camera keeps chasing the current
		// entry and the label matches it. entryList must not be empty.
		camera.setChaseEntity(entryList.get(iEntryIndex));
		updateButtonText();
	}

	@Override
	public void onScrollFinished(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY) {
		// Unlocks stepping for the next swipe.
		cameraMoving = false;
	}

	@Override
	public void onShowScene() {
		ResourceManager.getInstance().activity.setAdMobVisibile();
		// Each showing starts at the first entry. get(0) requires at least one skin for this
		// vehicle.
		iEntryIndex = 0;
		camera.setBoundsEnabled(true);
		camera.setChaseEntity(entryList.get(0));
		// Limits how fast the SmoothCamera moves toward the chased entry.
		camera.setMaxVelocity(3000, 100000);
		updateText();
	}
		
	@Override
	public void onUnloadScene() {
		super.onUnloadScene();
	}

	/**
	 * Stores where to return to and which vehicle to list, then saves the current selection. Mode
	 * 1 sets the truck index, mode 2 saves the trailer index on the phone, and any other mode
	 * saves nothing.
	 */
	public void setBackScene(int backModus, int entryIndex, int vehicleId) {
		Garage.backModus = backModus;
		Garage.entryIndex = entryIndex;
		Garage.vehicleId = vehicleId;
		//Save Status
		if(backModus == 1){
			GameManager.getInstance().setTruckIndex(entryIndex);
		}else if(backModus == 2){
			GameManager.getInstance().saveTrailerIndexOnPhone(Garage.entryIndex);
		}
	}

}
