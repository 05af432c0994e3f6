/*
 * Builds the trailer and truck picker overlay. It shows three tab buttons and one list of
 * selectable vehicles, then writes the player's choice into GameManager, SkinManager and the map.
 * A tab click replaces the layer with a fresh instance for another tab index, and onShowLayer
 * reads that index from a static field. Only one tab's list is built per showing. Owned entries
 * get a click listener and a touch area; unowned ones are drawn but do not react. Every selection
 * ends in CloseLayer, which refreshes the map's trailer sprite and hides the layer.
 */
package de.lanvaren.truckerlee.layers;

import de.lanvaren.truckerlee.Map.Map;
import de.lanvaren.truckerlee.UI.Tab;
import de.lanvaren.truckerlee.UI.TabView;
import de.lanvaren.truckerlee.UI.TrailerSelectionSprite;
import de.lanvaren.truckerlee.UI.TruckSelectionSprite;
import de.lanvaren.truckerlee.managedscenes.ManagedLayer;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.managers.SceneManager;
import de.lanvaren.truckerlee.managers.SkinManager;
import de.lanvaren.truckerlee.vehicles.Trailer;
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

import java.util.ArrayList;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.ButtonSprite.OnClickListener;
import org.andengine.entity.sprite.Sprite;

public class TrailerSelectionLayerNew extends ManagedLayer
{

	/**
	 * Icons are centred on the tab buttons; they are only created and attached in onShowLayer.
	 */
	private Sprite tabIconTrucks;
	private Sprite tabIconSingles;
	private Sprite tabIconDoubles;
	/**
	 * Replaced on every getInstance call, so it holds the most recently requested layer rather
	 * than a single shared one.
	 */
	private static TrailerSelectionLayerNew instance;
	/**
	 * Static so that it survives the swap to a new instance: getInstance(int) writes it before the
	 * new layer's onShowLayer reads it. getInstance() leaves it alone, so reopening the picker
	 * returns to the last chosen tab.
	 */
	private static int activeTabIndex = 0;
	/**
	 * Static and reassigned in each onShowLayer, so setActiceTab always acts on the most recently
	 * shown layer.
	 */
	private static TabView tabView;
	/**
	 * Assigned only in onShowLayer; until then these are null.
	 */
	private static ButtonSprite tabSpriteTrucks;
	private static ButtonSprite tabSpriteSingles;
	private static ButtonSprite tabSpriteDoubles;
	
	
	/**
	 * Only a change of trailer drops the cargo. Picking the trailer already in use keeps the
	 * loading, liquid loading, trailer17WasLong flag and ramp angle as they are.
	 */
	private void checkDeleteLoading(Trailer tempTrailer)
	{
		// Compares the current GameManager trailer with the candidate. It must run before
		// settTrailer, because afterwards both IDs match and nothing would ever be cleared.
		if(GameManager.getInstance().getTrailer().getVehicleID() != tempTrailer.getVehicleID())
		{
			// A new empty list replaces the loading rather than clearing the old one in place.
			GameManager.getInstance().setLoading(new ArrayList<>());
			GameManager.getInstance().setLiquidLoading(0, 0);
			GameManager.trailer17WasLong = false;
			GameManager.loadingRampAngle = 0;	
		}
	}
	
	/**
	 * Builds the double-trailer list, drawn at scale 1.4 against 0.58 for the single trailers. The
	 * second constructor arguments here (14, 19, 22, 23, 24, 26, 27, 29, 31) and those in
	 * getSinglesTab together use each value from 0 to 31 exactly once. The trailers are added in
	 * ascending order of that argument.
	 */
	private Tab getDoublesTab()
	{
		Tab tab = new Tab(1,5,ResourceManager.getInstance().textureDoubleTrailerIcon);
		
		TrailerSelectionSprite sprite14 = new TrailerSelectionSprite(new Trailer14(),14,1.4f);
		TrailerSelectionSprite sprite19 = new TrailerSelectionSprite(new Trailer19(),19,1.4f);
		TrailerSelectionSprite sprite22 = new TrailerSelectionSprite(new Trailer22(),22,1.4f);
		TrailerSelectionSprite sprite23 = new TrailerSelectionSprite(new Trailer23(),23,1.4f);
		TrailerSelectionSprite sprite24 = new TrailerSelectionSprite(new Trailer24(),24,1.4f);
		TrailerSelectionSprite sprite27 = new TrailerSelectionSprite(new Trailer27(),26,1.4f);
		TrailerSelectionSprite sprite28 = new TrailerSelectionSprite(new Trailer28(),27,1.4f);
		TrailerSelectionSprite sprite30 = new TrailerSelectionSprite(new Trailer30(),29,1.4f);
		TrailerSelectionSprite sprite32 = new TrailerSelectionSprite(new Trailer32(),31,1.4f);
		
		tab.addTrailer(sprite14);
		tab.addTrailer(sprite19);
		tab.addTrailer(sprite22);
		tab.addTrailer(sprite23);
		tab.addTrailer(sprite24);
		tab.addTrailer(sprite27);
		tab.addTrailer(sprite28);
		tab.addTrailer(sprite30);
		tab.addTrailer(sprite32);
		
		// Called once, after all entries are added, so the layout covers the full list.
		tab.updatePositions();
		return tab;
	}
	
