/*
 * Builds, stores and tracks the player's daily delivery missions, and pays diamonds once all of
 * them are done. update() is the entry point: while no mission is held it checks the database for
 * rows dated today, and either generates a new set with createMission or reloads the unfinished
 * rows with loadNotFishedDailyMissions. Deliveries reach materialHitsHole, which lowers the
 * matching mission's count and removes it when done. saveMissionListValuesInDb writes the
 * remaining counts back so that a restart resumes from them. The mission list and reward count are
 * static, so every caller of the singleton shares them.
 */
package de.lanvaren.truckerlee.managers;

import android.database.Cursor;

import de.lanvaren.truckerlee.database.DbAdapter;
import de.lanvaren.truckerlee.materials.Alu;
import de.lanvaren.truckerlee.materials.Bauxite;
import de.lanvaren.truckerlee.materials.Beer;
import de.lanvaren.truckerlee.materials.Board;
import de.lanvaren.truckerlee.materials.Bottles;
import de.lanvaren.truckerlee.materials.Cable;
import de.lanvaren.truckerlee.materials.Cement;
import de.lanvaren.truckerlee.materials.Clay;
import de.lanvaren.truckerlee.materials.Clothes;
import de.lanvaren.truckerlee.materials.Cole;
import de.lanvaren.truckerlee.materials.Container;
import de.lanvaren.truckerlee.materials.Copper;
import de.lanvaren.truckerlee.materials.Cotton;
import de.lanvaren.truckerlee.materials.Diesel;
import de.lanvaren.truckerlee.materials.Dynamit;
import de.lanvaren.truckerlee.materials.Fish;
import de.lanvaren.truckerlee.materials.Flour;
import de.lanvaren.truckerlee.materials.Food;
import de.lanvaren.truckerlee.materials.Glass;
import de.lanvaren.truckerlee.materials.Grain;
import de.lanvaren.truckerlee.materials.Iron;
import de.lanvaren.truckerlee.materials.LearJet;
import de.lanvaren.truckerlee.materials.Limestone;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.Meat;
import de.lanvaren.truckerlee.materials.Milk;
import de.lanvaren.truckerlee.materials.MilkTetra;
import de.lanvaren.truckerlee.materials.Newspaper;
import de.lanvaren.truckerlee.materials.Paper;
import de.lanvaren.truckerlee.materials.Pig;
import de.lanvaren.truckerlee.materials.PlasticParts;
import de.lanvaren.truckerlee.materials.Rock;
import de.lanvaren.truckerlee.materials.RoofTiles;
import de.lanvaren.truckerlee.materials.Salt;
import de.lanvaren.truckerlee.materials.Sand;
import de.lanvaren.truckerlee.materials.Steel;
import de.lanvaren.truckerlee.materials.Tank;
import de.lanvaren.truckerlee.materials.Textile;
import de.lanvaren.truckerlee.materials.Waste;
import de.lanvaren.truckerlee.materials.WheelLoader;
import de.lanvaren.truckerlee.materials.WindGenerator;
import de.lanvaren.truckerlee.materials.Wing;
import de.lanvaren.truckerlee.materials.Wood;
import de.lanvaren.truckerlee.materials.Yacht;
import de.lanvaren.truckerlee.missons.Mission;
import de.lanvaren.truckerlee.scenes.GameLevel;
import de.lanvaren.truckerlee.stations.Station;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class MissionManager {
	
	/**
	 * Created lazily by getInstance on first use; nothing else assigns it.
	 */
	static private MissionManager instance;
	/**
	 * Candidate pool for the current createMission run. It is cleared at the start of each run,
	 * and chosen missions are removed from it so one candidate is never picked twice.
	 */
	private ArrayList<Mission> availableMissionList1 = new ArrayList<Mission>();	
	/**
	 * Today's active missions. It is filled by createMission or loadNotFishedDailyMissions and
	 * shrinks as materialHitsHole completes missions. An empty list means none is active.
	 */
	static private ArrayList<Mission> missionList = new ArrayList<Mission>();
	/**
	 * Diamonds paid when the last mission finishes. It also sets how many missions are drawn (1
	 * for a value of 1 or 2, 2 for 3 or 4, 3 for 5). createMission keeps it in 1..5; a load takes
	 * whatever the stored rows hold.
	 */
	static private int mReward = 1;

	
	/**
	 * Replaces both lists with a freshly drawn set for today. Stations and vehicle ownership
	 * decide the candidate pool, the reward count decides how many are drawn, and each drawn
	 * mission is saved to the database with its row id kept on the mission.
	 */
	private void createMission(int dailyMissionRewardFromYesterday){
		int factor = 20;
		missionList.clear();
		availableMissionList1.clear();
		// Streak rule: yesterday's reward plus one, capped at five. Yesterday 0 gives 1, yesterday
		// 3 gives 4, and yesterday 7 is clamped to 5.
		mReward  = dailyMissionRewardFromYesterday + 1;
		if(mReward > 5){
			mReward = 5;
		}
		//2000 * 20 = 40000
		//2000 * 45 = 90000
		//2000 * 65 = 130000 
		
		if(GameManager.getInstance().isOwnerOfVehicle(202)){
			// The three ownership checks run in order and each overwrites the last, so the latest
			// owned vehicle wins. Owning 202 and 214 gives 65, not 30.
			factor = 30;
		}
		
		if(GameManager.getInstance().isOwnerOfVehicle(212)){
			factor = 45;
		}
		
		if(GameManager.getInstance().isOwnerOfVehicle(214)){
			factor = 65;
		}
		
		// Shared amount for the scaling missions. Owning only vehicle 202 gives 2000 * 30 = 60000;
		// other amounts below are fixed and ignore vehicle ownership.
		int materialFactor = 2000 * factor; 
		
		// The candidate is built either way, but it only enters the pool while the dam is below
		// 100 percent.
		Mission tempMission = new Mission(new Cole(), materialFactor, GameManager.powerStation);
		//only if dam is not finished
		if(GameManager.dam.constructionPercent < 100)
			availableMissionList1.add(tempMission);
		
		// This and the four glass and steel candidates that follow are always added. The pool
		// therefore never holds fewer than five entries, so the first random draw always has a
		// positive bound.
		tempMission = new Mission(new Iron(), materialFactor, GameManager.steelStation);
		availableMissionList1.add(tempMission);



		tempMission = new Mission(new Cole(), materialFactor, GameManager.steelStation);
		availableMissionList1.add(tempMission);

		
		tempMission = new Mission(new Sand(), materialFactor, GameManager.glassFactory);
		availableMissionList1.add(tempMission);
		
		tempMission = new Mission(new Cole(), materialFactor, GameManager.glassFactory);
		availableMissionList1.add(tempMission);
		
		tempMission = new Mission(new Board(), materialFactor, GameManager.glassFactory);
		availableMissionList1.add(tempMission);

		if(GameManager.getInstance().isOwnerOfVehicle(226)){
			// Fixed amount of 4 * 20000 = 80000, independent of materialFactor.
			tempMission = new Mission(new Wood(), 4 * 20000, GameManager.sawMill);
			availableMissionList1.add(tempMission);	
		}
		
		//2 Rewards
		if(mReward >1){
			
			// This and every candidate up to the end of this block need a reward count of at least
			// 2. On the first day of a streak (reward 1) only the basic candidates can be drawn.
			tempMission = new Mission(new Steel(), materialFactor, GameManager.mechanicalFactory);
			availableMissionList1.add(tempMission);	
			
			tempMission = new Mission(new Steel(), materialFactor, GameManager.chemicalStation);
			availableMissionList1.add(tempMission);	
			
			
			//Fish Supplier
			if(GameManager.getInstance().isOwnerOfVehicle(205)){
				tempMission = new Mission(new Fish(), 3* 20000, GameManager.foodLogistic);
				availableMissionList1.add(tempMission);	
			}
			
			//Slaughterhouse
			if(GameManager.slaghterhouse.constructionPercent >= 100 && GameManager.farm.constructionPercent >= 100){
				
				if(GameManager.getInstance().isOwnerOfVehicle(211)){
					tempMission = new Mission(new Pig(), 1700 * 20, GameManager.slaghterhouse);
					availableMissionList1.add(tempMission);	
				}
				
				if(GameManager.getInstance().isOwnerOfVehicle(205)){
					tempMission = new Mission(new Meat(), 1700 * 20, GameManager.foodLogistic);
					availableMissionList1.add(tempMission);	
				}
			}
			
			if(GameManager.dairy.constructionPercent >= 100){
					// Milk is delivered to the dairy and milk cartons go on to food logistics,
					// both only once the dairy is finished.
					tempMission = new Mission(new Milk(), 1700 * 20, GameManager.dairy);
				availableMissionList1.add(tempMission);	
				
				tempMission = new Mission(new MilkTetra(), 1700 * 20, GameManager.foodLogistic);
				availableMissionList1.add(tempMission);	
				
			}
				
			//Concrete factory
			if(GameManager.concreteFactory.constructionPercent >= 100 && GameManager.cementFactory.constructionPercent >= 100){
				// Requires both the concrete and cement factories at 100 percent; the cement
				// candidate additionally needs vehicle 209.
				tempMission = new Mission(new Sand(), materialFactor, GameManager.concreteFactory);
				availableMissionList1.add(tempMission);	
				
				if(GameManager.getInstance().isOwnerOfVehicle(209)){
					tempMission = new Mission(new Cement(), 1500 * 20, GameManager.concreteFactory);
					availableMissionList1.add(tempMission);	
				}
				
				
			}
			
			if(GameManager.carFactory.constructionPercent >= 100){
				//Carfactory
				tempMission = new Mission(new PlasticParts(), 1700 * 20, GameManager.carFactory);
				availableMissionList1.add(tempMission);	
				tempMission = new Mission(new Glass(), 1600 * 20, GameManager.carFactory);
				availableMissionList1.add(tempMission);	
				tempMission = new Mission(new Container(), 1250 * 20, GameManager.carFactory);
				availableMissionList1.add(tempMission);	
			}
			
			if(GameManager.buildingTrader.constructionPercent >= 100){
				//Baumarkt
				tempMission = new Mission(new Limestone(), materialFactor, GameManager.buildingTrader);
				availableMissionList1.add(tempMission);	
				tempMission = new Mission(new Sand(), materialFactor, GameManager.buildingTrader);
				availableMissionList1.add(tempMission);	
				tempMission = new Mission(new Board(), materialFactor, GameManager.buildingTrader);
				availableMissionList1.add(tempMission);	
				
			}
			
			if(GameManager.cementFactory.constructionPercent >= 100){
				//Cement factory
				tempMission = new Mission(new Rock(), materialFactor, GameManager.cementFactory);
				availableMissionList1.add(tempMission);
			}
			
			if(GameManager.holydayPark.constructionPercent >= 100 && GameManager.shipYard.constructionPercent >= 100){
				//Shipyard
				tempMission = new Mission(new Yacht(), 2000 * 20, GameManager.holydayPark);
				availableMissionList1.add(tempMission);
				
				if(GameManager.dairy.constructionPercent >= 100 && GameManager.milkFarm.constructionPercent >= 100){
					//VacationPark
					tempMission = new Mission(new Food(), 2500 * 20, GameManager.holydayPark);
					availableMissionList1.add(tempMission);
				}
			}
			
			if(GameManager.goldmine.constructionPercent >= 100){
				//Goldmine
				tempMission = new Mission(new Dynamit(), 500 * 20, GameManager.goldmine);
				availableMissionList1.add(tempMission);
				tempMission = new Mission(new WheelLoader(), 1250 * 20, GameManager.goldmine);
				availableMissionList1.add(tempMission);
			}
			
			if(GameManager.airport.constructionPercent >= 100){
				//Airport
				tempMission = new Mission(new LearJet(), 500 * 20, GameManager.airport);
				availableMissionList1.add(tempMission);
				tempMission = new Mission(new Food(), 2500 * 20, GameManager.airport);
				availableMissionList1.add(tempMission);	
				tempMission = new Mission(new Diesel(), 1700 * 20, GameManager.airport);
				availableMissionList1.add(tempMission);
			}
			
			if(GameManager.paperFactory.constructionPercent >= 100){
				//Paperfactory
				tempMission = new Mission(new Wood(), 4 * 20000, GameManager.paperFactory);
				availableMissionList1.add(tempMission);	
			}
			
			if(GameManager.printingHouse.constructionPercent >= 100){
				//Printing house
				tempMission = new Mission(new Paper(), 1700 * 20, GameManager.printingHouse);
				availableMissionList1.add(tempMission);	
			}
			
			if(GameManager.aluFactory.constructionPercent >= 100){
				//Alu factory
				tempMission = new Mission(new Bauxite(), materialFactor, GameManager.aluFactory);
				availableMissionList1.add(tempMission);
				tempMission = new Mission(new Cole(), materialFactor, GameManager.aluFactory);
				availableMissionList1.add(tempMission);
			}
			
			if(GameManager.learJetFactory.constructionPercent >= 100){
				//lear jet factory
				tempMission = new Mission(new Glass(), 1600 * 20, GameManager.learJetFactory);
				availableMissionList1.add(tempMission);	
				tempMission = new Mission(new Alu(), materialFactor, GameManager.learJetFactory);
				availableMissionList1.add(tempMission);	
			}
			
			if(GameManager.spaceCenter.constructionPercent >= 100){
				//spaceCenter
				tempMission = new Mission(new Diesel(), 1750 * 20, GameManager.spaceCenter);
				availableMissionList1.add(tempMission);	
				tempMission = new Mission(new Container(), 1250 * 20, GameManager.spaceCenter);
				availableMissionList1.add(tempMission);
				tempMission = new Mission(new Food(), 1700 * 20, GameManager.spaceCenter);
				availableMissionList1.add(tempMission);	
			}
			
			if(GameManager.supermarket.constructionPercent >= 100){
				//supermarket
				tempMission = new Mission(new Newspaper(), 1200 * 20, GameManager.supermarket);
				availableMissionList1.add(tempMission);	
				tempMission = new Mission(new Food(), 1700 * 20, GameManager.supermarket);
				availableMissionList1.add(tempMission);	
			}
			
			//wing factory
			if(GameManager.wingFactory.constructionPercent >= 100){
				
				// The wing is delivered to the wind park, not to the wing factory that gates it.
				tempMission = new Mission(new Wing(), 1000 * 20, GameManager.windPark);
				availableMissionList1.add(tempMission);	

				tempMission = new Mission(new PlasticParts(), 3000 * 20, GameManager.wingFactory);
				availableMissionList1.add(tempMission);	
			}
			
			//wind generator factory
			if(GameManager.windGeneratorFactory.constructionPercent >= 100){
				
				// At 5000 * 20 = 100000 this is the largest fixed amount in the pool.
				tempMission = new Mission(new WindGenerator(), 5000 * 20, GameManager.windPark);
				availableMissionList1.add(tempMission);	
				
				tempMission = new Mission(new Steel(), materialFactor, GameManager.windGeneratorFactory);
				availableMissionList1.add(tempMission);	

				tempMission = new Mission(new Alu(), materialFactor, GameManager.windGeneratorFactory);
				availableMissionList1.add(tempMission);	
			}
			
			//tank factory
			if(GameManager.tankFactory.constructionPercent >= 100){
				tempMission = new Mission(new Steel(), materialFactor, GameManager.tankFactory);
				availableMissionList1.add(tempMission);	

				tempMission = new Mission(new  Alu(), materialFactor, GameManager.tankFactory);
				availableMissionList1.add(tempMission);	
			}
			
			//military base
			if(GameManager.militaryBase.constructionPercent >= 100){
				tempMission = new Mission(new Tank(), 950 * 20, GameManager.militaryBase);
				availableMissionList1.add(tempMission);	

				tempMission = new Mission(new  Food(), 1700 * 20, GameManager.militaryBase);
				availableMissionList1.add(tempMission);	

				tempMission = new Mission(new  Dynamit(), 500 * 20, GameManager.militaryBase);
				availableMissionList1.add(tempMission);	
			}
			
			//waste recycling
			if(GameManager.recycleYard.constructionPercent >= 100){
				tempMission = new Mission(new Waste(), 1500 * 20, GameManager.recycleYard);
				availableMissionList1.add(tempMission);	
			}
			
			//Copper mine
			//cable factory
			if(GameManager.cableFactory.constructionPercent >= 100 && GameManager.copperMine.constructionPercent >= 100){
				// Copper and plastic go to the cable factory, and cable goes on to the electrical
				// station; all three need both the cable factory and the copper mine built.
				tempMission = new Mission(new Copper(), 2500 * 20, GameManager.cableFactory);
				availableMissionList1.add(tempMission);	
				
				tempMission = new Mission(new PlasticParts(), 1700 * 20, GameManager.cableFactory);
				availableMissionList1.add(tempMission);
				
				tempMission = new Mission(new Cable(), 1750 * 20, GameManager.electricalStation);
				availableMissionList1.add(tempMission);
			}
			
			//bakery
			if(GameManager.bakery.constructionPercent >= 100 && GameManager.farm2.constructionPercent >= 100 && GameManager.windmill.constructionPercent >= 100){
				//windmill
				tempMission = new Mission(new Grain(), 3000 * 20, GameManager.windmill);
				availableMissionList1.add(tempMission);	
				
				//bakery
				tempMission = new Mission(new Flour(), 2500 * 20, GameManager.bakery);
				availableMissionList1.add(tempMission);	
				
				tempMission = new Mission(new Salt(), 3000 * 20, GameManager.bakery);
				availableMissionList1.add(tempMission);	
				
			}
			
			if(GameManager.bottlesFactory.constructionPercent >= 100 && GameManager.stadion.constructionPercent >= 100 && GameManager.brewery.constructionPercent >= 100){
				//bottlefactory
				tempMission = new Mission(new Sand(), 3000 * 20, GameManager.bottlesFactory);
				availableMissionList1.add(tempMission);	
				
				tempMission = new Mission(new Cole(), 3000 * 20, GameManager.bottlesFactory);
				availableMissionList1.add(tempMission);
				
				tempMission = new Mission(new Bottles(), 3000 * 20, GameManager.brewery);
				availableMissionList1.add(tempMission);	
				
				//brewery
				tempMission = new Mission(new Grain(), 3000 * 20, GameManager.brewery);
				availableMissionList1.add(tempMission);	
				
				tempMission = new Mission(new Beer(), 3000 * 20, GameManager.stadion);
				availableMissionList1.add(tempMission);	
				
				tempMission = new Mission(new Food(), 3000 * 20, GameManager.stadion);
				availableMissionList1.add(tempMission);	
				
			}
			
			
			if(GameManager.clothingstore.constructionPercent >= 100 && GameManager.spinning.constructionPercent >= 100 && GameManager.sewing.constructionPercent >= 100 && GameManager.cottonFarm.constructionPercent >= 100 ){
				//Cotton 1500
				tempMission = new Mission(new Cotton(), 1500 * 20, GameManager.spinning);
				availableMissionList1.add(tempMission);	
				
				//Textile 1500
				tempMission = new Mission(new Textile(), 1500 * 20, GameManager.sewing);
				availableMissionList1.add(tempMission);	
				
				//Clothes 1500
				tempMission = new Mission(new Clothes(), 1500 * 20, GameManager.clothingstore);
				availableMissionList1.add(tempMission);	
				
			}
			
			if(GameManager.clayPit.constructionPercent >= 100 && GameManager.roofTileFactory.constructionPercent >= 100 && GameManager.newDevelopmentArea.constructionPercent >= 100){
				//WheelLoader 1250
				tempMission = new Mission(new WheelLoader(), 1250 * 20, GameManager.clayPit);
				availableMissionList1.add(tempMission);	
				
				//Cole 6500
				tempMission = new Mission(new Cole(), 6500 * 20, GameManager.roofTileFactory);
				availableMissionList1.add(tempMission);	
				
				//Clay 3500
				tempMission = new Mission(new Clay(), 3500 * 20, GameManager.roofTileFactory);
				availableMissionList1.add(tempMission);	
				
				//RoofTiles 1250
				tempMission = new Mission(new RoofTiles(), 1250 * 20, GameManager.newDevelopmentArea);
				availableMissionList1.add(tempMission);	
				
				//Limestone 3500
				tempMission = new Mission(new Limestone(), 3500 * 20, GameManager.newDevelopmentArea);
				availableMissionList1.add(tempMission);	
				
				//Board 6500
				tempMission = new Mission(new Board(), 6500 * 20, GameManager.newDevelopmentArea);
				availableMissionList1.add(tempMission);	
				
			}
		}
		
		
		//5 Rewards
		if(mReward >4){
			
			//fossile fuel
			if(GameManager.gasStation2.constructionPercent >= 100){
				// This and the chemical station container run sit in the block for a reward count
				// of exactly 5, the cap. The container run needs no station, while diesel needs
				// the second gas station built.
				tempMission = new Mission(new Diesel(), 2500 * 20, GameManager.gasStation2);
				availableMissionList1.add(tempMission);	
			}
				
			tempMission = new Mission(new Container(), 2500 * 20, GameManager.chemicalStation);
			availableMissionList1.add(tempMission);	
			
		}
		
		Random random = new Random();
		
		// First draw always happens. The chosen candidate is removed from the pool so that later
		// draws cannot repeat it.
		int missionRandom = random.nextInt(availableMissionList1.size());
		
		missionList.add(availableMissionList1.get(missionRandom));
		availableMissionList1.remove(missionRandom);
		

		//3 or more Rewards
		if(mReward >2){
			// A reward count above 2 means the block for counts of at least 2 also ran, so enough
			// candidates remain for a second draw.
			int missionRandom2 = random.nextInt(availableMissionList1.size());
			
			missionList.add(availableMissionList1.get(missionRandom2));
			availableMissionList1.remove(missionRandom2);
		}
		
		
		//5 Rewards
		if(mReward >4){
				
			// Third draw only at the capped reward of 5, giving the largest set of three missions.
			int missionRandom3 = random.nextInt(availableMissionList1.size());
			
			missionList.add(availableMissionList1.get(missionRandom3));
			availableMissionList1.remove(missionRandom3);
			
		}
		
		
		
	    // Get the date today
	    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
	    // Missions are keyed by this local yyyy-MM-dd string. update and
	    // loadNotFishedDailyMissions query with the same format, so all three must stay in step.
	    java.util.Date Td = new java.util.Date();
	    String today = df.format(Td);
	    
		//save in database
	    long DailyMission = 0;
	    // Each drawn mission gets its own row, and each row stores the same reward count.
	    for (int i = 0; i < missionList.size(); i++) {
	    	
			DailyMission = saveDailyMissionInDB(today,missionList.get(i).getStation().station_id ,missionList.get(i).getMaterial().getId(), missionList.get(i).getmMaterialCount(), mReward);
			
			// The row id is what missionfinished and saveMissionListValuesInDb update later. If
			// the save failed, saveDailyMissionInDB returned 0 and that id is stored instead.
			missionList.get(i).setDbId(DailyMission);
		}
	}
	
	
	/**
	 * Creates the instance on first call. There is no locking, so concurrent first calls could
	 * each build one; the lists they share are static either way.
	 */
	static public MissionManager getInstance(){
		if(instance == null){
			instance = new MissionManager(); 
		}
		return instance;
	}
	
	
	/**
	 * Marks the mission at the given list position as finished in the database. It must run before
	 * that entry is removed from missionList, or the position would point at a different mission.
	 */
	private void missionfinished (int position) {
		DbAdapter dbHelper = new DbAdapter(ResourceManager.getInstance().activity.getApplication());
		
		try {			
			// A fresh adapter is opened for this one update and closed in finally. Failures are
			// only printed, so the in-memory removal still goes ahead.
			dbHelper.open();
			
			
			//save in database
			dbHelper.updateDailyMission(missionList.get(position).getDbId(),0, 1);
		
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally{
			dbHelper.close();
		}
	}
	
	
	/**
	 * Inserts one daily mission row and returns its id. It returns 0 when opening or saving
	 * throws, since the exception is printed and swallowed.
	 */
	private long saveDailyMissionInDB(String time , int station_id ,int _materialID, int _materialCount, int _mmcrewardCount){
		long DailyMissionRowId = 0;
		DbAdapter dbHelper = new DbAdapter(ResourceManager.getInstance().activity.getApplication());
		
		//store  DailyMission in Database
		try{
			dbHelper.open();
			
			//save in database
			DailyMissionRowId = dbHelper.saveDailyMission(time, station_id, _materialID, _materialCount, _mmcrewardCount);

		} catch (Exception e) {
			e.printStackTrace();
		}
		finally{
			dbHelper.close();
		}
		return DailyMissionRowId;
	}
	
	
	public Mission getMission(){
		// Throws IndexOutOfBoundsException when no mission is held, so callers should check
		// isMissionActive first.
		return missionList.get(0);
	}
	
	public Mission getMission(int position){
		// The position must be within 0..getMissionCount()-1; positions shift down whenever
		// materialHitsHole removes a finished mission.
		return missionList.get(position);
	}
	
	
	public int getMissionCount(){
		return missionList.size();
	}
	
	public int getRewardCount(){
		// Same value that is paid in diamonds when the last mission finishes.
		return mReward;
	}
	
	
	public boolean isMissionActive(){
		return !missionList.isEmpty();
	}
	
	/**
	 * Rebuilds missionList from today's stored rows after a restart. Each mission is recreated
	 * from its station id, material id and stored count, and carries its row id so later updates
	 * hit the same row.
	 */
	public void loadNotFishedDailyMissions(){
		missionList.clear();
	    // Get the date today
	    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
	    Date Td = new Date();
	    String today = df.format(Td);
		Mission portionMission;
		Material tempMaterial;
		
		Station tempStation;
		
		// Uses the shared static adapter field on GameManager rather than a local one, and closes
		// it in finally.
		GameManager.dbHelper = new DbAdapter(ResourceManager.getInstance().activity.getApplication());
		try {
			//load all propertys from database
			GameManager.dbHelper.open();
			
			Cursor mmcnotFishedMissions = GameManager.dbHelper.getNotFishedMissionsFromDate(today);
			
			//load dailyMissions
			int length = mmcnotFishedMissions.getCount();
			// With no rows the loop is skipped and missionList stays empty, which isMissionActive
			// reports as no active mission.
			if(length > 0){
				mmcnotFishedMissions.moveToFirst();
				// loop through all rows and fill the list
				  while (mmcnotFishedMissions.isAfterLast() == false) {	
					  long tempDbId = mmcnotFishedMissions.getLong(mmcnotFishedMissions.getColumnIndex("_id"));
					  
					  // Station and material objects are looked up from their stored ids, so the
					  // saved ids must match GameManager's stations and Material's id table.
					  tempStation = GameManager.getInstance().getStationByID(mmcnotFishedMissions.getInt(mmcnotFishedMissions.getColumnIndex("station_id")));
					  
					  int tempCount = mmcnotFishedMissions.getInt(mmcnotFishedMissions.getColumnIndex("count"));
					  
					  tempMaterial = Material.getMaterialByID(mmcnotFishedMissions.getInt(mmcnotFishedMissions.getColumnIndex("material_id")));
					  
					  // Reassigned on every row, so the last row's value stands. createMission
					  // writes the same value into every row of a day, so they agree.
					  mReward = mmcnotFishedMissions.getInt(mmcnotFishedMissions.getColumnIndex("value"));
					  
					  // The stored count is the remaining amount written by
					  // saveMissionListValuesInDb, so delivery progress resumes rather than
					  // restarting from the full amount.
					  portionMission = new Mission(tempMaterial, tempCount,tempStation);
					  portionMission.setDbId(tempDbId);
					 
					  missionList.add(portionMission);

					  mmcnotFishedMissions.moveToNext();
					  
				  }
			}

			mmcnotFishedMissions.close();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally{
			if(GameManager.dbHelper != null)
				GameManager.dbHelper.close();
		}
	}
	
	
	/**
	 * Handles a delivery of _int units of the material identified by _userData at _station. Only
	 * the first matching mission is charged, and when the last mission completes the day's reward
	 * is paid.
	 */
	public void materialHitsHole(Station _station, String _userData , int _int){
		for (int i = 0; i < missionList.size(); i++) {
			// A mission matches when both the material's user data and the station agree. A
			// mission for concreteFactory or cementFactory also matches a delivery of its material
			// at that station's "Up" counterpart.
			if(missionList.get(i).getMaterial().getUserData().equals(_userData) && (missionList.get(i).getStation().equals(_station) ||
					(missionList.get(i).getStation().equals(GameManager.concreteFactory) && _station.equals(GameManager.concreteFactoryUp)) ||
					(missionList.get(i).getStation().equals(GameManager.cementFactory) && _station.equals(GameManager.cementFactoryUp)))){
				// A true result from subtractMaterial is treated as completion of that mission.
				if(missionList.get(i).subtractMaterial(_int)){
					//mission is done, set the flag to true
					missionfinished(i);
					// Removing while iterating is only sound because the loop exits right after
					// through the break.
					missionList.remove(i);
					// Diamonds are paid once, when the list empties, and equal the reward count. A
					// day with three missions at reward 5 pays 5 diamonds after the third
					// completion, not per mission.
					if(missionList.isEmpty()){
						//all daily missions are finished
						GameManager.getInstance().addDiamonds(mReward);
						
			            ResourceManager.getInstance().activity.setAlarm();
			    		
			    		GameLevel.getInstance().addDiamondAnimation(mReward);
					}
				}
				//only the first matching mission is handled
				break;
			}
		}
	}
		
	//save the current mission counts
	public void saveMissionListValuesInDb(){
		
		DbAdapter dbHelper = new DbAdapter(ResourceManager.getInstance().activity.getApplication());
		
		//store DailyMissions in Database
		try{
			// One adapter serves every row update; it is closed in finally even if an update
			// throws partway through.
			dbHelper.open();
			
			//save in database, the last value flags the mission as finished
			for (int i = 0; i < missionList.size(); i++) {
				// A remaining count of 0 or less is stored as finished (flag 1). Anything above 0
				// keeps the row open with its current count, so a restart resumes from that count.
				dbHelper.updateDailyMission(missionList.get(i).getDbId(), missionList.get(i).getmMaterialCount(), missionList.get(i).getmMaterialCount() > 0 ? 0 : 1);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally{
			dbHelper.close();
		}
	}
	
	
	public void update(){
		// Does nothing while missions are held, so calling it repeatedly never regenerates or
		// reloads an active set.
		if(missionList.isEmpty()){
			
			GameManager.dbHelper = new DbAdapter(ResourceManager.getInstance().activity.getApplication());
			try {
				GameManager.dbHelper.open();
				
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
				Date Td = new Date();
				String today = df.format(Td);
					
					
				// Counts every row dated today, finished or not. Once all of a day's missions are
				// done, this branch reloads nothing instead of drawing a new set, so only one set
				// is created per date.
				Cursor DailyMissions = GameManager.dbHelper.getMissionsFromDate(today);
					
					//if the user opens the app this day for the first time
  				if(DailyMissions.getCount() < 1){
  					
  					// Passed unchanged into createMission, which adds one and caps the result at
  					// five.
  					int mmcRewardCount = GameManager.dbHelper.getDailyMissionRewardFromYesterday();
  					
  					//create the missions
  					createMission(mmcRewardCount);
	  				
  				} else {
  					loadNotFishedDailyMissions();
  				}			
  				
				DailyMissions.close();
	  	
			} catch (Exception e) {
				e.printStackTrace();
				
				// Besides the stack trace, the exception text is appended to the shared debug text
				// kept on ResourceManager.
				ResourceManager.debugEmailText = ResourceManager.debugEmailText
						+ "DailyMission Mission update Exception()" + e + "\n";
				
			}
			finally{
				if(GameManager.dbHelper != null){
					GameManager.dbHelper.close();
				}
			}
		}
	}

}
