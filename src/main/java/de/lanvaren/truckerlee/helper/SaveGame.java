/*
 * Measures a save's worth and converts game state to and from a serialized string map for a cloud
 * save. getBytes reads GameManager, its stations and vehicles and ShipManager, and flattens them
 * into keys such as "material|<station>|<mat>|<dim>" or "vehicle|<id>|<fuel>|<level>", then
 * serializes the map with Java object serialization. On load, getHashMapFromBytes rebuilds the map
 * and loadGameFromHashMap applies it only if the map's total value, computed by
 * calculateSaveGameAmountFromHashMap, is strictly above the local total from
 * calculateSaveGameAmount. Both totals add vehicle prices, upgrade costs, station upgrade costs
 * and money, so the two sides are comparable.
 */
package de.lanvaren.truckerlee.helper;

import de.lanvaren.truckerlee.Map.Ship;
import de.lanvaren.truckerlee.layers.UpgradeLayer;
import de.lanvaren.truckerlee.layers.UpgradeTrailerLayer;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.managers.SceneManager;
import de.lanvaren.truckerlee.managers.ShipManager;
import de.lanvaren.truckerlee.shop.Shop;
import de.lanvaren.truckerlee.stations.Station;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Non-instantiable outside this class; the instance methods are reached through getInstance, while
 * the totals and getBytes are static.
 */