	/**
	 * Returns a new layer each time and keeps the tab index left by the last getInstance(int)
	 * call.
	 */
	public static TrailerSelectionLayerNew getInstance() 
	{
		instance = new TrailerSelectionLayerNew();
		return instance;
	}	
	
	/**
	 * Used by the tab buttons. Setting the static index here is what makes the next onShowLayer
	 * build the requested tab.
	 */
	public static TrailerSelectionLayerNew getInstance(int tabIndex) 
	{
		instance = new TrailerSelectionLayerNew();
		activeTabIndex = tabIndex;
		return instance;
	}
	
	/**
	 * Builds the single-trailer list. Declaration order follows the class numbers, but the
	 * addTrailer order below follows the second constructor argument.
	 */
	private Tab getSinglesTab()
	{
		Tab tab = new Tab(0,6,ResourceManager.getInstance().textureTrailerIcon);
		
		TrailerSelectionSprite sprite1 = new TrailerSelectionSprite(new Trailer1(),1,0.58f);
		TrailerSelectionSprite sprite2 = new TrailerSelectionSprite(new Trailer2(),0,0.58f);
		TrailerSelectionSprite sprite3 = new TrailerSelectionSprite(new Trailer3(),4,0.58f);
		TrailerSelectionSprite sprite4 = new TrailerSelectionSprite(new Trailer4(),6,0.58f);
		TrailerSelectionSprite sprite5 = new TrailerSelectionSprite(new Trailer5(),5,0.58f);
		TrailerSelectionSprite sprite6 = new TrailerSelectionSprite(new Trailer6(),7,0.58f);
		TrailerSelectionSprite sprite7 = new TrailerSelectionSprite(new Trailer7(),8,0.58f);
		TrailerSelectionSprite sprite8 = new TrailerSelectionSprite(new Trailer8(),9,0.58f);
		TrailerSelectionSprite sprite9 = new TrailerSelectionSprite(new Trailer9(),10,0.58f);
		TrailerSelectionSprite sprite10 = new TrailerSelectionSprite(new Trailer10(),11,0.58f);
		TrailerSelectionSprite sprite11 = new TrailerSelectionSprite(new Trailer11(),12,0.58f);
		TrailerSelectionSprite sprite12 = new TrailerSelectionSprite(new Trailer12(),2,0.58f);
		TrailerSelectionSprite sprite13 = new TrailerSelectionSprite(new Trailer13(),13,0.58f);
		TrailerSelectionSprite sprite15 = new TrailerSelectionSprite(new Trailer15(),15,0.58f);
		TrailerSelectionSprite sprite16 = new TrailerSelectionSprite(new Trailer16(),16,0.58f);
		TrailerSelectionSprite sprite17 = new TrailerSelectionSprite(new Trailer17(),17,0.58f);
		TrailerSelectionSprite sprite18 = new TrailerSelectionSprite(new Trailer18(),18,0.58f);
		TrailerSelectionSprite sprite20 = new TrailerSelectionSprite(new Trailer20(),20,0.58f);
		TrailerSelectionSprite sprite21 = new TrailerSelectionSprite(new Trailer21(),21,0.58f);
		TrailerSelectionSprite sprite25 = new TrailerSelectionSprite(new Trailer25(),25,0.58f);
		TrailerSelectionSprite sprite26 = new TrailerSelectionSprite(new Trailer26(),3,0.58f);
		TrailerSelectionSprite sprite29 = new TrailerSelectionSprite(new Trailer29(),28,0.58f);
		TrailerSelectionSprite sprite31 = new TrailerSelectionSprite(new Trailer31(),30,0.58f);
		
		// Order here is by the second constructor argument ascending (0, 1, 2, 3, 4, 5, 6, ...),
		// not by class number. Sprite2 comes first because its argument is 0.
		tab.addTrailer(sprite2);
		tab.addTrailer(sprite1);
		tab.addTrailer(sprite12);
		tab.addTrailer(sprite26);
		tab.addTrailer(sprite3);
		tab.addTrailer(sprite5);
		tab.addTrailer(sprite4);
		tab.addTrailer(sprite6);
		tab.addTrailer(sprite7);
		tab.addTrailer(sprite8);
		tab.addTrailer(sprite9);
		tab.addTrailer(sprite10);
		tab.addTrailer(sprite11);
		tab.addTrailer(sprite13);
		tab.addTrailer(sprite15);
		tab.addTrailer(sprite16);
		tab.addTrailer(sprite17);
		tab.addTrailer(sprite18);
		tab.addTrailer(sprite20);
		tab.addTrailer(sprite21);
		tab.addTrailer(sprite25);
		tab.addTrailer(sprite29);
		tab.addTrailer(sprite31);
		
		tab.updatePositions();
		return tab;
	}
	
