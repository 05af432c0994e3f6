/*
 * Models a ship on the map as an AndEngine entity with four direction sprites, of which only the
 * one matching the current heading is visible. observation() stores a list of waypoints and calls
 * moveTo() on the first; each frame onManagedUpdate() advances the position vector along the unit
 * direction and, when within 10 units of the target, oberservationReachedPoint() steps to the next
 * waypoint or calls stopMoving() after the last. stopMoving() hands the ship to port2 or port3
 * depending on the goal string. Cargo is held in two hatch lists whose weight in tons is derived
 * from each material's user data string.
 */
package de.lanvaren.truckerlee.Map;

import com.badlogic.gdx.math.Vector2;

import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.stations.Port2;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

public class Ship extends Entity {
    
    /**
     * Port name read by stopMoving(); only "Port2" and "Port3" trigger a hand-over, any other
     * value or null just stops the ship.
     */
    private String goal;

	/**
	 * Waypoint path state written by observation(): the index of the waypoint being approached,
	 * the count taken from the x array, and the coordinate arrays paired by index.
	 */
	private int observationCurrentIndex;
	private int observationNumPoints;
	private float[] observationPointsX;
	private float[] observationPointsY;
	
	/**
	 * Reassigned by moveTo(), where sub() and nor() change it in place, so after each moveTo() it
	 * is the same unit vector object as vDirection.
	 */
	private Vector2 vShouldPos = new Vector2();
	private Vector2 vDirection = new Vector2();
	private boolean movingEnabled = false;
	
	/**
	 * observationRunning gates arrival detection in onManagedUpdate(); observationSetNextPoint
	 * suppresses that check on the frame right after a waypoint was reached.
	 */
	private boolean observationRunning = false;
	private boolean observationSetNextPoint = false;
	
		/**
		 * Public and also returned by the getters without copying, so callers may add or remove
		 * cargo directly, bypassing the capacity check in addShipLoading().
		 */
		public ArrayList <Material> loadedLoadingsHatch1 = new ArrayList<Material>();
		public ArrayList <Material> loadedLoadingsHatch2 = new ArrayList<Material>();
	private int shipId;
	private int vehicleId;
	
	private float shouldPosX;
	private float positionX;
	private float shouldPosY;
	private float positionY;
	/**
	 * Current position that onManagedUpdate() advances and copies onto all four sprites; the
	 * Entity's own position is not changed.
	 */
	private Vector2 vPos;
	
	private ITextureRegion textureShipSite;
	
	public static enum DIRECTION {
		NE, SE, SW, NW
	}
	
	private DIRECTION direction;
	/**
	 * Distance per second along vDirection, scaled by the frame's elapsed seconds.
	 */
	private float speed;
	
	/**
	 * Compared in tons against each hatch's weight, with half the value allowed per hatch.
	 */
	private int loadingCapatacy;
	
	private int loadingHatch; 
//number of hatches a ship has

	private Port2 portOfRegistry;
	public Port2 lastPort;

	private Sprite spriteNE;
	private Sprite spriteSE;
	private Sprite spriteSW;
	private Sprite spriteNW;

	
/**
 * 
 * @param shipId
 * @param vehicleId
 * @param shouldPosX
 * @param shouldPosY
 * @param loadingCapatacy
 * @param loadingHatch
 * @param textureNE
 * @param textureSE
 * @param textureSW
 * @param textureNW
 * @param textureShipSite
 * @param direction
 * @param speed
 * @param portOfRegistry
 */