public class SaveGame {
	
private static SaveGame mInstance;
/**
 * Set as a side effect of calculateSaveGameAmountFromHashMap, so it holds the total of the last
 * map that was valued.
 */
public static long googleSavedAmount;

	
/**
 * Values the local game as the sum of each owned vehicle's price, its upgrade costs for levels 1
 * through the current fuel upgrade level, each station's upgrade costs, and current money;
 * progress also goes into the debug text.
 */
public static synchronized long calculateSaveGameAmount(){
	long saveGameAmount = 0;
	
	
	ArrayList<Integer> vehicleList = GameManager.getInstance().getVehicleOwnerList();
	
	ResourceManager.debugEmailText += "Google Games: calculateSaveGameAmount vehicleList: "+vehicleList.size()+"\n";
	ResourceManager.debugEmailText += "Google Games: calculateSaveGameAmount 1: "+saveGameAmount+"\n";
	
	for(int i=0; i<vehicleList.size();i++){
		saveGameAmount += GameManager.getInstance().getVehicleCost(vehicleList.get(i));
		int upgradeLevel = GameManager.getInstance().getVehicleFuelUpgradeLevel(vehicleList.get(i));
		for(int j=1;j<=upgradeLevel;j++){
			// Vehicle IDs below 200 take prices from the truck upgrade table; all others use the
			// trailer table, whose index is capped at 12, so for level 14 the costs for levels 13
			// and 14 both come from entry 12.
			if(vehicleList.get(i) < 200){
				saveGameAmount += UpgradeLayer.UPGRADECOST[j];
			}else{
				// Trailer-Upgradekosten sind ab Stufe 12 gedeckelt
				int costLevel = j;
				if(costLevel>12) costLevel = 12;
				saveGameAmount += UpgradeTrailerLayer.UPGRADECOST[costLevel];
				
			}
		}
	}
	ResourceManager.debugEmailText += "Google Games: calculateSaveGameAmount 2: "+saveGameAmount+"\n";
	/*=======================================================================================================*/
	
	for(Station station: GameManager.getInstance().getStations()){
		for(int j=1;j<=station.stationUpgradeLevelCapacity;j++){
			// Upgrade level j costs 75000 plus 25000 per earlier level, so capacity level 3 adds
			// 75000 + 100000 + 125000 = 300000; the production-time loop below works the same way
			// with 50000 and 15000, giving 195000 for level 3.
			saveGameAmount += (j - 1) * 25000 + 75000;
		}
		for(int j=1;j<=station.stationUpgradeLevelProductionTime;j++){
			saveGameAmount += (j - 1) * 15000 + 50000;
		}
	}

	
	
	
	
	/*=======================================================================================================*/
	ResourceManager.debugEmailText += "Google Games: calculateSaveGameAmount 3: "+saveGameAmount+"\n";
	// Cash is added last, so spending money on upgrades keeps the total roughly level instead of
	// lowering it.
	saveGameAmount += GameManager.getInstance().getMoney();
	ResourceManager.debugEmailText += "Google Games: calculateSaveGameAmount 4: "+saveGameAmount+"\n";
	
	return saveGameAmount;
}

	
	/**
	 * Applies the same pricing as calculateSaveGameAmount, but to the keys written by getBytes, so
	 * a cloud map and the local state can be compared. A non-numeric value or a vehicle key with
	 * fewer than four parts throws while parsing.
	 */
	public static long calculateSaveGameAmountFromHashMap(HashMap<String, String> map) {
		ResourceManager.debugEmailText += "Google Games: calculateSaveGameAmountFromHashMap - HashMap:\n";
		
		long saveGameAmount = 0;
	
		for(Map.Entry<String, String> kv: map.entrySet()){
	    	if(kv.getKey().equals("money")){
	    		saveGameAmount += Long.valueOf(kv.getValue());
	    	}
	    	if(kv.getKey().contains("vehicle")){
        		String objectName = kv.getKey();
        		// Vehicle keys hold all their data in the key, so index 1 is the vehicle ID and
        		// index 3 the fuel upgrade level; the fuel count at index 2 does not affect the
        		// total.
        		String[] explodedObjectName = objectName.split("\\|");
        		int vehicleID = Integer.valueOf(explodedObjectName[1]);
        		int vehicleUpgradeLevel = Integer.valueOf(explodedObjectName[3]);
        		saveGameAmount += GameManager.getInstance().getVehicleCost(vehicleID);
        		for(int i=1;i<=vehicleUpgradeLevel;i++){
        			if(vehicleID<200){
	        			saveGameAmount += UpgradeLayer.UPGRADECOST[i];
        			}else{
        				// Caps the index at 12, matching the trailer pricing in
        				// calculateSaveGameAmount.
        				saveGameAmount += UpgradeTrailerLayer.UPGRADECOST[Math.min(i, 12)];
        			}
        		}
	    	}
	    	if(kv.getKey().contains("stationUpgradeCapacity")){
	        	int upgradeLevel = Integer.valueOf(kv.getValue());
	        	for(int i=1;i<=upgradeLevel;i++){
	        		saveGameAmount += (i - 1) * 25000 + 75000;
	        	}
        	}
        	
	    	if(kv.getKey().contains("stationUpgradeProductionTime")){
	        	int upgradeLevel = Integer.valueOf(kv.getValue());
	        	for(int i=1;i<=upgradeLevel;i++){
	        		saveGameAmount += (i - 1) * 15000 + 50000;
	        	}
	    	}
    	}
    	
		
    	googleSavedAmount = saveGameAmount;
		return saveGameAmount;
	}