	/**
	 * Builds the truck list. Entries that share a first argument, for example 109 with third
	 * arguments 0, 504 and 506, also share the fourth argument (8). Trucks are added in ascending
	 * order of that fourth argument, 0 to 12.
	 */
	private Tab getTrucksTab()
	{
		Tab tab = new Tab(2,4,ResourceManager.getInstance().textureDoubleTrailerIcon);
		
		TruckSelectionSprite truck3Sprite = new TruckSelectionSprite(101, ResourceManager.getInstance().textureShopTruck3, 0, 0, 0.5f);
		TruckSelectionSprite truck2Sprite = new TruckSelectionSprite(102, ResourceManager.getInstance().textureShopTruck2, 0, 1, 0.5f);
		TruckSelectionSprite truck4Sprite = new TruckSelectionSprite(104, ResourceManager.getInstance().textureShopTruck4, 0, 2, 0.5f);
		TruckSelectionSprite truck6Sprite = new TruckSelectionSprite(106, ResourceManager.getInstance().textureShopTruck6, 0, 3, 0.5f);
		TruckSelectionSprite truck1Sprite = new TruckSelectionSprite(103, ResourceManager.getInstance().textureShopTruck1, 0, 4, 0.5f);
		TruckSelectionSprite truck1_1Sprite = new TruckSelectionSprite(103, ResourceManager.getInstance().textureShopTruck1_1, 509, 4, 0.5f);
		TruckSelectionSprite truck5Sprite = new TruckSelectionSprite(105, ResourceManager.getInstance().textureShopTruck5, 0, 5, 0.5f);
		TruckSelectionSprite truck5_1Sprite = new TruckSelectionSprite(105, ResourceManager.getInstance().textureShopTruck5_1, 503, 5, 0.5f);
		TruckSelectionSprite truck7Sprite = new TruckSelectionSprite(107, ResourceManager.getInstance().textureShopTruck7, 0, 6, 0.5f);
		TruckSelectionSprite truck7_1Sprite = new TruckSelectionSprite(107, ResourceManager.getInstance().textureShopTruck7_1, 501, 6, 0.5f);
		TruckSelectionSprite truck8Sprite = new TruckSelectionSprite(108, ResourceManager.getInstance().textureShopTruck8, 0, 7, 0.5f);
		TruckSelectionSprite truck9Sprite = new TruckSelectionSprite(109, ResourceManager.getInstance().textureShopTruck9, 0, 8, 0.5f);
		TruckSelectionSprite truck9_1Sprite = new TruckSelectionSprite(109, ResourceManager.getInstance().textureShopTruck9_1, 504, 8, 0.5f);
		TruckSelectionSprite truck9_2Sprite = new TruckSelectionSprite(109, ResourceManager.getInstance().textureShopTruck9_2, 506, 8, 0.5f);
		TruckSelectionSprite truck10Sprite = new TruckSelectionSprite(110, ResourceManager.getInstance().textureShopTruck10, 0, 9, 0.5f);
		TruckSelectionSprite truck11Sprite = new TruckSelectionSprite(111, ResourceManager.getInstance().textureShopTruck11, 0, 10, 0.5f);
		TruckSelectionSprite truck11_1Sprite = new TruckSelectionSprite(111, ResourceManager.getInstance().textureShopTruck11_1, 502, 10, 0.5f);
		TruckSelectionSprite truck12Sprite = new TruckSelectionSprite(112, ResourceManager.getInstance().textureShopTruck12, 0, 11, 0.5f);
		TruckSelectionSprite truck12_1Sprite = new TruckSelectionSprite(112, ResourceManager.getInstance().textureShopTruck12_1, 505, 11, 0.5f);
		TruckSelectionSprite truck12_2Sprite = new TruckSelectionSprite(112, ResourceManager.getInstance().textureShopTruck12_2, 507, 11, 0.5f);
		TruckSelectionSprite truck13Sprite = new TruckSelectionSprite(113, ResourceManager.getInstance().textureShopTruck13, 0, 12, 0.5f);
		TruckSelectionSprite truck13_1Sprite = new TruckSelectionSprite(113, ResourceManager.getInstance().textureShopTruck13_1, 508, 12, 0.5f);
		
		// Insertion order decides the display order once updatePositions runs.
		tab.addTruck(truck3Sprite);
		tab.addTruck(truck2Sprite);
		tab.addTruck(truck4Sprite);
		tab.addTruck(truck6Sprite);
		tab.addTruck(truck1Sprite);
		tab.addTruck(truck1_1Sprite);
		tab.addTruck(truck5Sprite);
		tab.addTruck(truck5_1Sprite);
		tab.addTruck(truck7Sprite);
		tab.addTruck(truck7_1Sprite);
		tab.addTruck(truck8Sprite);
		tab.addTruck(truck9Sprite);
		tab.addTruck(truck9_1Sprite);		
		tab.addTruck(truck9_2Sprite);
		tab.addTruck(truck10Sprite);
		tab.addTruck(truck11Sprite);		
		tab.addTruck(truck11_1Sprite);
		tab.addTruck(truck12Sprite);
		tab.addTruck(truck12_1Sprite);		
		tab.addTruck(truck12_2Sprite);
		tab.addTruck(truck13Sprite);
		tab.addTruck(truck13_1Sprite);
		
		tab.updatePositions();
		return tab;
	}
	
