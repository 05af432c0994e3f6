/*
 * Runs the shop scene, which shows one of three pages chosen by the static mode: a sideways row of
 * truck entries, a row of trailer entries, or a few in-app purchase offers. onLoadScene builds the
 * HUD with the money and diamond counters, the sound, music, language and info buttons, and the
 * back and select buttons, then fills the shared static entryList with entries placed 650 units
 * apart so the camera can chase one at a time. Swipes go through the scroll detector into
 * onScroll, which moves iEntryIndex by one entry and points the camera at it, and onShowScene
 * restores the saved selection. Selecting an owned truck opens the trailer page, selecting an
 * owned trailer stores it in GameManager and opens the map, an unowned entry opens BuyLayer, and a
 * locked one shows a toast.
 */
package de.lanvaren.truckerlee.shop;

import com.apptutti.sdk.ApptuttiSDK;

import de.lanvaren.truckerlee.MainActivity;
import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.helper.Toast;
import de.lanvaren.truckerlee.layers.BuyLayer;
import de.lanvaren.truckerlee.managedscenes.ManagedGameScene;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.managers.SceneManager;
import de.lanvaren.truckerlee.managers.SkinManager;
import de.lanvaren.truckerlee.vehicles.Trailer1;
import de.lanvaren.truckerlee.vehicles.Trailer10;
import de.lanvaren.truckerlee.vehicles.Trailer11;
import de.lanvaren.truckerlee.vehicles.Trailer12;
import de.lanvaren.truckerlee.vehicles.Trailer13;
import de.lanvaren.truckerlee.vehicles.Trailer14;
import de.lanvaren.truckerlee.vehicles.Trailer15;
import de.lanvaren.truckerlee.vehicles.Trailer16;
import de.lanvaren.truckerlee.vehicles.Trailer17;
import de.lanvaren.truckerlee.vehicles.Trailer18;
import de.lanvaren.truckerlee.vehicles.Trailer19;
import de.lanvaren.truckerlee.vehicles.Trailer2;
import de.lanvaren.truckerlee.vehicles.Trailer20;
import de.lanvaren.truckerlee.vehicles.Trailer21;
import de.lanvaren.truckerlee.vehicles.Trailer22;
import de.lanvaren.truckerlee.vehicles.Trailer23;
import de.lanvaren.truckerlee.vehicles.Trailer24;
import de.lanvaren.truckerlee.vehicles.Trailer25;
import de.lanvaren.truckerlee.vehicles.Trailer26;
import de.lanvaren.truckerlee.vehicles.Trailer27;
import de.lanvaren.truckerlee.vehicles.Trailer28;
import de.lanvaren.truckerlee.vehicles.Trailer29;
import de.lanvaren.truckerlee.vehicles.Trailer3;
import de.lanvaren.truckerlee.vehicles.Trailer30;
import de.lanvaren.truckerlee.vehicles.Trailer31;
import de.lanvaren.truckerlee.vehicles.Trailer32;
import de.lanvaren.truckerlee.vehicles.Trailer4;
import de.lanvaren.truckerlee.vehicles.Trailer5;
import de.lanvaren.truckerlee.vehicles.Trailer6;
import de.lanvaren.truckerlee.vehicles.Trailer7;
import de.lanvaren.truckerlee.vehicles.Trailer8;
import de.lanvaren.truckerlee.vehicles.Trailer9;
import de.lanvaren.truckerlee.vehicles.Truck1;
import de.lanvaren.truckerlee.vehicles.Truck10;
import de.lanvaren.truckerlee.vehicles.Truck11;
import de.lanvaren.truckerlee.vehicles.Truck12;
import de.lanvaren.truckerlee.vehicles.Truck13;
import de.lanvaren.truckerlee.vehicles.Truck2;
import de.lanvaren.truckerlee.vehicles.Truck3;
import de.lanvaren.truckerlee.vehicles.Truck4;
import de.lanvaren.truckerlee.vehicles.Truck5;
import de.lanvaren.truckerlee.vehicles.Truck6;
import de.lanvaren.truckerlee.vehicles.Truck7;
import de.lanvaren.truckerlee.vehicles.Truck8;
import de.lanvaren.truckerlee.vehicles.Truck9;

import java.util.ArrayList;
import java.util.Locale;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.RepeatingSpriteBackground;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.input.touch.detector.SurfaceScrollDetector;

/**
 * A scene that also receives raw scene touches and scroll callbacks from its own
 * SurfaceScrollDetector. Nearly all its state is static, so values left by one shop instance are
 * still there when SceneManager builds the next one.
 */
public class Shop extends ManagedGameScene implements IOnSceneTouchListener,ScrollDetector.IScrollDetectorListener{
	/**
	 * Replaced by every getInstance call. Each call builds a fresh scene rather than reusing the
	 * last one.
	 */
	private static Shop INSTANCE;
	private static int iModus=1;//1:Trucks,2:Trailer,3:Inapp
	private static Text  quitButtonText, selectButtonText,moneyText,noAdsText,diamondsText;
	/**
	 * Holds the entries of the current page in on-screen order, left to right. A position in this
	 * list is also the number used by iEntryIndex, by the index-to-trailer mapping in the select
	 * handler, and by the fixed indices in checkVehicleUnlock, so reordering the entries in
	 * onLoadScene means changing all of those too. The list is cleared and refilled only for modes
	 * 1 and 2.
	 */
	private static ArrayList<ShopEntry> entryList=new ArrayList<ShopEntry>();
	private static HUD mHud;
	private static SmoothCamera camera;
	private static Sprite buttonLanguageChildCH, coinSprite, diamondSprite;
	private static ButtonSprite selectButton,buttonLanguage,buttonTopInfo,buttonTopMusic,buttonTopFX,backButton;
	/**
	 * iEntryIndex is the position in entryList that the camera is following and that the select
	 * button acts on. iPageCounter is incremented on every onShowScene call.
	 */
	private static int iTruckIndex,iTrailerIndex,iEntryIndex,iPageCounter;
	private static SurfaceScrollDetector mScrollDetector;
	/**
	 * Set by the first step of a drag and cleared when the drag ends, so one swipe moves at most
	 * one entry however far the finger travels.
	 */
	private static boolean cameraMoving=false;
	private static TiledSprite buttonTopGooglePlayerChild;
	private static Sprite[] noAds=new Sprite[5];
	private static InAppEntryFB entryfb;
	private static InAppEntryRV entryRV;


	/**
	 * Product identifiers passed to InAppEntry. The mode 3 page in onLoadScene uses the 200k and
	 * 600k coin ids and the 10 diamond id.
	 */
	public final String SKU_TEST="coins_test";
	public final String SKU_COIN200K="coins_200k",SKU_COIN600K="coins_600k",SKU_COIN1500K="coins_1500k",SKU_COIN3000K="coins_3000k",SKU_COIN10000K="coins_10000k";
	public final String SKU_DIAMONDS10="diamonds_10",SKU_DIAMONDS25="diamonds_25",SKU_DIAMONDS50="diamonds_50";