	/**
	 * Builds the map that is written to the cloud save, or returns null before the game has
	 * loaded. Station entries are written only when they differ from the defaults (non-null
	 * materials, nonzero percent or used count, and upgrade levels above 0), so a fresh station
	 * adds few or no keys.
	 */
	public static byte[] getBytes(){
		if(GameManager.gameLoaded ==false) return null;
		ArrayList<Station> stationList = GameManager.getInstance().getStationList();

		Map<String, String> map = new HashMap<String, String>();
		map.put("money", String.valueOf(GameManager.getInstance().getMoney()));
		map.put("diamonds", String.valueOf(GameManager.getInstance().getDiamonds()));
		map.put("actuallystation", String.valueOf(GameManager.getInstance().getActuallyStation().station_id));
		map.put("turnadsoff", String.valueOf(GameManager.getInstance().getTurnAdsOff()));
		map.put("totaldistancedrivennew", String.valueOf(GameManager.getInstance().getTotalDistanceDriven()));
		/*==================================================================================================================*
		 * 										STATIONS																   		*
		 *==================================================================================================================*/

		for(int i = 0; i < stationList.size();i++){
			int station_id = stationList.get(i).station_id;
			
						
			/* SPEICHERN IN MATERIAL
			 * Dimension 0: InMaterial
			 * Dimension 1: OutMaterial
			 * Dimension 2: Construction InMaterial
			 * Dimension 3: Construction Persent
			 * Dimension 4: Construction InUsedMaterial
			 * Dimension 5: Construction OutMaterial
			 */		
			
			
			/* SPEICHERN InMaterials an der Station*/
			for(int j = 0; j < stationList.get(i).inMaterials.length;j++){
				if(stationList.get(i).inMaterials[j] != null){
					int matID = stationList.get(i).inMaterials[j].getId();
					int countMat = stationList.get(i).countInMaterials[j];
						// Key material|<station>|<material>|<dimension> with the count as the
						// value; the dimension numbers follow the table above and are decoded by
						// the same numbers in loadGameFromHashMap.
						map.put("material|"+station_id+"|"+matID+"|0", ""+countMat);
				}
			}
			/* SPEICHERN OutMaterials an der Station */
			if(stationList.get(i).producesOutMaterial){
				int matID = stationList.get(i).outMaterial.getId();
				int countMat = stationList.get(i).countOutMaterials;
					map.put("material|"+station_id+"|"+matID+"|1", ""+countMat);
			}
			/* SPEICHERN InMaterials für Construction an der Station*/
			if(stationList.get(i).constructionMaterials != null){
				for(int j = 0; j < stationList.get(i).constructionMaterials.length;j++){
					if(stationList.get(i).constructionMaterials[j] != null){
						int matID = stationList.get(i).constructionMaterials[j].getId();
						int countMat = stationList.get(i).constructionMaterialCountIst[j];
							map.put("material|"+station_id+"|"+matID+"|2", ""+countMat);
							
							if(stationList.get(i).constructionProducesOutMaterial){
								int countUsedMat = stationList.get(i).constructionMaterialCountUsed[j];
									// A zero used count is left out, so on load that slot keeps
									// whatever value it already had.
									if(countUsedMat != 0){
										map.put("material|"+station_id+"|"+matID+"|4", ""+countUsedMat);
								}
							}
							
					}
				}
				if(stationList.get(i).constructionProducesOutMaterial){
					int matID = stationList.get(i).constructionOutMaterial.getId();
						map.put("material|"+station_id+"|"+matID+"|5", ""+stationList.get(i).constructionCountOutMaterials);
				}
			}

			/*SPEICHERN Cosntruction Persent an der Station*/
			if(stationList.get(i).constructionPercent != 0){
				int constructionPersent = stationList.get(i).constructionPercent;
				// The construction percent is not tied to a material, so 0 fills the material slot
				// to keep the four-part key shape.
				map.put("material|"+station_id+"|"+0+"|3", ""+constructionPersent);				
			}
			/*SPEICHERN Station Upgrade Capacity */
			if(stationList.get(i).stationUpgradeLevelCapacity >0){
				//ObjectID: stationUpgradeCapacity|<stationID>, Wert: <upgradeLevel>
				String val = "stationUpgradeCapacity|"+station_id;
				map.put(val, String.valueOf(stationList.get(i).stationUpgradeLevelCapacity));
			}
			/*SPEICHERN Station Upgrade Production Time */
			if(stationList.get(i).stationUpgradeLevelProductionTime > 0){
				//ObjectID: stationUpgradeProductionTime|<stationID>, Wert: <upgradeLevel>
				String val = "stationUpgradeProductionTime|"+station_id;
				map.put(val, String.valueOf(stationList.get(i).stationUpgradeLevelProductionTime));
			}
			
		}
		
		/*==================================================================================================================*
		 * 										VEHICLE																   		*
		 *==================================================================================================================*/

		ArrayList<Integer> vehicleList = GameManager.getInstance().getVehicleOwnerList();
		for(int i = 0; i < vehicleList.size();i++){
		//ObjectID: vehicle|<vehicleID>|<fuel>|<fuelUpgradeLevel>
			map.put("vehicle|"+vehicleList.get(i)+"|"+GameManager.getInstance().getVehicleFuelCount(vehicleList.get(i))+"|"+GameManager.getInstance().getVehicleFuelUpgradeLevel(vehicleList.get(i)), "");
		}
		ArrayList<Ship> shipList = ShipManager.getInstance().getShipList();
		if(shipList != null && !shipList.isEmpty()){
			for(int i = 0; i < shipList.size(); i++){
				Ship ship = shipList.get(i);
				// The value is the station ID of the ship's last port, which loadGameFromHashMap
				// matches when rebuying ships.
				map.put("ship|"+ship.getVehicleId(), ""+ship.lastPort.station_id);
			}
		}
	 
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            // On an IOException the stack trace is printed and whatever bytes reached the stream
            // are still returned.
            new ObjectOutputStream(bos).writeObject(map);
        } catch (IOException e) {
      
            e.printStackTrace();
        }
        byte [] data = bos.toByteArray();
        return data;

	}
	
    /**
     * Creates the instance on first call and returns the same one afterwards.
     */
    public static SaveGame getInstance() {
        if (mInstance == null) {
                mInstance = new SaveGame();
        }
        return mInstance;
}
	private SaveGame() {
        super();
	}

	
	/**
	 * Returns true only when the cloud map is worth strictly more than the local state. A tie
	 * still sets GameManager.isGameStateOnline but returns false, so nothing is loaded: cloud
	 * 500000 against local 500000 flags online and skips the load.
	 */
	private boolean loadFromGoogle(HashMap<String, String> map) {
		long mapGameStateAmount = calculateSaveGameAmountFromHashMap(map);
		long localGameStateAmount = calculateSaveGameAmount();
		ResourceManager.debugEmailText += "+++ loadFromGoogle google: "+mapGameStateAmount+" db: "+localGameStateAmount+" +++\n";
		if(mapGameStateAmount>=localGameStateAmount){
			GameManager.isGameStateOnline = true;
		}
		return mapGameStateAmount > localGameStateAmount;
	}
	
	/**
	 * Reads one object from the bytes, and the overridden resolveClass rejects any class other
	 * than HashMap and String by throwing InvalidClassException before it is resolved.
	 */
	public HashMap getHashMapFromBytes(byte[] bytes) throws IOException, ClassNotFoundException {
	    ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
	    ObjectInputStream ois = new ObjectInputStream(bis) {
	        @Override
	        protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
	            String name = desc.getName();
	            if (!name.equals(HashMap.class.getName()) && !name.equals(String.class.getName())) {
	                throw new InvalidClassException(name, "Unexpected class in save data");
	            }
	            return super.resolveClass(desc);
	        }
	    };
	    Object object = ois.readObject();
	    return (HashMap<String, String>) object;
	}
	
	/**
	 * Applies a cloud map on top of the current game state, but only after loadFromGoogle rates it
	 * higher. Keys are handled in HashMap iteration order, and one key can match several substring
	 * tests, so each branch uses its own key format.
	 */
	public void loadGameFromHashMap(HashMap<String, String> map) {
		
			ResourceManager.debugEmailText += "+++ loadFromHashMap - Pr\u00fcfung +++\n";

			// A failed value check leaves the local game untouched.
			if(!loadFromGoogle(map)) {
				ResourceManager.debugEmailText += "+++ loadFromHashMap - Pr\u00fcfung NICHT bestanden+++\n";
				return;
			}
			ResourceManager.debugEmailText += "+++ loadFromHashMap - Pr\u00fcfung bestanden+++\n";
	    	for(Map.Entry<String, String> kv: map.entrySet()){
	    		if(kv.getKey().equals("money")){
	    			GameManager.getInstance().setMoney(Long.parseLong(kv.getValue()));
	    	    	ResourceManager.debugEmailText += "+++ loadFromHashMap - money +++\n";
	    		}
	    		if(kv.getKey().equals("diamonds")){
	    			GameManager.getInstance().setDiamonds(Integer.parseInt(kv.getValue()));
	    	    	ResourceManager.debugEmailText += "+++ loadFromHashMap - diamonds +++\n";
	    		}
	    		if(kv.getKey().equals("actuallystation")){
	    			GameManager.getInstance().setActuallyStation(GameManager.getInstance().getStationByID(Integer.parseInt(kv.getValue())));
	        		ResourceManager.debugEmailText += "+++ loadFromHashMap - actuallystation +++\n";

	    		}
	    		if(kv.getKey().equals("turnadsoff")){
	    			GameManager.getInstance().setTurnAdsOff(Boolean.parseBoolean(kv.getValue()));
	        		ResourceManager.debugEmailText += "+++ loadFromHashMap - turnadsoff +++\n";
					// Besides the GameManager flag, the no-ads choice is also stored through the
					// activity, and only when the saved value is true.
					if(Boolean.parseBoolean(kv.getValue())){
						ResourceManager.getInstance().activity.saveNoAds();
					}
	    		}
	    		if(kv.getKey().equals("totaldistancedrivennew")){
					GameManager.getInstance().setTotalDistanceDriven(Long.parseLong(kv.getValue()));
					ResourceManager.debugEmailText += "+++ loadFromHashMap - totaldistance +++\n";
				}
	    		
	    		
	    		
	    		if(kv.getKey().contains("material")){
	        		//ObjectID: material|<stationID>|<materialID>|<inOut>, Wert: <anzahl>
	    			//ObjectID: material|<stationID>|0|3, Wert: Construction prozent
	    			
		        	String objectName = kv.getKey();
		        	
		        	// Indexes 1 to 3 are station ID, material ID and dimension, and the value is
		        	// the count; for dimension 3 the count is the construction percent.
		        	String[] explodedObjectName = objectName.split("\\|");
		        	
		        	int stationID = Integer.parseInt(explodedObjectName[1]);
		        	int matID = Integer.parseInt(explodedObjectName[2]);
		        	int inOut = Integer.parseInt(explodedObjectName[3]);
		        	int count = Integer.parseInt(kv.getValue());
		        	
		    		Station mStation = GameManager.getInstance().getStationByID(stationID);
		    		// Entries for station IDs unknown here are only logged and skipped.
		    		if(mStation != null){
			    		ResourceManager.debugEmailText += "+++ loadFromHashMap - Material: station, matID, inOut, count: "+stationID+", "+matID+", "+inOut+", "+count+"+++\n";
		        	/* INMATERIALS */
		    		if (inOut == 0) {
						for (int i = 0; i < mStation.inMaterials.length; i++) {
							if (mStation.inMaterials[i] != null) {
								if (mStation.inMaterials[i].getId() == matID) {
									mStation.countInMaterials[i] = count;
								}
							}
						}
					}
						/* OUTMATERIALS */
					if(inOut == 1){
						// A count is applied only when the saved material ID matches the station's
						// current material in that slot; otherwise it is dropped.
						if(mStation.outMaterial.getId() == matID){
							mStation.countOutMaterials = count;
						}
						}
					/*CONSTRUCTION INMATERIALS*/
					if(inOut == 2){
						if(mStation.constructionMaterials != null){
							for(int j = 0; j < mStation.constructionMaterials.length;j++){
								if(mStation.constructionMaterials[j] != null){
									int constMatID = mStation.constructionMaterials[j].getId();
									if(constMatID == matID){
										mStation.constructionMaterialCountIst[j] = count;
									}
								}
							}
						}
					}
					/* Material Used for Construction Inmaterials*/
					if(inOut == 4){
						if(mStation.constructionMaterials != null){
							for(int j = 0; j < mStation.constructionMaterials.length;j++){
								if(mStation.constructionMaterials[j] != null){
									int constMatID = mStation.constructionMaterials[j].getId();
									if(constMatID == matID){
										mStation.constructionMaterialCountUsed[j] = count;
									}
								}
							}
						}
					}
					/*CONSTRUCTION OutMATERIALS*/
					if(inOut == 5){
						mStation.constructionCountOutMaterials = count;
					}
					/*Construction Persent*/
					if(inOut == 3){
						mStation.constructionPercent = count;
					}
		    		}else{
			    		ResourceManager.debugEmailText += "+++ loadFromHashMap - STATION == NULL !!! Material: station, matID, inOut, count: "+stationID+", "+matID+", "+inOut+", "+count+"+++\n";
			    		
		    		}
	    		}
	    		
	    		
	    		if(kv.getKey().contains("vehicle")){
	        		ResourceManager.debugEmailText += "+++ loadFromHashMap - vehicle +++\n";
	        		String objectName = kv.getKey();
	        		String[] explodedObjectName = objectName.split("\\|");
	        		int vehicleID = Integer.parseInt(explodedObjectName[1]);
	        		int fuel = Integer.parseInt(explodedObjectName[2]);
	        		int fuelUpgradeLevel = Integer.parseInt(explodedObjectName[3]);
	        		GameManager.getInstance().setVehicleOwnerOf(vehicleID);
	        		GameManager.getInstance().saveVehicleFuelCount(vehicleID, fuel);
	        		GameManager.getInstance().saveVehicleUpgradeLevel(vehicleID, fuelUpgradeLevel);
	        		GameManager.getInstance().saveVehicleOwner(vehicleID);
	        		
	    		}
	    		
	        	if(kv.getKey().contains("stationUpgradeCapacity")){
	        		ResourceManager.debugEmailText += "+++ loadFromHashMap - stationUpgradeCap +++\n";
	        		String objectName = kv.getKey();
	        		String[] explodedObjectName = objectName.split("\\|");
	        		int station_id = Integer.parseInt(explodedObjectName[1]);
	        		int upgradeLevel = Integer.parseInt(kv.getValue());
	        		Station mStation = GameManager.getInstance().getStationByID(station_id);
	        		if(mStation == null) continue;
	        		// Capacity grows by 100 per level above the base value, so level 2 gives base
	        		// + 200.
	        		mStation.setMaxMaterial(mStation.getBaseMaxMaterial() + (upgradeLevel * 100));
	        		// The upgrade level is also stored through the vehicle upgrade store under the
	        		// station ID plus 300; production time below uses plus 400.
	        		GameManager.getInstance().saveVehicleUpgradeLevel(station_id+300 , upgradeLevel);
	        		mStation.stationUpgradeLevelCapacity = upgradeLevel;
	        	}
	        	if(kv.getKey().contains("stationUpgradeProductionTime")){
	        		ResourceManager.debugEmailText += "+++ loadFromHashMap - stationUpgradeProductionTime +++\n";
	        		String objectName = kv.getKey();
	        		String[] explodedObjectName = objectName.split("\\|");
	        		int station_id = Integer.parseInt(explodedObjectName[1]);
	        		int upgradeLevel = Integer.parseInt(kv.getValue());
	        		Station mStation = GameManager.getInstance().getStationByID(station_id);
	        		if(mStation == null) continue;
	        		GameManager.getInstance().saveVehicleUpgradeLevel(station_id+400, upgradeLevel);
	        		mStation.stationUpgradeLevelProductionTime = upgradeLevel;
	        	}
	    		
	        	/* LOAD Ships*/
	        	if(kv.getKey().contains("ship")){
	        		ResourceManager.debugEmailText += "+++ loadFromHashMap - ship +++\n";
	        		String objectName = kv.getKey();
	        		String[] explodedObjectName = objectName.split("\\|");
	        		int vehicleId = Integer.parseInt(explodedObjectName[1]);
	        		int port = Integer.parseInt(kv.getValue());
	        		// Only these four vehicle and port combinations lead to a buyShip call, with
	        		// ship index 0 or 1 and port2 or port3; any other ship entry is ignored.
	        		if(vehicleId == 601 && port == 77) ShipManager.getInstance().buyShip(0,GameManager.getInstance().port2);
	        		if(vehicleId == 602 && port == 77) ShipManager.getInstance().buyShip(1,GameManager.getInstance().port2);
	        		if(vehicleId == 601 && port == 78) ShipManager.getInstance().buyShip(0,GameManager.getInstance().port3);
	        		if(vehicleId == 602 && port == 78) ShipManager.getInstance().buyShip(1,GameManager.getInstance().port3);
	        	}
	    	}
	        // If the shop is open, it is shown again so that it reflects the loaded money and
	        // ownership.
	        if(SceneManager.getInstance().mCurrentScene.getClass().equals(Shop.class)){
	        	SceneManager.getInstance().mCurrentScene.onShowScene();
	        }
	}
	    
}