	/**
	 * Needs onShowLayer to have run, since tabView and the tab sprites are null before that. Only
	 * indices 0 and 1 change the highlight; the trucks button's alpha is never touched here, and
	 * any other index changes no alpha.
	 */
	public static void setActiceTab(int tabIndex)
	{
		tabView.setActiveTab(tabIndex);
		if(tabIndex == 0)
		{
			tabSpriteSingles.setAlpha(0.8f);
			tabSpriteDoubles.setAlpha(0.6f);
		}
		else if(tabIndex == 1)
		{
			tabSpriteSingles.setAlpha(0.6f);
			tabSpriteDoubles.setAlpha(0.8f);
		}
	}
	
	@Override
	public void onShowLayer() 
	{
		// The three tab buttons sit at x 150, 400 and 650 on the same row. Each click hides this
		// layer and shows a new instance built for tab 2 (trucks), 0 (singles) or 1 (doubles).
		tabSpriteTrucks = new ButtonSprite(150,445, ResourceManager.getInstance().textureTabView, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		tabSpriteTrucks.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{
				if(GameManager.getInstance().isGameSoundOn())
					ResourceManager.getInstance().clickSound.play();
				// Hiding first means onHideLayer detaches this layer's children before the
				// replacement builds its own.
				SceneManager.getInstance().hideLayer();
				SceneManager.getInstance().showLayer(TrailerSelectionLayerNew.getInstance(2), false, false, true);
			}
		});
		tabSpriteTrucks.setAlpha(0.8f);
		attachChild(tabSpriteTrucks);
		