	/**
	 * Switches between Chinese and English: a "zh" default locale becomes "en", and any other
	 * locale becomes "zh". The mode is read into a local before the save, the new game and the
	 * scene rebuild, and showShop reopens the shop on that same page with the new language.
	 */
	private void changeLanguage(){
		int modus=iModus;
		if(Locale.getDefault().getLanguage().equals("zh")){
			ResourceManager.getInstance().activity.setLocale("en"); 
		}else{
			ResourceManager.getInstance().activity.setLocale("zh");
		}
		GameManager.getInstance().saveGamestate(false);
		GameManager.getInstance().startNewGame();
		SceneManager.getInstance().showShop(modus);
	}

	/**
	 * Clears the needs-unlock flag on specific entries once their conditions are met. It only
	 * reaches entryList by fixed positions, so it must run after onLoadScene has filled the list
	 * for the same mode it is given. In mode 1, each value in the owner list below 200 is counted.
	 * This file gives truck entries ids 101 to 113. Owning four such entries unlocks position 8,
	 * which holds Truck9 (id 109).
	 */
	public static void checkVehicleUnlock(int modus){
		if(modus==1){
			int count=0;
			for(int i=0;i<GameManager.getInstance().getVehicleOwnerList().size();i++){
				if(GameManager.getInstance().getVehicleOwnerList().get(i)<200){
					count++;
				}
			}
			//Unlock Truck9
			if(count>=4)entryList.get(8).setNeedUnlock(false);
		}
		// Each trailer rule looks at the upgrade level of one trailer id and, at level 10 or more,
		// unlocks a fixed list position. For example, trailer 214 reaching level 10 unlocks
		// position 31, which holds Trailer32 (id 232). Flags are only ever cleared here, never set
		// back, so an unlocked entry stays unlocked for the life of the list.
		if(modus==2){
			//Unlock Trailer12
			if(GameManager.getInstance().getTrailerUpgradeLevel(202)>=10)
				entryList.get(2).setNeedUnlock(false);
			//Unlock Trailer14
			if(GameManager.getInstance().getTrailerUpgradeLevel(212)>=10){
				// The size check passes for any trailer list of 14 or more entries. The trailer
				// page builds 32 entries, so position 14 and the later positions up to 31 exist
				// when mode 2 is loaded.
				if(entryList.size()>=14)entryList.get(14).setNeedUnlock(false);
			}
			//Unlock Trailer20
			if(GameManager.getInstance().getTrailerUpgradeLevel(210)>=10){
				if(entryList.size()>=14)entryList.get(20).setNeedUnlock(false);
			}
			//Unlock Trailer23
			if(GameManager.getInstance().getTrailerUpgradeLevel(205)>=10){
				if(entryList.size()>=14)entryList.get(23).setNeedUnlock(false);
			}
			//Unlock Trailer27
			if(GameManager.getInstance().getTrailerUpgradeLevel(226)>=10){
				if(entryList.size()>=14)entryList.get(26).setNeedUnlock(false);
			}
			//Unlock Trailer32
			if(GameManager.getInstance().getTrailerUpgradeLevel(214)>=10){
				if(entryList.size()>=14)entryList.get(31).setNeedUnlock(false);
			}
		}
	}

	/**
	 * Builds a new scene and keeps the mode that is already stored, so the page shown is whatever
	 * the last mode-setting call or the select handler left in iModus.
	 */
	public static Shop getInstance(){
		INSTANCE=new Shop();
		return INSTANCE;
	}

	/**
	 * The mode is static and is read by onLoadScene when it decides which page to build. It has to
	 * be set, as this overload does, before the scene is loaded.
	 */
	public static Shop getInstance(int iModus){
		INSTANCE=new Shop();
		Shop.iModus=iModus;
		return INSTANCE;
	}

	/**
	 * Shows the Chinese flag over the English one when the default locale is Chinese. Otherwise
	 * the English flag underneath stays visible.
	 */
	private void setLanguageIcon(){
		boolean isChinese=Locale.getDefault().getLanguage().equals("zh");
		buttonLanguageChildCH.setVisible(isChinese);
	}


	/**
	 * Matches the button captions and the entry sprites to the current mode and to the focused
	 * entry. It reads entryList at iEntryIndex, so that position must exist when this is called.
	 * The select caption comes from R.string.auswaehlen when the vehicle is owned and from
	 * R.string.kaufen when it is not.
	 */
	private static void updateButtonText(){
		String strText="";
		if(GameManager.getInstance().isOwnerOfVehicle(entryList.get(iEntryIndex).getVehicleId())){
			strText=ResourceManager.getInstance().activity.getString(R.string.auswaehlen);
		}else{
			strText=ResourceManager.getInstance().activity.getString(R.string.kaufen);
		}
		selectButtonText.setText(strText);

		// On the truck page every entry is checked for a skin id stored on the phone. A skin id of
		// 0 keeps the default shop texture. Any other id swaps in that skin's shop texture, so
		// applied skins also show in the shop.
		if(iModus==1){
			quitButtonText.setText(ResourceManager.getInstance().activity.getString(R.string.beenden));
			for(ShopEntry entry:entryList){
				int skinId=GameManager.getInstance().getSkinIdFromPhone(entry.vehicleId);
				if(skinId!=0){
					entry.setNewTruckSprite(SkinManager.getInstance().getSkinFromSkinId(skinId).getShopTexture());
				}
			}
		}
		if(iModus==2){
			quitButtonText.setText(ResourceManager.getInstance().activity.getString(R.string.zurueck));
		}
		// The button is made visible again first and then hidden only for mode 3. This leaves it
		// visible on the vehicle pages even if an earlier call hid it.
		selectButton.setVisible(true);
		if(iModus==3){
			quitButtonText.setText(ResourceManager.getInstance().activity.getString(R.string.zurueck));
			selectButton.setVisible(false);
		}
	}

	/**
	 * Refreshes every value on the page that depends on game state: captions, the money and
	 * diamond counters, cost labels, fuel clocks, upgrade buttons and texts, and unlock flags. The
	 * select handler calls it after opening BuyLayer, and onShowScene calls it on every show.
	 */
	public static void updateText(){
		updateButtonText();
		String finalString="";
		// Adds a space before each group of three digits, counting from the right. For 1234567 the
		// length is 7: the loop inserts at 4, giving "1234 567", then at 1, giving "1 234 567",
		// and stops because 1-3 is not positive. For 123456 it inserts only at 3, giving "123
		// 456". This replaces the startup text, which had the currency sign in front, with just
		// the grouped number.
		StringBuilder strNumber= new StringBuilder(GameManager.getInstance().getMoney()+"");
		int iRun=strNumber.length();
		while(iRun-3>0){
			iRun-=3;
			strNumber.insert(iRun, " ");
		}
		finalString=strNumber+"";
		// moneyText was created with room for 20 characters, and AndEngine Text cannot show more
		// than its reserved length, so the grouped number has to fit in 20 characters.
		moneyText.setText(finalString);
		// Placing the center at 50 plus half the width keeps the left side of the number fixed
		// while its width changes. The diamond icon and its count are then laid out from the new
		// right edge, 20 and then 35 units further along, replacing the positions set in
		// onLoadScene.
		moneyText.setPosition(50+moneyText.getWidth()*0.5f, 30);

		diamondSprite.setPosition(moneyText.getX()+moneyText.getWidth()+20,moneyText.getY());
		// diamondsText was created with room for 5 characters, so the diamond count must fit in
		// five digits.
		diamondsText.setText(GameManager.getInstance().getDiamonds()+"");
		diamondsText.setPosition(diamondSprite.getX()+35, moneyText.getY());
		
		for(int i=0;i<entryList.size();i++){
			// An owned vehicle has its price sprite hidden. Nothing here shows it again, so once
			// hidden it stays hidden for this scene.
			if(GameManager.getInstance().isOwnerOfVehicle(entryList.get(i).getVehicleId()))entryList.get(i).setCostSpriteInvisible();
			if(entryList.get(i).hasFuelClock){
				// The fuel clock is redrawn from the vehicle's maximum and current fuel counts.
				// The upgrade button is hidden once the fuel upgrade level equals 14.
				entryList.get(i).fuelClock.onManagedUpdate(0, GameManager.getInstance().getVehicleMaxFuelCount(entryList.get(i).vehicleId), GameManager.getInstance().getVehicleFuelCount(entryList.get(i).vehicleId),false);
				if(GameManager.getInstance().getVehicleFuelUpgradeLevel(entryList.get(i).vehicleId)==14){
					entryList.get(i).upgradeButton.setVisible(false);
				}
			}
			entryList.get(i).updateUpgradeLevelText();
		}

		//Unlock vehicles
		checkVehicleUnlock(Shop.iModus);

	}