	public Ship(int shipId, int vehicleId, float shouldPosX,
				float shouldPosY,
				int loadingCapatacy,
				int loadingHatch,
				ITextureRegion textureNE,
				ITextureRegion textureSE,
				ITextureRegion textureSW,
				ITextureRegion textureNW,
				ITextureRegion textureShipSite,
				DIRECTION direction,
				float speed,
				Port2 portOfRegistry
				) {
		// Starts at rest: target and current position are both the given start point, and the home
		// port also serves as the last port visited.
		this.shipId = shipId;
		this.vehicleId = vehicleId;
		
		this.shouldPosX = shouldPosX;
		this.positionX = shouldPosX;
		this.shouldPosY = shouldPosY;
		this.positionY = shouldPosY;
		this.vPos = new Vector2(shouldPosX, shouldPosY);
		
		this.textureShipSite = textureShipSite;
		this.direction = direction;
		this.speed = speed;
		
		this.loadingCapatacy = loadingCapatacy;
		this.loadingHatch = loadingHatch;
		
		this.portOfRegistry = portOfRegistry;
		this.lastPort = portOfRegistry;
		
		// All four sprites share the start position; they are moved together so switching
		// direction only toggles visibility.
		spriteNE = new Sprite(shouldPosX, shouldPosY, textureNE, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		//creation of a new sprite object including assigning texture, position and rendering engine
		spriteSE = new Sprite(shouldPosX, shouldPosY, textureSE, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		spriteSW = new Sprite(shouldPosX, shouldPosY, textureSW, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		spriteNW = new Sprite(shouldPosX, shouldPosY, textureNW, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		// Must run after the four sprites exist, since setDirection() changes their visibility; it
		// leaves exactly one visible before they are attached.
		setDirection(direction);
		attachChild(spriteNE);
		attachChild(spriteSE);
		attachChild(spriteSW);
		attachChild(spriteNW);
	}
	
	
		private void oberservationReachedPoint(){
			String message = "oberservationReachedPoint() "+observationCurrentIndex;
			
			// Advancing first means the index equals the point count exactly when the waypoint
			// just reached was the last one, e.g. with 6 points reaching index 5 makes it 6.
			observationCurrentIndex++;
			// Makes the next onManagedUpdate() skip the arrival test once, resetting the flag in
			// its else branch.
			observationSetNextPoint = true;
			
			if(observationCurrentIndex == observationNumPoints){
				// Reached last point of the path
				stopMoving();
			}else{
				// Move to the next point
				moveTo(observationPointsX[observationCurrentIndex],observationPointsY[observationCurrentIndex]);
				
			}	
		}

	/**
	 * 
	 * @param material
	 *            (material to load)
	 * @param hatch
	 *            (cargo hatch 1 or 2)
	 */

	public void addShipLoading(Material material, int hatch) {

		// The check runs before adding, so a hatch just under its limit still accepts any item;
		// with capacity 50 the limit is 50 / 2 = 25 tons, and a hatch holding 24 tons accepts a
		// 25-ton Container to reach 49. Hatch numbers other than 1 or 2 are ignored without
		// effect.
		if (hatch == 1) {
			if (getWeightFromMatialList (loadedLoadingsHatch1) < loadingCapatacy / 2) {
				loadedLoadingsHatch1.add (material);
			}
		} else if (hatch == 2) {
			if (getWeightFromMatialList (loadedLoadingsHatch2) < loadingCapatacy / 2) {
				loadedLoadingsHatch2.add (material);
			}	
		}
	}

	
	public void driveFromPort2ToPort3 (){
		// Fixed waypoint route; x and y values pair by index, and observation() takes the point
		// count from the x array.
		observation (
				new float[] { 667, 515, -234, -234, 713, 644  },
				new float[] { -1400, -1312, -1744, 2933, 3493, 3532 }
				);
	}

	
	public void driveFromPort3ToPort2 (){
		// Return route with its own seven waypoints, not the reverse of the outbound list.
		observation (
				new float[] { 515, 578, -234, -234, 666, 813, 750  },
				new float[] { 3454, 3412, 2940, -1744, -1224, -1309, -1350}
				);
	}
	
	
	public String getGoal() {
		return goal;
	}
	
	/**
	 * 
	 * @return loading of ship in hatch 1
	 */
	
	public ArrayList<Material> getLoadedLoadingsHatch1() {
		return loadedLoadingsHatch1;
	}
	
	public ArrayList<Material> getLoadedLoadingsHatch2() {
		return loadedLoadingsHatch2;
	}
	
	/**
	 * Weight in tons, computed fresh from the hatch list on each call.
	 */
	public float getLoading1Weight (){
		return getWeightFromMatialList (loadedLoadingsHatch1);
	}
	
	public float getLoading2Weight (){
		return getWeightFromMatialList (loadedLoadingsHatch2);
	}
	
	public int getShipId() {
		return shipId;
	}
	
	public ITextureRegion getTextureShipSite() {
		return textureShipSite;
	}
	
	public int getVehicleId() {
		return vehicleId;
	}
	
	/**
	 * Adds a fixed kilogram weight per material, keyed by the material's user data string, then
	 * returns tons. A null user data becomes "", and any unlisted name adds 0; an empty list
	 * returns 0 directly. Example: a Container (25000 kg) and Gold (200 kg) give 25200 / 1000 =
	 * 25.2 tons.
	 */
	public float getWeightFromMatialList (ArrayList <Material> list)
	{
		if (list.size() == 0) {return 0;} //if list == 0, return value of weight == 0
		
		float kg = 0;
		
		String  a = "";
		
		for(int i = 0; i < list.size(); i++){
			
			// Reset each pass so a null user data on this item does not reuse the previous item's
			// name.
			a = "";
			if (list.get(i).getUserData() != null){
				a = list.get(i).getUserData();
			}
			
				if (a.equals("Cole")) {
					kg = kg + 2500;
				}
				
					if (a.equals("Iron")) {
						kg = kg + 2500;
					} 
					
						if (a.equals("Wood")) {
							kg = kg + 2500;
						}
						
							if (a.equals("Sand")) {
								kg = kg + 2500;
							}
							
								if (a.equals("Rock")) {
									kg = kg + 2500;
								}
								
									if (a.equals("Board")) {
										kg = kg + 2500;
									}
									
										if (a.equals("Glass")) {
											kg = kg + 4000;
										}
										
											if (a.equals("Limestone")) {
												kg = kg + 2500;
											}
											
												if (a.equals("PlasticParts")) {
													kg = kg + 2000;
												}
												
													if (a.equals("Container")) {
														kg = kg + 25000;
													}
													
														if (a.equals("Steel")) {
															kg = kg + 5000;
														}
														
															if (a.equals("Transformator")) {
																kg = kg + 40000;
															}
															
																if (a.equals("Precastconcrete")) {
																	kg = kg + 35000;
																}
																
																	if (a.equals("Fish")) {
																		kg = kg + 2000;
																	}
																	
																		if (a.equals("Pig")) {
																			kg = kg + 2500;
																		}
																		
																			if (a.equals("Meat")) {
																				kg = kg + 2000;
																			}
																			
																				if (a.equals("Dynamit")) {
																					kg = kg + 1000;
																				}
																				
																					if (a.equals("Gold")) {
																						kg = kg + 200;
																					}
																					
																						if (a.equals("Yacht")) {
																							kg = kg + 40000;
																						}
																						
																							if (a.equals("Food")) {
																								kg = kg + 2000;
																							}
																							
																								if (a.equals("MilkTetra")) {
																									kg = kg + 2000;
																								}
																								
																									if (a.equals("Paper")) {
																										kg = kg + 5000;
																									}
																									
																										if (a.equals("Cable")) {
																											kg = kg + 5000;
																										}
																										
																											if (a.equals("Newspaper")) {
																												kg = kg + 2000;
																											}
																											
																												if (a.equals("Bauxite")) {
																													kg = kg + 2500;
																												}
																												
																													if (a.equals("Alu")) {
																														kg = kg + 3500;
																													}
																													
																														if (a.equals("LearJet")) {
																															kg = kg + 10000;
																														}
																														
																															if (a.equals("Wing")) {
																																kg = kg + 10000;
																															}
																															
																																if (a.equals("Windgenerator")) {
																																	kg = kg + 100000;
																																}
																																
																																	if (a.equals("Pipeline")) {
																																		kg = kg + 30000;
																																	}
																																	
																																		if (a.equals("Tank")) {
																																			kg = kg + 19000;
																																		}
																																		
																																			if (a.equals("Waste")) {
																																				kg = kg + 1500;
																																			}
																																			
																																				if (a.equals("Copper")) {
																																					kg = kg + 2500;
																																				}
																																				
																																					if (a.equals("Grain")) {
																																						kg = kg + 2500;
																																					}
																																					
																																						if (a.equals("Salt")) {
																																							kg = kg + 2500;
																																						}
																																						
																																							if (a.equals("Asphalt")) {
																																								kg = kg + 1000;
																																							}
																																							
																																								if (a.equals("Splitt")) {
																																									kg = kg + 2500;
																																								}
																																								
																																									if (a.equals("Fraesgut")) {
																																										kg = kg + 1000;
																																									}
																																									
																																										if (a.equals("Clay")) {
																																											kg = kg + 2000;
																																										}
			 
		}
		//To get the weight in Tons, from the amount
		return kg / 1000;
	}

	/**
	 * Sets a new target and heading; actual movement happens frame by frame in onManagedUpdate().
	 */
	public void moveTo(float shouldPosX, float shouldPosY) {
		// Start moving
		movingEnabled = true;
		
		this.shouldPosX = shouldPosX;
		this.shouldPosY = shouldPosY;
		
		this.vShouldPos = new Vector2(shouldPosX, shouldPosY);
		// Unit vector from the current position to the target, so per-frame movement depends only
		// on speed and elapsed time, not on distance.
		vDirection = vShouldPos.sub(vPos).nor();
		
		// Comparisons are strict and checked in sequence: from (0,0) to (-5,10) only the NW case
		// matches, while a target level on either axis matches none and keeps the previous sprite.
		if (this.shouldPosX < this.vPos.x && this.shouldPosY < this.vPos.y) {
			setDirection(DIRECTION.SW);
		}
		if (this.shouldPosX < this.vPos.x && this.shouldPosY > this.vPos.y) {
			setDirection(DIRECTION.NW);
		}
		if (this.shouldPosX > this.vPos.x && this.shouldPosY < this.vPos.y) {
			setDirection(DIRECTION.SE);
		}
		if (this.shouldPosX > this.vPos.x && this.shouldPosY > this.vPos.y) {
			setDirection(DIRECTION.NE);
		}
	}
	
	
	public void observation(float[] x,float[] y){
		observationRunning = true;
		
		observationPointsX = x;
		observationPointsY = y;
		// The caller must pass a non-empty x array and a y array at least as long, since x[0] and
		// y[index] are read directly.
		observationNumPoints = x.length;
		observationCurrentIndex = 0;
		
		moveTo(x[0],y[0]);
	}
	
	
	@Override
	public void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);

		// Nothing moves until moveTo() has been called, and stopMoving() halts all further
		// updates.
		if (movingEnabled) {
			// Update positions of the ship
			this.vPos.x += vDirection.x * speed * pSecondsElapsed;
			this.vPos.y += vDirection.y * speed * pSecondsElapsed;
			
			// A waypoint counts as reached inside a 10-unit box around the target, and only while
			// a path is running; at speed 100 and 0.016 s per frame the ship moves about 1.6 units
			// per frame.
			if(Math.abs( vPos.x-shouldPosX ) < 10 && Math.abs( vPos.y-shouldPosY ) < 10
					&& observationRunning & !observationSetNextPoint){
				
				oberservationReachedPoint();
				
			}else{
				observationSetNextPoint = false;
			}
			
			// All four sprites move together so the one made visible by setDirection() is always
			// at the current position.
			spriteNE.setPosition(vPos.x, vPos.y);
			spriteSE.setPosition(vPos.x, vPos.y);
			spriteSW.setPosition(vPos.x, vPos.y);
			spriteNW.setPosition(vPos.x, vPos.y);
		}
	}
	
	
	/**
	 * Exactly one sprite is shown, the one whose enum value matches the new direction.
	 */
	public void setDirection(DIRECTION direction) {
		this.direction = direction;
		spriteNE.setVisible(this.direction == DIRECTION.NE);
		spriteSE.setVisible(this.direction == DIRECTION.SE);
		spriteSW.setVisible(this.direction == DIRECTION.SW);
		spriteNW.setVisible(this.direction == DIRECTION.NW);
	}
	
	
	public void setGoal (String string){
		goal = string;
	}
	
	
	public void stopMoving() {
		String message = "stopMoving()"+this;
		// Cleared before notifying the port, so the ship is already stationary when
		// shipDrivesInPort() runs.
		movingEnabled = false;
        // The null check precedes equals() because goal is only set through setGoal().
        if (goal != null) {
        	if (goal.equals("Port2")) {
        		GameManager.getInstance().port2.shipDrivesInPort(this);
        		}
        	if (goal.equals("Port3")) {
        		GameManager.getInstance().port3.shipDrivesInPort(this);
        		}
        }
	}

}
