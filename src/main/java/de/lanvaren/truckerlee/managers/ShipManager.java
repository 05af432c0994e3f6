/*
 * Keeps the player's ships in one list and creates a ship of one of two types positioned at its
 * home port. It looks ships up by ship id or vehicle id and advances every ship each frame.
 * getInstance hands out a shared instance, although the constructor is public too.
 */
package de.lanvaren.truckerlee.managers;

import de.lanvaren.truckerlee.Map.Ship;
import de.lanvaren.truckerlee.stations.Port2;

import java.util.ArrayList;
import java.util.Iterator;

public class ShipManager {

	
	private static ShipManager instance;
	private static float SPEEDMULTIPLIER = 3.0f;

	private ArrayList<Ship> shipList;
	
	public static ShipManager getInstance(){
		if(instance == null){
			instance = new ShipManager();
		}
		return instance;
	}
	
	public ShipManager(){
		this.shipList = new ArrayList<Ship>();
	}
	
	public void buyShip(int typeId, Port2 homePort){
		
		Ship newShip;
		float x,y;
		// Ships face SW by default and NW when bought at port3.
		Ship.DIRECTION dir = Ship.DIRECTION.SW;
		if(homePort.equals(GameManager.getInstance().port3)){
			dir = Ship.DIRECTION.NW;
		}
		
		// Type 0 and type 1 differ in their ids (601/602), the value 350 versus 1050, the texture
		// set and the speed. Type 0 moves at 3 × 21 = 63 and type 1 at 3 × 29 = 87. Any other
		// typeId creates nothing.
		if(typeId == 0){
			
			// set x and y from home port
			if(homePort.equals(GameManager.getInstance().port2)){
				// Start positions are (750, -1350) at port2, (644, 3532) at port3 and the origin
				// for any other port.
				x = 750;
				y = -1350;
			}else if(homePort.equals(GameManager.getInstance().port3)){
				x = 644;
				y = 3532;
			}else{
				x=0;
				y=0;
			}
			newShip = new Ship(0, 601, x, y, 350, 2, ResourceManager.getInstance().textureMapShip1NE, 
					ResourceManager.getInstance().textureMapShip1SE, ResourceManager.getInstance().textureMapShip1SW,
					ResourceManager.getInstance().textureMapShip1NW, ResourceManager.getInstance().texturePort2Ship1, dir, SPEEDMULTIPLIER*21.0f, homePort);
			shipList.add(newShip);
			// A newly bought ship immediately counts as docked at its home port.
			homePort.shipArrivesInPort(newShip);
			
		}else if(typeId == 1){
			
			// set x and y from home port
			if(homePort.equals(GameManager.getInstance().port2)){
				x = 750;
				y = -1350;
			}else if(homePort.equals(GameManager.getInstance().port3)){
				x = 644;
				y = 3532;
			}else{
				x=0;
				y=0;
			}
			newShip = new Ship(1, 602, x, y, 1050, 2, ResourceManager.getInstance().textureMapShip2NE, 
					ResourceManager.getInstance().textureMapShip2SE, ResourceManager.getInstance().textureMapShip2SW,
					ResourceManager.getInstance().textureMapShip2NW, ResourceManager.getInstance().texturePort2Ship2, dir, SPEEDMULTIPLIER*29.0f, homePort);
			shipList.add(newShip);
			homePort.shipArrivesInPort(newShip);
		}
	}
	
	/**
	 * Removes every ship with this vehicle id. The iterator's remove keeps the loop valid while
	 * the list shrinks.
	 */
	public void deleteFromShipList(int vehicleId){
		Iterator<Ship> iterator = shipList.iterator();
		while(iterator.hasNext()){
			if(iterator.next().getVehicleId() == vehicleId){
				iterator.remove();
			}
		}
	}

	
	/**
	 * Compares the argument against getShipId and returns the first match, or null if there is
	 * none.
	 */
	public Ship getShipById(int typeId){
		for(int i = 0; i<shipList.size(); i++){
				if(shipList.get(i).getShipId() == typeId){
				
					return shipList.get(i);
			}
		}
		return null;
	}
	
	public Ship getShipByVehicleId(int vehicleId){
		for(int i = 0; i<shipList.size(); i++){
			if(shipList.get(i).getVehicleId() == vehicleId){
				
				return shipList.get(i);
			}
		}
		return null;
	}
	
	/**
	 * Returns the live list, so changes made by callers change this manager's ships.
	 */
	public ArrayList<Ship> getShipList(){
		return this.shipList;
	}
	
	 public void onManagedUpdate(final float pSecondsElapsed) {
		 if(shipList != null & !shipList.isEmpty()){
			 // The size is read once, so ships added during this pass are first updated on the
			 // next frame.
			 int size = shipList.size();
			 for(int i = 0; i<size; i++){
				 shipList.get(i).onManagedUpdate(pSecondsElapsed);
			 }
		 }
	 }
}