	/**
	 * Returns the static mode, which is shared by every Shop instance rather than tied to this
	 * one.
	 */
	public int getModus(){
		return iModus;
	}


	/**
	 * Hides the entry held in entryfb. The field must already hold an entry when this is called.
	 */
	public void invisibleFBButton(){
		entryfb.setVisible(false);
	}

	/**
	 * Hides the entry held in entryRV. The field must already hold an entry when this is called.
	 */
	public void invisibleRVButton(){
		entryRV.setVisible(false);
	}



	/**
	 * Puts the shared engine camera back to a neutral state (no bounds, no chase target, zoom 1,
	 * centered at 400,240, no HUD) so the next scene does not inherit the shop's chase target or
	 * HUD.
	 */
	@Override
	public void onHideScene() {
		camera.setBoundsEnabled(false);
		camera.setChaseEntity(null);
		camera.setZoomFactor(1);
		camera.setCenter(400, 240);
		camera.setHUD(null);
	}

	/**
	 * Builds the whole page for the current static mode. Shared parts come first: camera, scroll
	 * detector, HUD and top banner. Then the entries for mode 1, 2 or 3, and last the back and
	 * select buttons. The handlers registered here read iModus and iEntryIndex when they run, not
	 * when they are created.
	 */
	@Override
	public void onLoadScene() {
		camera=(SmoothCamera)ResourceManager.getInstance().engine.getCamera();
		// The camera may range from x 0 to 30 camera widths and from one camera height below 0 up
		// to 1.5 heights. The last trailer sits at x 20550, so the trailer row depends on 30
		// widths reaching that far.
		camera.setBounds(0, -ResourceManager.getInstance().cameraHeight, ResourceManager.getInstance().cameraWidth*30, ResourceManager.getInstance().cameraHeight*1.5f);
		camera.setBoundsEnabled(true);
		// A very high top speed makes the chase camera reach its target almost at once, for
		// example when the page opens. onScroll lowers the horizontal limit to 3000 so swipes
		// glide.
		camera.setMaxVelocity(300000, 100000);
		camera.setZoomFactor(1);


		mScrollDetector = new SurfaceScrollDetector(this);
		mScrollDetector.setEnabled(true);
		// Every scene touch goes to the scroll detector through onSceneTouchEvent. Binding on
		// action-down keeps the later move and up events of a touch on the area that received the
		// down, so a drag that starts on a button stays with that button.
		this.setOnSceneTouchListener(this);
		this.setTouchAreaBindingOnActionDownEnabled(true);
		// Resets the focus to the first entry. onShowScene later moves it to the saved truck or
		// trailer.
		iEntryIndex=0;


		// HUD items stay fixed on screen while the camera moves along the row of entries. The HUD
		// is scaled by the camera scale factors so its layout fits the screen.
		mHud=new HUD();
		mHud.setScale(ResourceManager.getInstance().cameraScaleFactorX,ResourceManager.getInstance().cameraScaleFactorY);
		camera.setHUD(mHud);

		// ---------- Background
		this.setBackground(new RepeatingSpriteBackground(ResourceManager.getInstance().cameraWidth,ResourceManager.getInstance().cameraHeight, ResourceManager.getInstance().textureRepeatingTruckerJoeBackground, ResourceManager.getInstance().activity.getVertexBufferObjectManager()));
		this.setBackgroundEnabled(true);


		GameManager.getInstance().loadMusicState();

		// ---------- Top banner
		Sprite topBanner=new Sprite(400,450, ResourceManager.getInstance().textureShopTopBanner, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		mHud.attachChild(topBanner);
		//Coinicon
		coinSprite=new Sprite(25,30, ResourceManager.getInstance().textureCoinIcon,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		coinSprite.setScale(0.7f);
		topBanner.attachChild(coinSprite);
		//Text
		moneyText=new Text(0, 0, ResourceManager.getInstance().fontMKA, GameManager.getInstance().getMoney()+"", 20, ResourceManager.getInstance().activity.getVertexBufferObjectManager());
		moneyText.setText(ResourceManager.getInstance().activity.getString(R.string.waehrungszeichen)+" "+GameManager.getInstance().getMoney());
		moneyText.setPosition(60+moneyText.getWidth()*0.5f, 30);
		topBanner.attachChild(moneyText);

		//Diamond Icon
		diamondSprite=new Sprite(moneyText.getX()+moneyText.getWidth()+5,moneyText.getY(), ResourceManager.getInstance().textureDiamond,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		diamondSprite.setScale(0.5f);
		topBanner.attachChild(diamondSprite);
		// The diamond count text is built with room for only 5 characters.
		diamondsText=new Text(diamondSprite.getX()+30, moneyText.getY(), ResourceManager.getInstance().fontMKA, GameManager.getInstance().getDiamonds()+"", 5, ResourceManager.getInstance().activity.getVertexBufferObjectManager());
		topBanner.attachChild(diamondsText);


		
		//Info
		buttonTopInfo=new ButtonSprite(750,30, ResourceManager.getInstance().textureShopTopButton.getTextureRegion(0), ResourceManager.getInstance().textureShopTopButton.getTextureRegion(1), ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		Sprite buttonTopInfoSprite=new Sprite(buttonTopInfo.getWidth()*0.5f,buttonTopInfo.getHeight()*0.5f, ResourceManager.getInstance().textureShopTopButtonInfo, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		buttonTopInfo.attachChild(buttonTopInfoSprite);
		topBanner.attachChild(buttonTopInfo);
		// Plays the click sound only while game sound is on, then opens the credits scene.
		buttonTopInfo.setOnClickListener(new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				if(GameManager.getInstance().isGameSoundOn())ResourceManager.getInstance().clickSound.play();
				SceneManager.getInstance().showCreditScene();
			}
		});

		//Sound on/off
		buttonTopFX=new ButtonSprite(670,30, ResourceManager.getInstance().textureShopTopButton.getTextureRegion(0), ResourceManager.getInstance().textureShopTopButton.getTextureRegion(1), ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		Sprite buttonTopFXSprite=new Sprite(buttonTopInfo.getWidth()*0.5f,buttonTopInfo.getHeight()*0.5f, ResourceManager.getInstance().textureShopTopButtonFX, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		buttonTopFX.attachChild(buttonTopFXSprite);
		// A cross drawn over the speaker icon. It is visible exactly while game sound is off and
		// is flipped together with the setting in the click handler below.
		final Sprite buttonTopX=new Sprite(buttonTopInfo.getWidth()*0.5f,buttonTopInfo.getHeight()*0.5f, ResourceManager.getInstance().textureShopTopButtonX, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		buttonTopX.setVisible(!GameManager.getInstance().isGameSoundOn());
		buttonTopFX.attachChild(buttonTopX);
		topBanner.attachChild(buttonTopFX);
		buttonTopFX.setOnClickListener(new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				// The check happens before the toggle, so the click is heard only when sound is
				// being switched on.
				if(!GameManager.getInstance().isGameSoundOn())ResourceManager.getInstance().clickSound.play();
				if(GameManager.getInstance().isGameSoundOn()){
					GameManager.getInstance().setGameSoundOn(false);
					buttonTopX.setVisible(true);
				}else{
					GameManager.getInstance().setGameSoundOn(true);
					buttonTopX.setVisible(false);
				}
				// Both audio flags are saved after every toggle, so the choice survives a restart.
				GameManager.getInstance().saveMusicAndSoundState();
			}
		});


		//Music on/off
		buttonTopMusic=new ButtonSprite(590,30, ResourceManager.getInstance().textureShopTopButton.getTextureRegion(0), ResourceManager.getInstance().textureShopTopButton.getTextureRegion(1), ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		Sprite buttonTopMusicSprite=new Sprite(buttonTopInfo.getWidth()*0.5f,buttonTopInfo.getHeight()*0.5f, ResourceManager.getInstance().textureShopTopButtonMusic, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		buttonTopMusic.attachChild(buttonTopMusicSprite);
		// A cross over the music icon, visible exactly while music is off.
		final Sprite  buttonTopX2=new Sprite(buttonTopInfo.getWidth()*0.5f,buttonTopInfo.getHeight()*0.5f, ResourceManager.getInstance().textureShopTopButtonX, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		buttonTopX2.setVisible(!GameManager.getInstance().isGameMusicOn());
		buttonTopMusic.attachChild(buttonTopX2);
		topBanner.attachChild(buttonTopMusic);
		buttonTopMusic.setOnClickListener(new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				// The click sound follows the game sound setting, not the music setting this
				// button changes.
				if(GameManager.getInstance().isGameSoundOn())ResourceManager.getInstance().clickSound.play();
				if(GameManager.getInstance().isGameMusicOn()){
					GameManager.getInstance().setGameMusicOn(false);
					buttonTopX2.setVisible(true);
				}else{
					GameManager.getInstance().setGameMusicOn(true);
					buttonTopX2.setVisible(false);
				}
				GameManager.getInstance().saveMusicAndSoundState();
			}
		});

		//Language
		buttonLanguage=new ButtonSprite(510,30, ResourceManager.getInstance().textureShopTopButton.getTextureRegion(0), ResourceManager.getInstance().textureShopTopButton.getTextureRegion(1), ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		// Both flags are attached to the same button. The Chinese flag is added last, so it draws
		// on top, and setLanguageIcon decides whether it is visible.
		Sprite buttonLanguageChild=new Sprite(buttonTopInfo.getWidth()*0.5f,buttonTopInfo.getHeight()*0.5f, ResourceManager.getInstance().textureFlagEnglish, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		buttonLanguage.attachChild(buttonLanguageChild);
		buttonLanguageChildCH=new Sprite(buttonTopInfo.getWidth()*0.5f,buttonTopInfo.getHeight()*0.5f, ResourceManager.getInstance().textureFlagChina, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		buttonLanguage.attachChild(buttonLanguageChildCH);
		topBanner.attachChild(buttonLanguage);
		buttonLanguage.setOnClickListener(new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				if(GameManager.getInstance().isGameSoundOn())ResourceManager.getInstance().clickSound.play();
				changeLanguage();
			}
		});



		
		
		//Register touch area
		mHud.registerTouchArea(buttonTopInfo);
		mHud.registerTouchArea(buttonTopFX);
		mHud.registerTouchArea(buttonTopMusic);
		mHud.registerTouchArea(buttonLanguage);


		




		// ---------- Popup Entries ----------

		// ---------------- Entry Truck 3
		if(iModus==1){
			mScrollDetector.setEnabled(true);
			Text headline=new Text(400, 380, ResourceManager.getInstance().fontMKA, ResourceManager.getInstance().activity.getString(R.string.fahrzeug_waehlen), 40, ResourceManager.getInstance().activity.getVertexBufferObjectManager());
			mHud.attachChild(headline);

			entryList.clear();
			ShopEntry entryTruck3=new ShopEntry(400,0, ResourceManager.getInstance().textureShopTruck3, Truck3.getShopString1(), Truck3.getShopString2(),Truck3.getShopString3(),101,iModus,0);
			this.attachChild(entryTruck3);
			entryList.add(entryTruck3);


			// ---------------- Entry Truck 2
			ShopEntry entryTruck2=new ShopEntry(650+400,0, ResourceManager.getInstance().textureShopTruck2, Truck2.getShopString1(), Truck2.getShopString2(),Truck2.getShopString3(),102,iModus,1);
			this.attachChild(entryTruck2);
			entryList.add(entryTruck2);

			// ---------------- Entry Truck 4
			ShopEntry entryTruck4=new ShopEntry(650+650+400,0, ResourceManager.getInstance().textureShopTruck4, Truck4.getShopString1(), Truck4.getShopString2(),Truck4.getShopString3(),104,iModus,2);
			this.attachChild(entryTruck4);
			entryList.add(entryTruck4);

			// ---------------- Entry Truck 6
			ShopEntry entryTruck6=new ShopEntry(650+650+650+400,0, ResourceManager.getInstance().textureShopTruck6, Truck6.getShopString1(), Truck6.getShopString2(),Truck6.getShopString3(),106,iModus,3);
			this.attachChild(entryTruck6);
			entryList.add(entryTruck6);


			// ---------------- Entry Truck 1
			ShopEntry entryTruck1=new ShopEntry(650+650+650+650+400,0, ResourceManager.getInstance().textureShopTruck1, Truck1.getShopString1(), Truck1.getShopString2(),Truck1.getShopString3(),103,iModus,4);
			this.attachChild(entryTruck1);
			entryList.add(entryTruck1);

			// ---------------- Entry Truck 5
			ShopEntry entryTruck5=new ShopEntry(650+650+650+650+650+400,0, ResourceManager.getInstance().textureShopTruck5, Truck5.getShopString1(), Truck5.getShopString2(),Truck5.getShopString3(),105,iModus,5);
			this.attachChild(entryTruck5);
			entryList.add(entryTruck5);

			// ---------------- Entry Truck 7
			ShopEntry entryTruck7=new ShopEntry(650+650+650+650+650+650+400,0, ResourceManager.getInstance().textureShopTruck7, Truck7.getShopString1(), Truck7.getShopString2(),Truck7.getShopString3(),107,iModus,6);
			this.attachChild(entryTruck7);
			entryList.add(entryTruck7);

			// ---------------- Entry Truck 8
			ShopEntry entryTruck8=new ShopEntry(650+650+650+650+650+650+650+400,0, ResourceManager.getInstance().textureShopTruck8, Truck8.getShopString1(), Truck8.getShopString2(),Truck8.getShopString3(),108,iModus,7);
			this.attachChild(entryTruck8);
			entryList.add(entryTruck8);

			// ---------------- Entry Truck 9
			ShopEntry entryTruck9=new ShopEntry(650+650+650+650+650+650+650+650+400,0, ResourceManager.getInstance().textureShopTruck9, Truck9.getShopString1(), Truck9.getShopString2(),Truck9.getShopString3(),109,iModus,8,true);
			this.attachChild(entryTruck9);
			entryList.add(entryTruck9);

			// ---------------- Entry Truck 10
			ShopEntry entryTruck10=new ShopEntry(650+650+650+650+650+650+650+650+650+400,0, ResourceManager.getInstance().textureShopTruck10, Truck10.getShopString1(), Truck10.getShopString2(),Truck10.getShopString3(),110,iModus,9);
			this.attachChild(entryTruck10);
			entryList.add(entryTruck10);

			// ---------------- Entry Truck 11
			ShopEntry entryTruck11=new ShopEntry(650+650+650+650+650+650+650+650+650+650+400,0, ResourceManager.getInstance().textureShopTruck11, Truck11.getShopString1(), Truck11.getShopString2(),Truck11.getShopString3(),111,iModus,10);
			this.attachChild(entryTruck11);
			entryList.add(entryTruck11);


			// ---------------- Entry Truck 12
			ShopEntry entryTruck12=new ShopEntry(650+650+650+650+650+650+650+650+650+650+650+400,0, ResourceManager.getInstance().textureShopTruck12, Truck12.getShopString1(), Truck12.getShopString2(),Truck12.getShopString3(),112,iModus,11);
			this.attachChild(entryTruck12);
			entryList.add(entryTruck12);


			// ---------------- Entry Truck 13
			ShopEntry entryTruck13=new ShopEntry(650+650+650+650+650+650+650+650+650+650+650+650+400,0, ResourceManager.getInstance().textureShopTruck13, Truck13.getShopString1(), Truck13.getShopString2(),Truck13.getShopString3(),113,iModus,12);
			this.attachChild(entryTruck13);
			entryList.add(entryTruck13);

			// Starts on the first truck. onShowScene then moves the camera to the saved truck
			// index.
			camera.setChaseEntity(entryList.get(0));
			
			// Upgrade and airbrush buttons belong to entries attached to the scene, so they are
			// registered on the scene rather than on the HUD. Entries without such a button return
			// null and are skipped.
			for(ShopEntry entry:entryList){
				if(entry.getUpgradeButton()!=null)this.registerTouchArea(entry.getUpgradeButton());
				if(entry.getAirbrushButton()!=null)this.registerTouchArea(entry.getAirbrushButton());
			}

		}


		// ---------- Popup Entries 2 ----------

		// ---------------- Entry Trailer 2
		if(iModus==2){
			mScrollDetector.setEnabled(true);

			Text headline=new Text(400, 380, ResourceManager.getInstance().fontMKA, ResourceManager.getInstance().activity.getString(R.string.anhaenger_waehlen), 40, ResourceManager.getInstance().activity.getVertexBufferObjectManager());
			mHud.attachChild(headline);

			entryList.clear();
			ShopEntry entryTrailer2=new ShopEntry(400,0,ResourceManager.getInstance().textureShopTrailer2, Trailer2.getShopString1(), Trailer2.getShopString2(),"",201,iModus,0);
			this.attachChild(entryTrailer2);
			entryList.add(entryTrailer2);

			// ---------------- Entry Trailer 1
			ShopEntry entryTrailer1=new ShopEntry(400+650,0, ResourceManager.getInstance().textureShopTrailer1, Trailer1.getShopString1(), Trailer1.getShopString2(),"",202,iModus,1);
			this.attachChild(entryTrailer1);
			entryList.add(entryTrailer1);
			
			// ---------------- Entry Trailer 12
			ShopEntry entryTrailer12=new ShopEntry(400+650+650,0, ResourceManager.getInstance().textureShopTrailer12, Trailer12.getShopString1(), Trailer12.getShopString2(),"",212,iModus,2,true);
			this.attachChild(entryTrailer12);
			entryList.add(entryTrailer12);
			
			// ---------------- Entry Trailer 26
			ShopEntry entryTrailer26=new ShopEntry(400+650+650+650,0, ResourceManager.getInstance().textureShopTrailer26, Trailer26.getShopString1(), Trailer26.getShopString2(),"",226,iModus,3);
			this.attachChild(entryTrailer26);
			entryList.add(entryTrailer26);

			// ---------------- Entry Trailer 3
			ShopEntry entryTrailer3=new ShopEntry(400+650+650+650+650,0, ResourceManager.getInstance().textureShopTrailer3, Trailer3.getShopString1(), Trailer3.getShopString2(),"",203,iModus,4);
			this.attachChild(entryTrailer3);
			entryList.add(entryTrailer3);

			// ---------------- Entry Trailer 5
			ShopEntry entryTrailer5=new ShopEntry(400+650+650+650+650+650,0, ResourceManager.getInstance().textureShopTrailer5, Trailer5.getShopString1(), Trailer5.getShopString2(),"",205,iModus,5);
			this.attachChild(entryTrailer5);
			entryList.add(entryTrailer5);

			// ---------------- Entry Trailer 4
			ShopEntry entryTrailer4=new ShopEntry(400+650+650+650+650+650+650,0, ResourceManager.getInstance().textureShopTrailer4, Trailer4.getShopString1(), Trailer4.getShopString2(),"",204,iModus,6);
			this.attachChild(entryTrailer4);
			entryList.add(entryTrailer4);

			// ---------------- Entry Trailer 6
			ShopEntry entryTrailer6=new ShopEntry(400+650+650+650+650+650+650+650,0, ResourceManager.getInstance().textureShopTrailer6, Trailer6.getShopString1(), Trailer6.getShopString2(),"",206,iModus,7);
			this.attachChild(entryTrailer6);
			entryList.add(entryTrailer6);

			// ---------------- Entry Trailer 7
			ShopEntry entryTrailer7=new ShopEntry(400+650+650+650+650+650+650+650+650,0, ResourceManager.getInstance().textureShopTrailer7, Trailer7.getShopString1(), Trailer7.getShopString2(),"",207,iModus,8);
			this.attachChild(entryTrailer7);
			entryList.add(entryTrailer7);

			// ---------------- Entry Trailer 8
			ShopEntry entryTrailer8=new ShopEntry(400+650+650+650+650+650+650+650+650+650,0, ResourceManager.getInstance().textureShopTrailer8, Trailer8.getShopString1(), Trailer8.getShopString2(),"",208,iModus,9);
			this.attachChild(entryTrailer8);
			entryList.add(entryTrailer8);

			// ---------------- Entry Trailer 9
			ShopEntry entryTrailer9=new ShopEntry(400+650+650+650+650+650+650+650+650+650+650,0, ResourceManager.getInstance().textureShopTrailer9, Trailer9.getShopString1(), Trailer9.getShopString2(),"",209,iModus,10);
			this.attachChild(entryTrailer9);
			entryList.add(entryTrailer9);

			// ---------------- Entry Trailer 10
			ShopEntry entryTrailer10=new ShopEntry(400+650+650+650+650+650+650+650+650+650+650+650,0, ResourceManager.getInstance().textureShopTrailer10, Trailer10.getShopString1(), Trailer10.getShopString2(),"",210,iModus,11);
			this.attachChild(entryTrailer10);
			entryList.add(entryTrailer10);

			// ---------------- Entry Trailer 11
			ShopEntry entryTrailer11=new ShopEntry(400+650+650+650+650+650+650+650+650+650+650+650+650,0, ResourceManager.getInstance().textureShopTrailer11, Trailer11.getShopString1(), Trailer11.getShopString2(),"",211,iModus,12);
			this.attachChild(entryTrailer11);
			entryList.add(entryTrailer11);

			// ---------------- Entry Trailer 13
			ShopEntry entryTrailer13=new ShopEntry(8850,0, ResourceManager.getInstance().textureShopTrailer13, Trailer13.getShopString1(), Trailer13.getShopString2(),"",213,iModus,13);
			this.attachChild(entryTrailer13);
			entryList.add(entryTrailer13);
			
			// ---------------- Entry Trailer 14
			ShopEntry entryTrailer14=new ShopEntry(9500,0, ResourceManager.getInstance().textureShopTrailer14, Trailer14.getShopString1(), Trailer14.getShopString2(),"",214,iModus,14,true);
			this.attachChild(entryTrailer14);
			entryList.add(entryTrailer14);

			// ---------------- Entry Trailer 15
			ShopEntry entryTrailer15=new ShopEntry(10150,0, ResourceManager.getInstance().textureShopTrailer15, Trailer15.getShopString1(), Trailer15.getShopString2(),"",215,iModus,15);
			this.attachChild(entryTrailer15);
			entryList.add(entryTrailer15);

			// ---------------- Entry Trailer 16
			ShopEntry entryTrailer16=new ShopEntry(10800,0, ResourceManager.getInstance().textureShopTrailer16, Trailer16.getShopString1(), Trailer16.getShopString2(),"",216,iModus,16);
			this.attachChild(entryTrailer16);
			entryList.add(entryTrailer16);

			// ---------------- Entry Trailer 17
			ShopEntry entryTrailer17=new ShopEntry(11450,0, ResourceManager.getInstance().textureShopTrailer17, Trailer17.getShopString1(), Trailer17.getShopString2(),"",217,iModus,17);
			this.attachChild(entryTrailer17);
			entryList.add(entryTrailer17);

			// ---------------- Entry Trailer 18
			ShopEntry entryTrailer18=new ShopEntry(12100,0, ResourceManager.getInstance().textureShopTrailer18, Trailer18.getShopString1(), Trailer18.getShopString2(),"",218,iModus,18);
			this.attachChild(entryTrailer18);
			entryList.add(entryTrailer18);

			// ---------------- Entry Trailer 19
			ShopEntry entryTrailer19=new ShopEntry(12750,0, ResourceManager.getInstance().textureShopTrailer19, Trailer19.getShopString1(), Trailer19.getShopString2(),"",219,iModus,19);
			this.attachChild(entryTrailer19);
			entryList.add(entryTrailer19);

			// ---------------- Entry Trailer 20
			ShopEntry entryTrailer20=new ShopEntry(13400,0, ResourceManager.getInstance().textureShopTrailer20, Trailer20.getShopString1(), Trailer20.getShopString2(),"",220,iModus,20,true);
			this.attachChild(entryTrailer20);
			entryList.add(entryTrailer20);

			// ---------------- Entry Trailer 21
			ShopEntry entryTrailer21=new ShopEntry(14050,0, ResourceManager.getInstance().textureShopTrailer21, Trailer21.getShopString1(), Trailer21.getShopString2(),"",221,iModus,21);
			this.attachChild(entryTrailer21);
			entryList.add(entryTrailer21);

			// ---------------- Entry Trailer 22
			ShopEntry entryTrailer22=new ShopEntry(14700,0, ResourceManager.getInstance().textureShopTrailer22, Trailer22.getShopString1(), Trailer22.getShopString2(),"",222,iModus,22);
			this.attachChild(entryTrailer22);
			entryList.add(entryTrailer22);

			// ---------------- Entry Trailer 23
			ShopEntry entryTrailer23=new ShopEntry(15350,0, ResourceManager.getInstance().textureShopTrailer23, Trailer23.getShopString1(), Trailer23.getShopString2(),"",223,iModus,23,true);
			this.attachChild(entryTrailer23);
			entryList.add(entryTrailer23);

			// ---------------- Entry Trailer 24
			ShopEntry entryTrailer24=new ShopEntry(16000,0, ResourceManager.getInstance().textureShopTrailer24, Trailer24.getShopString1(), Trailer24.getShopString2(),"",224,iModus,24);
			this.attachChild(entryTrailer24);
			entryList.add(entryTrailer24);

			// ---------------- Entry Trailer 25
			ShopEntry entryTrailer25=new ShopEntry(16650,0, ResourceManager.getInstance().textureShopTrailer25, Trailer25.getShopString1(), Trailer25.getShopString2(),"",225,iModus,25);
			this.attachChild(entryTrailer25);
			entryList.add(entryTrailer25);

			// ---------------- Entry Trailer 27
			ShopEntry entryTrailer27=new ShopEntry(17300,0, ResourceManager.getInstance().textureShopTrailer27, Trailer27.getShopString1(), Trailer27.getShopString2(),"",227,iModus,26,true);
			this.attachChild(entryTrailer27);
			entryList.add(entryTrailer27);
			
			// ---------------- Entry Trailer 28
			ShopEntry entryTrailer28=new ShopEntry(17950,0, ResourceManager.getInstance().textureShopTrailer28, Trailer28.getShopString1(), Trailer28.getShopString2(),"",228,iModus,27);
			this.attachChild(entryTrailer28);
			entryList.add(entryTrailer28);
			
			// ---------------- Entry Trailer 29
			ShopEntry entryTrailer29=new ShopEntry(18600,0, ResourceManager.getInstance().textureShopTrailer29, Trailer29.getShopString1(), Trailer29.getShopString2(),"",229,iModus,28);
			this.attachChild(entryTrailer29);
			entryList.add(entryTrailer29);
			
			// ---------------- Entry Trailer 30
			ShopEntry entryTrailer30=new ShopEntry(19250,0, ResourceManager.getInstance().textureShopTrailer30, Trailer30.getShopString1(), Trailer30.getShopString2(),"",230,iModus,29);
			this.attachChild(entryTrailer30);
			entryList.add(entryTrailer30);
			
			// ---------------- Entry Trailer 31
			ShopEntry entryTrailer31=new ShopEntry(19900,0, ResourceManager.getInstance().textureShopTrailer31, Trailer31.getShopString1(), Trailer31.getShopString2(),"",231,iModus,30);
			this.attachChild(entryTrailer31);
			entryList.add(entryTrailer31);
			
			// ---------------- Entry Trailer 32
			ShopEntry entryTrailer32=new ShopEntry(20550,0, ResourceManager.getInstance().textureShopTrailer32, Trailer32.getShopString1(), Trailer32.getShopString2(),"",232,iModus,31,true);
			this.attachChild(entryTrailer32);
			entryList.add(entryTrailer32);
			

			camera.setChaseEntity(entryList.get(0));
			
			for(ShopEntry entry:entryList){
				if(entry.getUpgradeButton()!=null)this.registerTouchArea(entry.getUpgradeButton());
				if(entry.getAirbrushButton()!=null)this.registerTouchArea(entry.getAirbrushButton());
			}

		}


		//---------- Inapp Field
		if(iModus==3){
			mScrollDetector.setEnabled(false);
			camera.setCenterDirect(camera.getWidth()*0.5f, camera.getHeight()*0.5f);
			//In App entryRows
			InAppEntry entry1=new InAppEntry(200,0,SKU_COIN200K,ResourceManager.getInstance().textureShopInAppBilligMoney1,"200 000",MainActivity.PRICE_COINS200K,this);
			InAppEntry entry2=new InAppEntry(400,0,SKU_COIN600K,ResourceManager.getInstance().textureShopInAppBilligMoney2,"600 000",MainActivity.PRICE_COINS600K,this);
			this.attachChild(entry1);
			this.attachChild(entry2);
			//Diamonds1
			InAppEntry entry3=new InAppEntry(200+400,0,SKU_DIAMONDS10,ResourceManager.getInstance().textureShopInAppBilligDiamonds10,"10",MainActivity.PRICE_DIAMONDS10,this);
			this.attachChild(entry3);
		}


		//Back button
		backButton=new ButtonSprite(150,95, ResourceManager.getInstance().textureShopButton, ResourceManager.getInstance().textureShopButtonPressed, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		mHud.attachChild(backButton);
		quitButtonText=new Text(95, 24, ResourceManager.getInstance().fontMKA,ResourceManager.getInstance().activity.getString(R.string.beenden), 10, ResourceManager.getInstance().activity.getVertexBufferObjectManager());
		backButton.attachChild(quitButtonText);
		// Shrinks the caption only when it is wider than the button, down to 20 units less than
		// the button width. For example, a 250-wide caption on a 190-wide button is scaled by
		// 170/250 = 0.68.
		if(quitButtonText.getWidth()>backButton.getWidth())quitButtonText.setScale(  ((backButton.getWidth()-20))  /quitButtonText.getWidth());

		//Select button
		selectButton=new ButtonSprite(650,95, ResourceManager.getInstance().textureShopButton, ResourceManager.getInstance().textureShopButtonPressed, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		mHud.attachChild(selectButton);
		selectButtonText=new Text(95, 24, ResourceManager.getInstance().fontMKA,ResourceManager.getInstance().activity.getString(R.string.auswaehlen), ResourceManager.getInstance().activity.getVertexBufferObjectManager());
		selectButton.attachChild(selectButtonText);
		if(selectButtonText.getWidth()>selectButton.getWidth())selectButtonText.setScale(  ((selectButton.getWidth()-20))  /selectButtonText.getWidth());


		//Register a touch return to the back button
		backButton.setOnClickListener(new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(ButtonSprite pButtonSprite,	float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// What the back button does depends on the page. On the truck page it saves the
				// game and ends the process, calling the SDK's exit first if the SDK supports it.
				// The other pages go back to the truck page.
				if(GameManager.getInstance().isGameSoundOn())ResourceManager.getInstance().clickSound.play();
				if(iModus==1){
					GameManager.getInstance().saveGamestate(false);
					if(ApptuttiSDK.getInstance().isSupport("exit")){
						ApptuttiSDK.getInstance().exit();
					}
					System.exit(0);
				}
				if(iModus==2){
					// Disabling the button before the scene switch means that a second tap
					// arriving before the new shop appears is ignored.
					if(pButtonSprite.isEnabled()){
						pButtonSprite.setEnabled(false);
						SceneManager.getInstance().showShop(1);
					}
				}
				if(iModus==3){
					if(pButtonSprite.isEnabled()){
						pButtonSprite.setEnabled(false);
						SceneManager.getInstance().showShop(1);
					}
				}
			}
		});
		mHud.registerTouchArea(backButton);


		//Register a touch return to the select button
		selectButton.setOnClickListener(new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(ButtonSprite pButtonSprite,	float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Unlike the other handlers, this one also checks that the click sound was loaded
				// before playing it.
				if(GameManager.getInstance().isGameSoundOn() && ResourceManager.getInstance().clickSound!=null)ResourceManager.getInstance().clickSound.play();

				// A locked entry only gets a toast. The text is picked by vehicle id, and an id
				// with no matching string leaves the toast text empty. The early return stops
				// locked vehicles from being bought or selected.
				if(entryList.get(iEntryIndex).getNeedUnlock()){
					String strUnlock="";
					if(entryList.get(iEntryIndex).getVehicleId()==212)strUnlock=ResourceManager.getInstance().activity.getString(R.string.unlock_trailer212);
					if(entryList.get(iEntryIndex).getVehicleId()==214)strUnlock=ResourceManager.getInstance().activity.getString(R.string.unlock_trailer214);
					if(entryList.get(iEntryIndex).getVehicleId()==232)strUnlock=ResourceManager.getInstance().activity.getString(R.string.unlock_trailer232);
					if(entryList.get(iEntryIndex).getVehicleId()==109)strUnlock=ResourceManager.getInstance().activity.getString(R.string.unlock_truck9);
					if(entryList.get(iEntryIndex).getVehicleId()==220)strUnlock=ResourceManager.getInstance().activity.getString(R.string.unlock_trailer220);
					if(entryList.get(iEntryIndex).getVehicleId()==223)strUnlock=ResourceManager.getInstance().activity.getString(R.string.unlock_trailer223);
					if(entryList.get(iEntryIndex).getVehicleId()==227)strUnlock=ResourceManager.getInstance().activity.getString(R.string.unlock_trailer227);
					Toast toast=new Toast(strUnlock,true);
					SceneManager.getInstance().showLayer(toast, false, false, true);
					return;
				}

				//Prüfe ob Fahrzeug gekauft worden ist
				if(!GameManager.getInstance().isOwnerOfVehicle(entryList.get(iEntryIndex).getVehicleId())){
					//Kaufdialog anzeigen
					SceneManager.getInstance().showLayer(BuyLayer.getInstance(entryList.get(iEntryIndex).getVehicleId()), false, false, true);
					updateText();
				}else{
					// Restores the fast camera limit that onScroll lowered, so the next page
					// centers almost at once.
					camera.setMaxVelocity(300000,100000);
					// The truck is saved both as the game's current index and on the phone, and
					// then the trailer page is opened. iModus is set to 2 here, so control also
					// falls into the next block during this same click. Disabling the button first
					// is what keeps the trailer branch from running then.
					if(iModus==1){
						iTruckIndex=iEntryIndex;
						GameManager.getInstance().setTruckIndex(iTruckIndex);
						GameManager.getInstance().saveTruckIndexOnPhone(iEntryIndex);
						iModus=2;
						pButtonSprite.setEnabled(false);
						SceneManager.getInstance().showShop(2);   
					}
					if(iModus==2){
						if(pButtonSprite.isEnabled()){
							iTrailerIndex=iEntryIndex;
							GameManager.getInstance().saveTrailerIndexOnPhone(iTrailerIndex);
							// When the new trailer differs from the game's current trailer, the
							// current load, the liquid load and the loading ramp angle are reset,
							// so cargo is not carried over to a trailer that did not hold it. The
							// comparison uses the old index, which is why it comes before
							// setTrailerIndex.
							if(GameManager.getInstance().getTrailerIndex()!=iTrailerIndex){
								GameManager.getInstance().setLoading(new ArrayList<>());
								GameManager.getInstance().setLiquidLoading(0, 0);
								GameManager.loadingRampAngle=0;
							}
							GameManager.getInstance().setTrailerIndex(iEntryIndex);
							
							// Turns the list position into a trailer object by hand, matching the
							// entry order built above. For example, position 3 is Trailer26, and
							// positions 26 to 31 are Trailer27 to Trailer32. Any change to the
							// entry order must be repeated here.
							if(iEntryIndex==0)GameManager.getInstance().settTrailer(new Trailer2());
							if(iEntryIndex==1)GameManager.getInstance().settTrailer(new Trailer1());
							if(iEntryIndex==2)GameManager.getInstance().settTrailer(new Trailer12());
							if(iEntryIndex==3)GameManager.getInstance().settTrailer(new Trailer26());
							if(iEntryIndex==4)GameManager.getInstance().settTrailer(new Trailer3());
							if(iEntryIndex==5)GameManager.getInstance().settTrailer(new Trailer5());
							if(iEntryIndex==6)GameManager.getInstance().settTrailer(new Trailer4());
							if(iEntryIndex==7)GameManager.getInstance().settTrailer(new Trailer6());
							if(iEntryIndex==8)GameManager.getInstance().settTrailer(new Trailer7());
							if(iEntryIndex==9)GameManager.getInstance().settTrailer(new Trailer8());																												
							if(iEntryIndex==10)GameManager.getInstance().settTrailer(new Trailer9());
							if(iEntryIndex==11)GameManager.getInstance().settTrailer(new Trailer10());
							if(iEntryIndex==12)GameManager.getInstance().settTrailer(new Trailer11());
							if(iEntryIndex==13)GameManager.getInstance().settTrailer(new Trailer13());
							if(iEntryIndex==14)GameManager.getInstance().settTrailer(new Trailer14());
							if(iEntryIndex==15)GameManager.getInstance().settTrailer(new Trailer15());
							if(iEntryIndex==16)GameManager.getInstance().settTrailer(new Trailer16());
							if(iEntryIndex==17)GameManager.getInstance().settTrailer(new Trailer17());
							if(iEntryIndex==18)GameManager.getInstance().settTrailer(new Trailer18());
							if(iEntryIndex==19)GameManager.getInstance().settTrailer(new Trailer19());
							if(iEntryIndex==20)GameManager.getInstance().settTrailer(new Trailer20());
							if(iEntryIndex==21)GameManager.getInstance().settTrailer(new Trailer21());
							if(iEntryIndex==22)GameManager.getInstance().settTrailer(new Trailer22());
							if(iEntryIndex==23)GameManager.getInstance().settTrailer(new Trailer23());
							if(iEntryIndex==24)GameManager.getInstance().settTrailer(new Trailer24());
							if(iEntryIndex==25)GameManager.getInstance().settTrailer(new Trailer25());
							if(iEntryIndex==26)GameManager.getInstance().settTrailer(new Trailer27());
							if(iEntryIndex==27)GameManager.getInstance().settTrailer(new Trailer28());
							if(iEntryIndex==28)GameManager.getInstance().settTrailer(new Trailer29());
							if(iEntryIndex==29)GameManager.getInstance().settTrailer(new Trailer30());
							if(iEntryIndex==30)GameManager.getInstance().settTrailer(new Trailer31());
							if(iEntryIndex==31)GameManager.getInstance().settTrailer(new Trailer32());
							SceneManager.getInstance().showMap();
						}
					}
				}
			}
		});
		mHud.registerTouchArea(selectButton);


		this.setLanguageIcon();

	}


	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Every scene touch goes to the scroll detector. Returning true marks the event as
		// handled.
		mScrollDetector.onTouchEvent(pSceneTouchEvent);
		return true;
	}

	@Override
	public void onScroll(ScrollDetector pScollDetector, int pPointerID,float pDistanceX, float pDistanceY) {
		// Lowers the horizontal camera speed so the change of entry glides instead of jumping. The
		// camera is retargeted and the captions refreshed on every scroll step, even when the
		// index did not change.
		camera.setMaxVelocity(3000, 100000);
		if(!cameraMoving){
			if(pDistanceX>1f){
				// A swipe to the right goes back one entry, stopping at the first.
				iEntryIndex--;
				if(iEntryIndex<0)iEntryIndex=0;
				cameraMoving=true;
			}
			// A swipe to the left goes forward one entry, stopping at the last. A delta from -1
			// to 1 moves nothing.
			if(pDistanceX<-1f){
				iEntryIndex++;
				if(iEntryIndex>entryList.size()-1)iEntryIndex=entryList.size()-1;
				cameraMoving=true;
			}
		}
		camera.setChaseEntity(entryList.get(iEntryIndex));
		updateButtonText();
	}

	@Override
	public void onScrollFinished(ScrollDetector pScollDetector, int pPointerID,float pDistanceX, float pDistanceY) {
		// Ends the drag, so the next swipe can move the selection again.
		cameraMoving=false;
	}

	@Override
	public void onScrollStarted(ScrollDetector pScollDetector, int pPointerID,float pDistanceX, float pDistanceY) {
	}

	/**
	 * Runs each time the scene is shown. It restores fast camera movement, starts music track 1,
	 * and focuses the entry for the saved truck or trailer before refreshing all texts and unlock
	 * flags.
	 */
	@Override
	public void onShowScene() {
		iPageCounter++;
		camera.setMaxVelocityX(300000);
		camera.setMaxVelocityY(100000);
		GameManager.getInstance().playMusic(1);
		int index=0;
		int selectedIndex;
		if(iModus==1){
			selectedIndex=GameManager.getInstance().getTruckIndex();
			camera.setBoundsEnabled(true);
			// A saved truck index outside the list falls back to the first entry, so a stale index
			// cannot focus a missing entry.
			if(selectedIndex>=entryList.size())selectedIndex=0;
			camera.setChaseEntity(entryList.get(selectedIndex));
		}else{
			selectedIndex=0;
		}
		// The trailer page starts from the index stored on the phone. When the game holds a
		// trailer object, the entry whose id matches that trailer's id wins instead. For example,
		// a current Trailer5 (id 205) is found at position 5. index counts positions only while a
		// trailer is present, so it is used only in that case.
		if(iModus==2){
			camera.setChaseEntity(entryList.get(GameManager.getInstance().getTrailerIndexFromPhone()));
			selectedIndex=GameManager.getInstance().getTrailerIndexFromPhone();		
			for(ShopEntry entry:entryList){
				if(GameManager.getInstance().getTrailer()!=null){
					if(entry.getVehicleId()==GameManager.getInstance().getTrailer().getVehicleID()){
						camera.setChaseEntity(entry);
						selectedIndex=index;
					}	
					index++;
				}
			}
		}
		// The focused index is set before the texts are refreshed, because updateButtonText reads
		// the entry at this position.
		iEntryIndex=selectedIndex;
		updateButtonText();
		updateText();
		//Unlock vehicles
		checkVehicleUnlock(Shop.iModus);
	}

	@Override
	public void onUnloadScene() {
		super.onUnloadScene();

	}

	/**
	 * Changes the frame shown by the Google Play Games child sprite. It does nothing while that
	 * field is null.
	 */
	public void setGooglePlayGamesButtonTileIndex(int index){
		if(buttonTopGooglePlayerChild!=null)buttonTopGooglePlayerChild.setCurrentTileIndex(index);	
	}


}
