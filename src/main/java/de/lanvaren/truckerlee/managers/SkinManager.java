/*
 * Holds a fixed catalogue of truck skins, built when getInstance first creates the instance, plus
 * one static selected skin. All lookups scan the list linearly by skin id or by vehicle id.
 * Because skinList is static but filled in the private constructor, the static
 * setSelectedSkin(int) finds nothing until getInstance has run once.
 */
package de.lanvaren.truckerlee.managers;

import de.lanvaren.truckerlee.helper.Skin;

import java.util.ArrayList;

public class SkinManager {
	
	private static SkinManager INSTANCE;
	
	/**
	 * Stays null until one of the setSelectedSkin overloads is called.
	 */
	private static Skin selectedSkin;
	
	/**
	 * Created once when the class loads; the constructor only appends to it.
	 */
	private static ArrayList<Skin> skinList;
	static{
		skinList = new ArrayList<Skin>();
	}
	public static SkinManager getInstance(){
		if(INSTANCE == null){
			INSTANCE = new SkinManager();
		}
		return INSTANCE;
	}
	
	public static Skin getSelectedSkin(){
		return selectedSkin;
	}
	
	public static void setSelectedSkin(Skin skin){
		SkinManager.selectedSkin = skin;
	}
	
    /**
     * Scans the whole list. If several skins share the id, the last one wins; if none match, the
     * selection is left unchanged.
     */
    public static void setSelectedSkin(int id){
    	for(Skin skin : skinList){
    		if(skin.getId() == id){
                setSelectedSkin(skin);
    		}
    	}
    }
	
	private SkinManager(){
		// Skin ids run from 501 to 509 in the order they are added. Ids 504 and 506 pass null for
		// the top texture.
		Skin s6 = new Skin(501, 107, 5, 0, "Skull & Bones", false, ResourceManager.getInstance().textureShopTruck7_1, ResourceManager.getInstance().textureTruck7Top_1, ResourceManager.getInstance().textureTruck7Bottum_1, ResourceManager.getInstance().textureTire6);
		Skin s7 = new Skin(502, 111, 5, 0, "Red Devil", false, ResourceManager.getInstance().textureShopTruck11_1, ResourceManager.getInstance().textureTruck11Top_1, ResourceManager.getInstance().textureTruck11Bottum_1, ResourceManager.getInstance().textureTire7);
		Skin s8 = new Skin(503, 105, 5, 0, "Swedish Dream", false, ResourceManager.getInstance().textureShopTruck5_1, ResourceManager.getInstance().textureTruck5Top_1, ResourceManager.getInstance().textureTruck5Bottum_1, ResourceManager.getInstance().textureTire8);
		Skin s9 = new Skin(504, 109, 5, 0, "Banana Split", false, ResourceManager.getInstance().textureShopTruck9_1, null, ResourceManager.getInstance().textureTruck9Bottum_1, ResourceManager.getInstance().textureTire6);
		Skin s12 = new Skin(505, 112, 10, 0, "Phantom", false, ResourceManager.getInstance().textureShopTruck12_1, ResourceManager.getInstance().textureTruck12Top_1, ResourceManager.getInstance().textureTruck12Bottum_1, ResourceManager.getInstance().textureTire7);
		Skin s13 = new Skin(506, 109, 10, 0, "Make Peace", false, ResourceManager.getInstance().textureShopTruck9_2, null, ResourceManager.getInstance().textureTruck9Bottum_2, ResourceManager.getInstance().textureTire14);
		Skin s14 = new Skin(507, 112, 10, 0, "Thunder", false, ResourceManager.getInstance().textureShopTruck12_2, ResourceManager.getInstance().textureTruck12Top_2, ResourceManager.getInstance().textureTruck12Bottum_2, ResourceManager.getInstance().textureTire15);
		Skin s15 = new Skin(508, 113, 5, 0, "Bad Day", false, ResourceManager.getInstance().textureShopTruck13_1, ResourceManager.getInstance().textureTruck13Top_1, ResourceManager.getInstance().textureTruck13Bottum_1, ResourceManager.getInstance().textureTire16);
		Skin s16 = new Skin(509, 103, 10, 0, "Schubert", false, ResourceManager.getInstance().textureShopTruck1_1, ResourceManager.getInstance().textureTruckTop_1, ResourceManager.getInstance().textureTruckBottum_1, ResourceManager.getInstance().textureTire17);
		
		
		
		skinList.add(s6);
		skinList.add(s7);
		skinList.add(s8);
		skinList.add(s9);
		skinList.add(s12);
		skinList.add(s13);
		skinList.add(s14);
		skinList.add(s15);
		skinList.add(s16);
	}
	
	/**
	 * Returns the first skin with this id, or null when none matches.
	 */
	public Skin getSkinFromSkinId(int id){
		for(Skin s : skinList){
			if(s.getId() == id){
				return s;
			}
		}
		return null;
	}
	
	/**
	 * Builds a new list on each call, in catalogue order; it is empty when no skin belongs to the
	 * vehicle.
	 */
	public ArrayList<Skin> getSkinListFromVehicleId(int vehicleID){
		ArrayList<Skin> returnList = new ArrayList<Skin>();
		
		for(Skin s : skinList){
			if(s.getVehicleID() == vehicleID){
				returnList.add(s);
			}
		}
		return returnList;
	}
	
	/**
	 * Stops at the first matching skin. Unlike getSkinListFromVehicleId, it builds no list.
	 */
	public boolean isSkinAvailableForVehicleID(int vehicleID){
      for(Skin s : skinList){
    	  if(s.getVehicleID() == vehicleID){
    		  return true;
    	  }
      }
      return false;
	}
}