		// Half the button's width and height places the icon at the button's centre, relative to
		// the button it is attached to.
		tabIconTrucks = new Sprite(tabSpriteTrucks.getWidth()*0.5f ,tabSpriteTrucks.getHeight()*0.5f, ResourceManager.getInstance().textureTruckIcon,ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		tabIconTrucks.setAlpha(0.8f);
		tabIconTrucks.setScale(0.8f);
		tabSpriteTrucks.attachChild(tabIconTrucks);
		
		tabSpriteSingles = new ButtonSprite(400, 445, ResourceManager.getInstance().textureTabView, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		tabSpriteSingles.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{
				if(GameManager.getInstance().isGameSoundOn())
					ResourceManager.getInstance().clickSound.play();
				SceneManager.getInstance().hideLayer();
				SceneManager.getInstance().showLayer(TrailerSelectionLayerNew.getInstance(0), false, false, true);
			}
		});
		tabSpriteSingles.setAlpha(0.8f);
		attachChild(tabSpriteSingles);
		
		tabIconSingles = new Sprite(tabSpriteSingles.getWidth()*0.5f ,tabSpriteSingles.getHeight()*0.5f, ResourceManager.getInstance().textureTrailerIcon, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		tabIconSingles.setAlpha(0.8f);
		tabIconSingles.setScale(0.8f);
		tabSpriteSingles.attachChild(tabIconSingles);		
		
		tabSpriteDoubles = new ButtonSprite(650, 445, ResourceManager.getInstance().textureTabView, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		tabSpriteDoubles.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{
				if(GameManager.getInstance().isGameSoundOn())
					ResourceManager.getInstance().clickSound.play();
				SceneManager.getInstance().hideLayer();
				SceneManager.getInstance().showLayer(TrailerSelectionLayerNew.getInstance(1), false, false, true);
			}
		});
		tabSpriteDoubles.setAlpha(0.8f);
		attachChild(tabSpriteDoubles);
		
		tabIconDoubles = new Sprite(tabSpriteDoubles.getWidth()*0.5f ,tabSpriteDoubles.getHeight()*0.5f, ResourceManager.getInstance().textureDoubleTrailerIcon, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		tabIconDoubles.setAlpha(0.8f);
		tabIconDoubles.setScale(0.8f);
		tabSpriteDoubles.attachChild(tabIconDoubles);
		
		// Without registration the buttons' click listeners would never receive touches.
		registerTouchArea(tabSpriteTrucks);
		registerTouchArea(tabSpriteSingles);
		registerTouchArea(tabSpriteDoubles);
		
		// Only one tab is added below, so index 0 of tabList is always the tab chosen by
		// activeTabIndex. An index outside 0 to 2 leaves the view empty, with no tab button
		// dimmed.
		tabView = new TabView(400, 240);
		
		// The active tab button gets alpha 0.8 and the other two 0.6.
		if(activeTabIndex == 0)
		{
			tabView.addTab(getSinglesTab());
			tabSpriteTrucks.setAlpha(0.6f);	
			tabSpriteSingles.setAlpha(0.8f);	
			tabSpriteDoubles.setAlpha(0.6f);	
		}
		else if(activeTabIndex == 1)
		{
			tabView.addTab(getDoublesTab());
			tabSpriteTrucks.setAlpha(0.6f);	
			tabSpriteSingles.setAlpha(0.6f);	
			tabSpriteDoubles.setAlpha(0.8f);	
		}
		else if(activeTabIndex == 2)
		{
			tabView.addTab(getTrucksTab());
			tabSpriteTrucks.setAlpha(0.8f);	
			tabSpriteSingles.setAlpha(0.6f);	
			tabSpriteDoubles.setAlpha(0.6f);	
		}
		
		// Index 0 is correct whichever list was built, because the view holds a single tab.
		tabView.setActiveTab(0);
		attachChild(tabView);		
		
		// Connects each entry to GameManager. The trailer and truck loops both walk whatever the
		// one built tab contains, so a trailer tab simply has an empty truck list and the reverse.
		for(int tabIndex = 0;tabIndex<tabView.tabList.size();tabIndex++)
		{
			for(int trailerIndex =0; trailerIndex<tabView.tabList.get(tabIndex).trailerList.size();trailerIndex++)
			{
				final Trailer tempTrailer = tabView.tabList.get(tabIndex).trailerList.get(trailerIndex).mTrailer;
				final int indexOnPhone = tabView.tabList.get(tabIndex).trailerList.get(trailerIndex).indexOnPhone;
				// Ownership is decided once, when the layer is shown. Buying a vehicle while the
				// layer is open takes effect only after it is rebuilt.
				if(GameManager.getInstance().isOwnerOfVehicle(tempTrailer.getVehicleID()))
				{
					tabView.tabList.get(tabIndex).trailerList.get(trailerIndex).setOnClickListener(new OnClickListener() 
					{
						@Override
						public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) 
						{
							if(GameManager.getInstance().isGameSoundOn())
								ResourceManager.getInstance().clickSound.play();
							// Runs before settTrailer so the comparison still sees the previous
							// trailer.
							checkDeleteLoading(tempTrailer);
							GameManager.getInstance().settTrailer(tempTrailer);
							GameManager.getInstance().saveTrailerIndexOnPhone(indexOnPhone);
							GameManager.getInstance().setTrailerIndex(indexOnPhone);
							CloseLayer();
						}
					});
					// Only owned trailers are registered, so touching an unowned one does nothing.
					registerTouchArea( tabView.tabList.get(tabIndex).trailerList.get(trailerIndex));
				}
			}
			
			for(int truckIndex = 0;truckIndex<tabView.tabList.get(tabIndex).truckList.size();truckIndex++)
			{
				final int indexOnPhone = tabView.tabList.get(tabIndex).truckList.get(truckIndex).indexOnPhone;
				final int vehicleID = tabView.tabList.get(tabIndex).truckList.get(truckIndex).vehicleId;
				final int skinID = tabView.tabList.get(tabIndex).truckList.get(truckIndex).skinId;
				boolean isOwner = false;
				
				// A truck is selectable if it is owned and, when it carries a skin, that skin is owned as well
				if(GameManager.getInstance().isOwnerOfVehicle(vehicleID) && skinID == 0)
					isOwner = true;
				else if(GameManager.getInstance().isOwnerOfVehicle(vehicleID) && GameManager.getInstance().isOwnerOfVehicle(skinID))
					isOwner = true;
				
				if(isOwner)
				{
					tabView.tabList.get(tabIndex).truckList.get(truckIndex).setOnClickListener(new OnClickListener() 
					{
						@Override
						public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) 
						{					
							if(GameManager.getInstance().isGameSoundOn())
								ResourceManager.getInstance().clickSound.play();
							// The truck index is both saved and set in memory, as with trailers.
							GameManager.getInstance().saveTruckIndexOnPhone(indexOnPhone);
							GameManager.getInstance().setTruckIndex(indexOnPhone);
							
							// Each skin variant is its own list entry, so tapping a variant
							// selects its skin, and tapping the plain entry clears the skin. For
							// example, a skinID of 504 looks up that skin and saves 504 for the
							// truck's vehicle ID; a skinID of 0 saves 0 and selects null.
							if(skinID != 0)
							{
								SkinManager.getInstance().setSelectedSkin(SkinManager.getInstance().getSkinFromSkinId(skinID));
								GameManager.getInstance().saveSkinIdOnPhone(vehicleID, skinID);
							}
							else
							{
								SkinManager.getInstance().setSelectedSkin(null);
								GameManager.getInstance().saveSkinIdOnPhone(vehicleID, 0);
							}
							
							CloseLayer();
						}
					});
					registerTouchArea(tabView.tabList.get(tabIndex).truckList.get(truckIndex));
				}
			}
		}		
	}
	
	@Override
	public void onLoadLayer() 
	{
		
	}	
	
	/**
	 * Detaching is posted to the engine's update thread so the scene graph is not altered while it
	 * is being processed. It therefore happens after this method returns, not immediately.
	 */
	@Override
	public void onHideLayer() 
	{
		ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable() 
		{
			@Override
			public void run() 
			{
				detachChildren();
			}
		});
		clearEntityModifiers();
		
		// Calling CloseLayer also refreshes the map's trailer sprite whenever the layer goes away.
		CloseLayer();		
	}

	@Override
	public void onUnloadLayer() 
	{
		
	}
	
	/**
	 * Refreshes the trailer sprite on the map before hiding the layer, so the map reflects the
	 * selection just stored in GameManager.
	 */
	public void CloseLayer()
	{
		Map.getInstance().setTrailerSprite();
		SceneManager.getInstance().hideLayer();
	}
	
}
