package de.lanvaren.truckerlee.scenes;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import de.lanvaren.truckerlee.helper.Terrain;
import de.lanvaren.truckerlee.managedscenes.ManagedGameScene;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.stations.Airport;
import de.lanvaren.truckerlee.stations.Bakery;
import de.lanvaren.truckerlee.stations.Bridge;
import de.lanvaren.truckerlee.stations.BridgeFactory;
import de.lanvaren.truckerlee.stations.CableFactory;
import de.lanvaren.truckerlee.stations.CarDealer;
import de.lanvaren.truckerlee.stations.CarFactory;
import de.lanvaren.truckerlee.stations.CarPartsFactory;
import de.lanvaren.truckerlee.stations.CementFactory;
import de.lanvaren.truckerlee.stations.ChemicalStation;
import de.lanvaren.truckerlee.stations.Clothingstore;
import de.lanvaren.truckerlee.stations.ConcreteFactory;
import de.lanvaren.truckerlee.stations.ConstructionSite;
import de.lanvaren.truckerlee.stations.Dairy;
import de.lanvaren.truckerlee.stations.Dam;
import de.lanvaren.truckerlee.stations.ElectricalStation;
import de.lanvaren.truckerlee.stations.Farm;
import de.lanvaren.truckerlee.stations.FishFactory;
import de.lanvaren.truckerlee.stations.FoodLogistic;
import de.lanvaren.truckerlee.stations.HolydayPark;
import de.lanvaren.truckerlee.stations.LearJetFactory;
import de.lanvaren.truckerlee.stations.MilitaryBase;
import de.lanvaren.truckerlee.stations.NuclearFusionPowerPlant;
import de.lanvaren.truckerlee.stations.PaperFactory;
import de.lanvaren.truckerlee.stations.Port;
import de.lanvaren.truckerlee.stations.PrecastConcretePartsFactory;
import de.lanvaren.truckerlee.stations.PrintingHouse;
import de.lanvaren.truckerlee.stations.RoadConstructionSite;
import de.lanvaren.truckerlee.stations.RoofTileFactory;
import de.lanvaren.truckerlee.stations.ShipYard;
import de.lanvaren.truckerlee.stations.Slaghterhouse;
import de.lanvaren.truckerlee.stations.SpaceCenter;
import de.lanvaren.truckerlee.stations.Station;
import de.lanvaren.truckerlee.stations.Supermarket;
import de.lanvaren.truckerlee.stations.TrainStation;
import de.lanvaren.truckerlee.stations.TrainStationUp;
import de.lanvaren.truckerlee.stations.TransformatorFactory;
import de.lanvaren.truckerlee.stations.VaccineManufacturer;
import de.lanvaren.truckerlee.stations.WindGeneratorFactory;
import de.lanvaren.truckerlee.stations.WindPark;
import de.lanvaren.truckerlee.stations.Windmill;
import de.lanvaren.truckerlee.stations.WingFactory;
import de.lanvaren.truckerlee.vehicles.Trailer;
import de.lanvaren.truckerlee.vehicles.Truck;
import org.andengine.entity.scene.IOnSceneTouchListener;

/**
 * Game scene whose contact listener drives station logic. Bodies and fixtures are identified only
 * by their String user data, and a station's behaviour is chosen by stationNew's type.
 */
public class GameLevel extends ManagedGameScene implements IOnSceneTouchListener {

	/**
	 * truck, trailer, terrain and stationNew are static and are read by the listener without null
	 * checks, except trailer in preSolve.
	 */
	private static Truck truck;
	private static Trailer trailer;
	private static Terrain terrain;
	private static Station stationNew;

	/**
	 * These counters are static, so every GameLevel instance and every station block shares them.
	 * Each station block gives them its own meaning. For example, numContainerContacts counts
	 * wheel-loader tires at the oil factory, crane-lifter hits at the port and wood on the sensor
	 * at the train station. Only the block matching stationNew's type runs, so meanings do not mix
	 * within one station. Nothing in this listener resets them when the station changes, so a
	 * leftover value carries into the next station's thresholds.
	 */
	private static int numTireTrailerContacts, numTireTruckContacts;
	public static int numContainerContacts = 0, numContainerChassisContacts = 0, numContainerChassisContacts2 = 0;
	private static int numLoadingSensorContacts = 0, numKetteTransformatorContacts = 0, numContactGasStationTruck = 0;
	public static int numTireWaterContacts = 0, numTrailerWallContacts = 0;
	/**
	 * Set true once both truck and trailer have more than one tire on ground; see the contact that
	 * raises it.
	 */
	private static boolean bGameStarts = false;

	/**
	 * Each call builds a new listener, but every instance reads and writes the same static
	 * counters and fields. Only one listener per world should be active, or each contact would be
	 * counted once per listener.
	 */
	private ContactListener contactListener() {
		ContactListener contactListener = new ContactListener() {
			public void beginContact(Contact contact) {
				final Fixture x1 = contact.getFixtureA();
				final Fixture x2 = contact.getFixtureB();
				// Fixture user data is cast to String as well, so any non-null fixture user data
				// must be a String. Fixture names ("TireTruck", "Ground", "Water") are matched
				// here; the body names further down are a separate namespace.
				if(x1.getUserData() != null && x2.getUserData() != null) {
					String fixtureName1 = (String) x1.getUserData();
					String fixtureName2 = (String) x2.getUserData();
					if(checkCrossUserData(fixtureName1, fixtureName2, "TireTruck", "Ground")) {
						numTireTruckContacts++;
						// bGameStarts is only raised at this point, when a truck tire starts
						// touching ground while more than one trailer tire already touches. If the
						// trailer tires land after the truck tires, the flag waits for the next
						// truck-tire ground contact. Example: truck 2, then trailer tires reach 2,
						// then a truck tire bounces and lands again, giving truck 3 > 1 and
						// trailer 2 > 1, so the flag is set. Nothing in this listener sets it back
						// to false.
						if(numTireTruckContacts > 1) {
							if(numTireTrailerContacts > 1) {
								bGameStarts = true;
							}
						}
					}
					if(checkCrossUserData(fixtureName1, fixtureName2, "TireTrailer", "Ground")) {
						numTireTrailerContacts++;
					}
					// The two orders of this pair are tested separately here and in the next block
					// so the fixture order can be either way. endContact decrements the same pair
					// through checkCrossUserData, which keeps numTireWaterContacts balanced.
					if(fixtureName1.equals("TireTruck") && fixtureName2.equals("Water")) {
						if(numTireWaterContacts == 0) {
							// Only the first truck tire to enter water brakes the truck; later
							// tires just raise the count. The impulse is -5 times the x velocity,
							// so it always opposes horizontal motion. At v.x = 14 it is -70 along
							// x; when reversing at v.x = -4 it is +20. The splash needs v.x > 12,
							// so reversing never plays it.
							Vector2 v = truck.getTruckBody().getLinearVelocity();
							// splash sound only above a certain speed
							if(v.x > 12) {
								if(GameManager.getInstance().isGameSoundOn())
									ResourceManager.getInstance().soundSplash.play();
							}
							truck.getTruckBody().applyLinearImpulse(new Vector2(v.x * -5, 0), truck.getTruckBody().getWorldCenter());
						}
						numTireWaterContacts++;
					}
					if(fixtureName2.equals("TireTruck") && fixtureName1.equals("Water")) {
						if(numTireWaterContacts == 0) {
							Vector2 v = truck.getTruckBody().getLinearVelocity();
							// splash sound only above a certain speed
							if(v.x > 12) {
								if(GameManager.getInstance().isGameSoundOn())
									ResourceManager.getInstance().soundSplash.play();
							}
							truck.getTruckBody().applyLinearImpulse(new Vector2(v.x * -5, 0), truck.getTruckBody().getWorldCenter());
						}
						numTireWaterContacts++;
					}
				}

				// Body user data is cast to String with no type check, so every non-null body user
				// data in the world must be a String or this contact throws ClassCastException.
				// Below this guard, trailer, terrain and stationNew are dereferenced with no null
				// check. They must therefore be assigned before any two named bodies touch.
				if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
					String nameforCollision1 = (String) x1.getBody().getUserData();
					String nameforCollision2 = (String) x2.getBody().getUserData();
					// This list decides which body names count as material for the hole and port
					// checks. A name missing here, such as "Waste", never goes through that
					// branch; "Waste" is handled in the RECYCLEYARD block instead. The list is not
					// the same as the preSolve "Gitter" list: "Gold" is here but not there, and
					// "Waste" is there but not here.
					String[] materialName = {"Cole", "Sand", "Wood", "Board", "Iron", "Steel", "Glass", "Rock",
							"Limestone", "Concrete", "Dynamit", "Gold", "Bauxite", "Alu", "Copper", "Grain", "Salt",
							"Asphalt", "Fraesgut", "Splitt", "Clay"};
					// Three different pairs ("wall"/"Mulde", "loadingKonus"/"trailer25tonne",
					// "wall"/"trailer21haken") feed the one counter numTrailerWallContacts.
					// endContact clears trailerWallContact only once the counter is at or below
					// zero, that is, after all of these contacts have ended.
					if(nameforCollision1.equals("wall") && nameforCollision2.equals("Mulde") || nameforCollision2.equals("wall") && nameforCollision1.equals("Mulde")) {
						numTrailerWallContacts++;
						if(numTrailerWallContacts > 0) {
							trailer.trailerWallContact = true;
						}
					}
					if(nameforCollision1.equals("loadingKonus") && nameforCollision2.equals("trailer25tonne") || nameforCollision2.equals("loadingKonus") && nameforCollision1.equals("trailer25tonne")) {
						numTrailerWallContacts++;
						if(numTrailerWallContacts > 0) {
							trailer.trailerWallContact = true;
						}
					}
					if(nameforCollision1.equals("wall") && nameforCollision2.equals("trailer21haken") || nameforCollision2.equals("wall") && nameforCollision1.equals("trailer21haken")) {
						numTrailerWallContacts++;
						if(numTrailerWallContacts > 0) {
							trailer.trailerWallContact = true;
						}
					}

					// This counts the truck bottom on the gas-station sensor; endContact lowers it
					// for the same pair.
					if(checkCrossUserData(nameforCollision1, nameforCollision2, "truck_bottum", "GasStationSensor")) {
						numContactGasStationTruck++;
					}

					// material falling into the hole near the end of the terrain is removed
					if(trailer.getPosition().x + 170 > terrain.getEndpoint().x) {
						if(nameforCollision2.equals("HoleBottum") || nameforCollision1.equals("HoleBottum")) {
							// The names in materialName are distinct, so at most one index matches
							// each side. materialHitsHole is therefore called at most once per
							// body for one contact event, and the order of the list does not
							// matter.
							for(int i = 0; i < materialName.length; i++) {
								if(nameforCollision1.equals(materialName[i]) && nameforCollision2.equals("HoleBottum")) {
									materialHitsHole(x1.getBody(), true);
								}
								if(nameforCollision2.equals(materialName[i]) && nameforCollision1.equals("HoleBottum")) {
									materialHitsHole(x2.getBody(), true);
								}
							}
						}
					}
					// material landing on the ship at the port
					if(trailer.getPosition().x - 50 > terrain.getEndpoint().x) {
						if(nameforCollision2.equals("PortBottum") || nameforCollision1.equals("PortBottum")) {
							for(int i = 0; i < materialName.length; i++) {
								if(nameforCollision1.equals(materialName[i]) && nameforCollision2.equals("PortBottum")) {
									materialHitsPort(x1.getBody(), false, 1);
								}
								if(nameforCollision2.equals(materialName[i]) && nameforCollision1.equals("PortBottum")) {
									materialHitsPort(x2.getBody(), false, 1);
								}
							}
						}
						if(nameforCollision2.equals("PortBottum2") || nameforCollision1.equals("PortBottum2")) {
							for(int i = 0; i < materialName.length; i++) {
								if(nameforCollision1.equals(materialName[i]) && nameforCollision2.equals("PortBottum2")) {
									materialHitsPort(x1.getBody(), false, 2);
								}
								if(nameforCollision2.equals(materialName[i]) && nameforCollision1.equals("PortBottum2")) {
									materialHitsPort(x2.getBody(), false, 2);
								}
							}
						}
					}

					// docking at loadingSensor2
					if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
						if(x1.getBody().getUserData().equals("Trailer5") |
								x1.getBody().getUserData().equals("Trailer23_2") |
								x1.getBody().getUserData().equals("Trailer16")) {
							if(x2.getBody().getUserData().equals("loadingSensor2")) {
								numLoadingSensorContacts++;
							}
						}
						if(x2.getBody().getUserData().equals("Trailer5") |
								x2.getBody().getUserData().equals("Trailer23_2") |
								x2.getBody().getUserData().equals("Trailer16")) {
							if(x1.getBody().getUserData().equals("loadingSensor2")) {
								numLoadingSensorContacts++;
							}
						}
						if(numLoadingSensorContacts > 0) {
							Station.setDock(true);
						}
					}

					// Road_Construction
					if(stationNew.getStationType().equals(ResourceManager.StationType.ROADCONSTRUCTIONSITE)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							// Asphalt - Fertiger
							if(nameforCollision1.equals("Asphalt") && nameforCollision2.equals("Asphaltfertiger") && x2.isSensor()) {
								asphaltHitsFertiger(x1.getBody(), true);
							}
							if(nameforCollision2.equals("Asphalt") && nameforCollision1.equals("Asphaltfertiger") && x1.isSensor()) {
								asphaltHitsFertiger(x2.getBody(), true);
							}
							// read message Body of WheelLoader (if it has been unloaded)
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts++;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts++;
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							// This fires on every qualifying begin while the count stays above 1,
							// so setWheelLoaderunloaded may be called more than once.
							if(numContainerContacts > 1) {
								((RoadConstructionSite)stationNew).setWheelLoaderunloaded();
							}
							if(numContainerChassisContacts2 > 1) {
								((RoadConstructionSite)stationNew).setWheelLoader2unloaded();
							}
						}
					}
					// ENDE Road_Construction

					// Port
					if(stationNew.getStationType().equals(ResourceManager.StationType.PORT)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("containerheber") && x2.getBody().getUserData().equals("Container") && x2.isSensor()) {
								numContainerContacts++;
							}
							if(x2.getBody().getUserData().equals("containerheber") && x1.getBody().getUserData().equals("Container") && x1.isSensor()) {
								numContainerContacts++;
							}
							if(x1.getBody().getUserData().equals("TrailerContainerChassis") && x2.getBody().getUserData().equals("Container") && x2.isSensor()) {
								numContainerChassisContacts++;
							}
							if(x2.getBody().getUserData().equals("TrailerContainerChassis") && x1.getBody().getUserData().equals("Container") && x1.isSensor()) {
								numContainerChassisContacts++;
							}
							if(x1.getBody().getUserData().equals("TrailerContainerChassis2") && x2.getBody().getUserData().equals("Container") && x2.isSensor()) {
								numContainerChassisContacts2++;
							}
							if(x2.getBody().getUserData().equals("TrailerContainerChassis2") && x1.getBody().getUserData().equals("Container") && x1.isSensor()) {
								numContainerChassisContacts2++;
							}
							// The crane lifter must have started touching the container sensor
							// twice without ending before the handoff runs. The order is: detach
							// the container from the trailer, attach it to the port, call
							// materialHitsHole with false, then clear the loaded flag. Clearing
							// the flag makes the handoff one-shot per load, so further lifter
							// contacts skip it.
							if(numContainerContacts > 1) {
								// connect container
								if(trailer.isContainerLoaded) {
									trailer.disconnectContainer();
									((Port) stationNew).connectContainer(trailer.getLoadedContainer());
									materialHitsHole(trailer.getLoadedContainer().getBody(), false);
									trailer.isContainerLoaded = false;
								}
							}
							// The counter is reset to 0 before disconnecting, so two fresh chassis
							// contacts are needed before the port releases a container again.
							// While the port is unloading, nothing happens and the counter keeps
							// its value.
							if(numContainerChassisContacts > 1) {
								// disconnect container
								if(!((Port) stationNew).unloading) {
									numContainerChassisContacts = 0;
									((Port) stationNew).disconnectContainer();
								}
							}
							// Same rule as for the first chassis: the counter is reset before
							// disconnect, and the whole step is skipped while the port is
							// unloading.
							if(numContainerChassisContacts2 > 1) {
								// disconnect container
								if(!((Port) stationNew).unloading) {
									numContainerChassisContacts2 = 0;
									((Port) stationNew).disconnectContainer();
								}
							}
						}
					}
					// ENDE:Port

					// TransformatorFactory
					if(stationNew.getStationType().equals(ResourceManager.StationType.TRANSFORMATORFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Transformator") && x2.getBody().getUserData().equals("Trailer4") && x2.isSensor()) {
								if(!((TransformatorFactory) stationNew).unloading) {
									((TransformatorFactory) stationNew).disconnectTransformator();
								}
							}
							if(x2.getBody().getUserData().equals("Transformator") && x1.getBody().getUserData().equals("Trailer4") && x1.isSensor()) {
								if(!((TransformatorFactory) stationNew).unloading) {
									((TransformatorFactory) stationNew).disconnectTransformator();
								}
							}
						}
					}
					// ENDE:TransformatorFactory

					// ElectricalStation
					if(stationNew.getStationType().equals(ResourceManager.StationType.ELECTRICALSTATION)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Transformator") && x2.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts++;
							}
							if(x2.getBody().getUserData().equals("Transformator") && x1.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts++;
							}
							// Two contacts between "Transformator" and "Kette" hand the
							// transformator to the station. The trailer's container detach and the
							// container-loaded flag are used for the transformator too.
							if(numKetteTransformatorContacts > 1) {
								// connect transformator
								if(trailer.isContainerLoaded) {
									trailer.disconnectContainer();
									((ElectricalStation) stationNew).connectTransformator(trailer.getLoadedTransformator());
									materialHitsHole(trailer.getLoadedTransformator().getBody(), false);
									trailer.isContainerLoaded = false;
								}
							}
							// At this station the trailer docks on "loadingSensor". The
							// "loadingSensor2" check near the top of this method also applies, and
							// both share one counter.
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer23_2") |
									x1.getBody().getUserData().equals("Trailer16")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer23_2") |
									x2.getBody().getUserData().equals("Trailer16")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(numLoadingSensorContacts > 0) {
								ElectricalStation.setDock(true);
							}
						}
					}
					// ENDE: ElectricalStation

					// CHEMICALSTATION
					if(stationNew.getStationType().equals(ResourceManager.StationType.CHEMICALSTATION)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("containerheber") && x2.getBody().getUserData().equals("Container") && x2.isSensor()) {
								numContainerContacts++;
							}
							if(x2.getBody().getUserData().equals("containerheber") && x1.getBody().getUserData().equals("Container") && x1.isSensor()) {
								numContainerContacts++;
							}
							if(x1.getBody().getUserData().equals("TrailerContainerChassis") && x2.getBody().getUserData().equals("Container") && x2.isSensor()) {
								numContainerChassisContacts++;
							}
							if(x2.getBody().getUserData().equals("TrailerContainerChassis") && x1.getBody().getUserData().equals("Container") && x1.isSensor()) {
								numContainerChassisContacts++;
							}
							// "Dynamit" on the loading sensor sets loadingSensorTouch; the shared
							// end block for this station clears it below 1.
							if(x1.getBody().getUserData().equals("loadingSensor") && x2.getBody().getUserData().equals("Dynamit")) {
								numLoadingSensorContacts++;
							}
							if(x2.getBody().getUserData().equals("loadingSensor") && x1.getBody().getUserData().equals("Dynamit")) {
								numLoadingSensorContacts++;
							}
							if(numLoadingSensorContacts > 0) {
								stationNew.loadingSensorTouch = true;
							}
							if(numContainerContacts > 1) {
								// For vehicle 224, the container that goes to the crane is chosen
								// by comparing the horizontal distance from each trailer body to
								// the crane's beam body. Example: trailer at x 40, trailer2 at x
								// 52, beam at 45 gives 5 against 7, so the first container is
								// taken. Equal distances take the second container. Each half
								// checks its own loaded flag, so an empty nearer half means
								// nothing is transferred on this contact.
								if(trailer.getVehicleID() == 224) {
									// double trailer: the container nearer to the crane is connected
									float disOne = Math.abs(trailer.getBodyTrailer().getPosition().x - ((ChemicalStation) stationNew).getCrane().getBalkenBody().getPosition().x);
									float disTwo = Math.abs(trailer.getBodyTrailer2().getPosition().x - ((ChemicalStation) stationNew).getCrane().getBalkenBody().getPosition().x);
									String distanceofCraneandPit = "dis:" + disOne + ", " + disTwo;
									if(disOne < disTwo) {
										if(trailer.isContainerLoaded) {
											trailer.disconnectContainer();
											((ChemicalStation) stationNew).connectContainer(trailer.getLoadedContainer());
											materialHitsHole(trailer.getLoadedContainer().getBody(), false);
											trailer.isContainerLoaded = false;
										}
									}
									else {
										if(trailer.isContainer2Loaded) {
											trailer.disconnectContainer2();
											((ChemicalStation) stationNew).connectContainer(trailer.getLoadedContainer2());
											materialHitsHole(trailer.getLoadedContainer2().getBody(), false);
											trailer.isContainer2Loaded = false;
										}
									}
								} else {
									if(trailer.isContainerLoaded) {
										trailer.disconnectContainer();
										((ChemicalStation) stationNew).connectContainer(trailer.getLoadedContainer());
										materialHitsHole(trailer.getLoadedContainer().getBody(), false);
										trailer.isContainerLoaded = false;
									}
								}
							}
							// Unlike at the port, the chassis counter is not reset here, so the
							// disconnect is tried again on each further qualifying begin while the
							// station is not unloading.
							if(numContainerChassisContacts > 1) {
								// disconnect old container body from trailer
								if(!((ChemicalStation) stationNew).unloading) {
									((ChemicalStation) stationNew).disconnectContainer();
								}
							}
						}
					}
					// ENDE: ChemicalStation

					// WoodStation
					if(stationNew.getStationType().equals(ResourceManager.StationType.WOODSTATION)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("loadingSensor") && x2.getBody().getUserData().equals("Wood")) {
								numLoadingSensorContacts++;
							}
							if(x2.getBody().getUserData().equals("loadingSensor") && x1.getBody().getUserData().equals("Wood")) {
								numLoadingSensorContacts++;
							}
							if(numLoadingSensorContacts > 0) {
								stationNew.loadingSensorTouch = true;
							}
							if(x1.getBody().getUserData().equals("ClawLeft") && x2.getBody().getUserData().equals("Wood")) {
								numContainerContacts++;
							}
							if(x2.getBody().getUserData().equals("ClawLeft") && x1.getBody().getUserData().equals("Wood")) {
								numContainerContacts++;
							}
						}
					}
					// GlassFactory
					if(stationNew.getStationType().equals(ResourceManager.StationType.GLASSFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("loadingSensor") && x2.getBody().getUserData().equals("Glass")) {
								numLoadingSensorContacts++;
							}
							if(x2.getBody().getUserData().equals("loadingSensor") && x1.getBody().getUserData().equals("Glass")) {
								numLoadingSensorContacts++;
							}
							if(numLoadingSensorContacts > 0) {
								stationNew.loadingSensorTouch = true;
							}
						}
					}
					// ENDE GlassFactory

					// Quarry
					if(stationNew.getStationType().equals(ResourceManager.StationType.QUARRY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("loadingSensor") && x2.getBody().getUserData().equals("Rock")) {
								numLoadingSensorContacts++;
							}
							if(x2.getBody().getUserData().equals("loadingSensor") && x1.getBody().getUserData().equals("Rock")) {
								numLoadingSensorContacts++;
							}
							if(numLoadingSensorContacts > 0) {
								stationNew.loadingSensorTouch = true;
							}
						}
					}
					// ENDE Quarry

					// FishFactory
					if(stationNew.getStationType().equals(ResourceManager.StationType.FISHFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(numLoadingSensorContacts > 0) {
								FishFactory.setDock(true);
							}
						}
					}
					// ENDE FishFactory

					// FoodLogistic
					if(stationNew.getStationType().equals(ResourceManager.StationType.FOODLOGISTICS)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(numLoadingSensorContacts > 0) {
								FoodLogistic.setDock(true);
							}
						}
					}
					// ENDE FoodLogistic

					// ConstructionSite
					if(stationNew.getStationType().equals(ResourceManager.StationType.CONSTRUCTIONSITE)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts++;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts++;
							}
							if(numContainerContacts > 1) {
								((ConstructionSite) stationNew).setWheelLoaderunloaded();
							}
						}
					}
					// ENDE ConstructionSite

					// OilFactory
					if(stationNew.getStationType().equals(ResourceManager.StationType.OILFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts++;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts++;
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							if(numContainerContacts > 1) {
								// These stations are reached through GameManager fields rather
								// than through stationNew, so the GameManager instance must be the
								// one in play when this type is current.
								GameManager.oilFactory.setWheelLoaderunloaded();
							}
							if(numContainerChassisContacts2 > 1) {
								GameManager.oilFactory.setWheelLoader2unloaded();
							}
						}
					}
					// ENDE OilFactory

					// Quarry
					if(stationNew.getStationType().equals(ResourceManager.StationType.QUARRY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts++;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts++;
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							if(numContainerContacts > 1) {
								// Two quarries share the QUARRY type and are told apart by
								// station_id: 19 goes to GameManager.querry and 39 to quarryUp.
								// Any other id reaches neither.
								if(stationNew.station_id == 19) {
									GameManager.querry.setWheelLoaderunloaded();
								}
								if(stationNew.station_id == 39) {
									GameManager.quarryUp.setWheelLoaderunloaded();
								}
							}
							if(numContainerChassisContacts2 > 1) {
								if(stationNew.station_id == 19) {
									GameManager.querry.setWheelLoader2unloaded();
								}
								if(stationNew.station_id == 39) {
									GameManager.quarryUp.setWheelLoader2unloaded();
								}
							}
						}
					}
					// ENDE Quarry

					// SandLimeBrickFactory
					if(stationNew.getStationType().equals(ResourceManager.StationType.SANDLIMEBRICKFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts++;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts++;
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							if(numContainerContacts > 1) {
								GameManager.sandLimeBrickFactory.setWheelLoaderunloaded();
							}
							if(numContainerChassisContacts2 > 1) {
								GameManager.sandLimeBrickFactory.setWheelLoader2unloaded();
							}
						}
					}
					// ENDE SandLimeBrickFactory

					// CarPartsFactory
					if(stationNew.getStationType().equals(ResourceManager.StationType.CARPARTSFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts++;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts++;
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							if(numContainerContacts > 1) {
								GameManager.carPartFactory.setWheelLoaderunloaded();
							}
							if(numContainerChassisContacts2 > 1) {
								GameManager.carPartFactory.setWheelLoader2unloaded();
							}
						}
					}
					// trailer docking
					if(stationNew.getStationType().equals(ResourceManager.StationType.CARPARTSFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(x1.getBody().getUserData().equals("Trailer16")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer16")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(numLoadingSensorContacts > 0) {
								CarPartsFactory.setDock(true);
							}
						}
					}
					// ENDE CarPartsFactory

					// CarFactory
					if(stationNew.getStationType().equals(ResourceManager.StationType.CARFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer16") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer16") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(numLoadingSensorContacts > 0) {
								CarFactory.setDock(true);
							}
							// The car factory counts wheel-loader tires in
							// numContainerChassisContacts because numContainerContacts is already
							// used for the crane lifter below.
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts++;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts++;
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							if(numContainerChassisContacts > 1) {
								GameManager.carFactory.setWheelLoaderunloaded();
							}
							if(numContainerChassisContacts2 > 1) {
								GameManager.carFactory.setWheelLoader2unloaded();
							}
							// connect material as Container
							if(x1.getBody().getUserData().equals("containerheber") && x2.getBody().getUserData().equals("Container") && x2.isSensor()) {
								numContainerContacts++;
							}
							if(x2.getBody().getUserData().equals("containerheber") && x1.getBody().getUserData().equals("Container") && x1.isSensor()) {
								numContainerContacts++;
							}
							if(numContainerContacts > 1) {
								// Same selection as at the chemical station: the half whose body
								// is horizontally nearer the CarFactory crane beam is unloaded,
								// and ties go to trailer2.
								if(trailer.getVehicleID() == 224) {
									float disOne = Math.abs(trailer.getBodyTrailer().getPosition().x - ((CarFactory) stationNew).getCrane().getBalkenBody().getPosition().x);
									float disTwo = Math.abs(trailer.getBodyTrailer2().getPosition().x - ((CarFactory) stationNew).getCrane().getBalkenBody().getPosition().x);
									String distanceofCraneandPit = "dis:" + disOne + ", " + disTwo;
									if(disOne < disTwo) {
										if(trailer.isContainerLoaded) {
											trailer.disconnectContainer();
											((CarFactory) stationNew).connectContainer(trailer.getLoadedContainer());
											materialHitsHole(trailer.getLoadedContainer().getBody(), false);
											trailer.isContainerLoaded = false;
										}
									}
									else {
										if(trailer.isContainer2Loaded) {
											trailer.disconnectContainer2();
											((CarFactory) stationNew).connectContainer(trailer.getLoadedContainer2());
											materialHitsHole(trailer.getLoadedContainer2().getBody(), false);
											trailer.isContainer2Loaded = false;
										}
									}
								}
								else {
									if(trailer.isContainerLoaded) {
										trailer.disconnectContainer();
										((CarFactory) stationNew).connectContainer(trailer.getLoadedContainer());
										materialHitsHole(trailer.getLoadedContainer().getBody(), false);
										trailer.isContainerLoaded = false;
									}
								}
							}
						}
					}
					// ENDE CarFactory

					// CarDealer
					if(stationNew.getStationType().equals(ResourceManager.StationType.CARDEALER)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("CarTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts++;
							}
							if(x2.getBody().getUserData().equals("CarTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts++;
							}
							// After setCarUnloaded the counter is set back to 0, so two new
							// "CarTire" contacts with the unloading zone are needed before it
							// fires again. endContact still decrements this counter when those
							// earlier contacts end.
							if(numContainerChassisContacts > 1) {
								((CarDealer) stationNew).setCarUnloaded();
								numContainerChassisContacts = 0;
							}
						}
					}
					// ENDE CarDealer

					// CementFactory
					if(stationNew.getStationType().equals(ResourceManager.StationType.CEMENTFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							// Any of the three cement trailers touching "alphaSensor" counts
							// toward the silo. contactSilo is called on the class, not on
							// stationNew, and fires on every qualifying begin while the count is
							// above zero.
							if(x1.getBody().getUserData().equals("alphaSensor") && x2.getBody().getUserData().equals("Trailer9") ||
									x1.getBody().getUserData().equals("alphaSensor") && x2.getBody().getUserData().equals("Trailer19_1") ||
									x1.getBody().getUserData().equals("alphaSensor") && x2.getBody().getUserData().equals("Trailer19_2")) {
								numLoadingSensorContacts++;
							}
							if(x2.getBody().getUserData().equals("alphaSensor") && x1.getBody().getUserData().equals("Trailer9") ||
									x2.getBody().getUserData().equals("alphaSensor") && x1.getBody().getUserData().equals("Trailer19_1") ||
									x2.getBody().getUserData().equals("alphaSensor") && x1.getBody().getUserData().equals("Trailer19_2")) {
								numLoadingSensorContacts++;
							}
							if(numLoadingSensorContacts > 0) {
								CementFactory.contactSilo();
							}
							// CEMENTLOADING Trailer9 and Trailer19_1
							if(x1.getBody().getUserData().equals("loadingKonus") && (x2.getBody().getUserData().equals("Trailer9") ||
									x2.getBody().getUserData().equals("Trailer19_1"))) {
								if(x2.isSensor()) {
									numContainerContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("loadingKonus") && (x1.getBody().getUserData().equals("Trailer9") ||
									x1.getBody().getUserData().equals("Trailer19_1"))) {
								if(x1.isSensor()) {
									numContainerContacts++;
									String numContainerContactsString = "" + numContainerContacts;
								}
							}
							// Loading is ready after two sensor contacts between "loadingKonus"
							// and Trailer9 or Trailer19_1. endContact turns it off as soon as the
							// count drops below 2, so on and off share the same boundary.
							if(numContainerContacts > 1) {
								((CementFactory)stationNew).setLoadingReady(true);
							}
							// CEMENTLOADING Trailer19_2
							if(x1.getBody().getUserData().equals("loadingKonus") && x2.getBody().getUserData().equals("Trailer19_2")) {
								if(x2.isSensor()) {
									numContainerChassisContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("loadingKonus") && x1.getBody().getUserData().equals("Trailer19_2")) {
								if(x1.isSensor()) {
									numContainerChassisContacts++;
								}
							}
							// Both GameManager cement factories are flagged, not just stationNew,
							// so the flag is correct whichever of the two is the current station.
							if(numContainerContacts > 1) {
								GameManager.cementFactory.setLoadingReady(true);
								GameManager.cementFactoryUp.setLoadingReady(true);
							}
							// Trailer19_2 is tracked on numContainerChassisContacts, separate from
							// the first trailer, so each half of the combination gets its own
							// ready flag. endContact clears it below 2.
							if(numContainerChassisContacts > 1) {
								GameManager.cementFactory.setLoadingReadyTrailer2(true);
								GameManager.cementFactoryUp.setLoadingReadyTrailer2(true);
							}
						}
					}
					// ENDE CementFactory

					// ConcreteFactory
					if(stationNew.getStationType().equals(ResourceManager.StationType.CONCRETEFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("alphaSensor") && x2.getBody().getUserData().equals("Trailer10")) {
								// Here the counter is set to 1 rather than incremented, so it
								// works as an on/off flag. endContact sets it to 0 on the first
								// "alphaSensor" contact that ends, even if the other trailer still
								// touches the silo.
								numLoadingSensorContacts = 1;
							}
							if(x2.getBody().getUserData().equals("alphaSensor") && x1.getBody().getUserData().equals("Trailer10")) {
								numLoadingSensorContacts = 1;
							}
							if(x1.getBody().getUserData().equals("alphaSensor") && x2.getBody().getUserData().equals("Trailer20")) {
								numLoadingSensorContacts = 1;
							}
							if(x2.getBody().getUserData().equals("alphaSensor") && x1.getBody().getUserData().equals("Trailer20")) {
								numLoadingSensorContacts = 1;
							}
							if(numLoadingSensorContacts > 0) {
								ConcreteFactory.contactSilo();
							}
							if(x1.getBody().getUserData().equals("loadingKonus") && x2.getBody().getUserData().equals("Trailer10")) {
								if(x2.isSensor()) {
									numContainerContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("loadingKonus") && x1.getBody().getUserData().equals("Trailer10")) {
								if(x1.isSensor()) {
									numContainerContacts++;
								}
							}
							if(x1.getBody().getUserData().equals("loadingKonus") && x2.getBody().getUserData().equals("Trailer20")) {
								if(x2.isSensor()) {
									numContainerContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("loadingKonus") && x1.getBody().getUserData().equals("Trailer20")) {
								if(x1.isSensor()) {
									numContainerContacts++;
								}
							}
							// Loading is ready once two "loadingKonus" sensor contacts exist with
							// Trailer10 or Trailer20 combined. endContact drops it below 2.
							if(numContainerContacts > 1) {
								((ConcreteFactory)stationNew).setLoadingReady(true);
							}
						}
					}
					// ENDE ConcreteFactory

					// Farm
					if(stationNew.getStationType().equals(ResourceManager.StationType.FARM)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Trailer11") |
									x1.getBody().getUserData().equals("Trailer28")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer11") |
									x2.getBody().getUserData().equals("Trailer28")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(numLoadingSensorContacts > 0) {
								Farm.setDock(true);
							}
						}
					}
					// ENDE Farm

					// PrecastConcretePartsFactory
					if(stationNew.getStationType().equals(ResourceManager.StationType.PRECASTCONCRETEPARTSFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Precastconcrete") && x2.getBody().getUserData().equals("Trailer4") && x2.isSensor()) {
								numLoadingSensorContacts++;
							}
							if(x2.getBody().getUserData().equals("Precastconcrete") && x1.getBody().getUserData().equals("Trailer4") && x1.isSensor()) {
								numLoadingSensorContacts++;
							}
							// The precast part is only released from the factory after two sensor
							// contacts with Trailer4. The counter is the shared loading-sensor
							// counter, decremented in endContact.
							if(numLoadingSensorContacts > 1) {
								((PrecastConcretePartsFactory)stationNew).disconnectConcrete();
							}
						}
					}
					// ENDE PrecastConcretePartsFactory

					// Slaghterhouse
					if(stationNew.getStationType().equals(ResourceManager.StationType.SLAGHTERHOUSE)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Precastconcrete") && x2.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts++;
							}
							if(x2.getBody().getUserData().equals("Precastconcrete") && x1.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts++;
							}
							// Two contacts between "Precastconcrete" and "Kette" hand the part to
							// the slaughterhouse. The loaded flag guards the handoff so it runs
							// once per load.
							if(numKetteTransformatorContacts > 1) {
								// connect precastconcrete
								if(trailer.isContainerLoaded) {
									((Slaghterhouse) stationNew).connectPrecastConcrete(trailer.getLoadedPrecastConcrete());
									materialHitsHole(trailer.getLoadedPrecastConcrete().getBody(), false);
									trailer.isContainerLoaded = false;
								}
							}
							// loading threshold PIGS
							if(x1.getBody().getUserData().equals("Trailer11") |
									x1.getBody().getUserData().equals("Trailer28")) {
								if(x2.getBody().getUserData().equals("unloadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer11") |
									x2.getBody().getUserData().equals("Trailer28")) {
								if(x1.getBody().getUserData().equals("unloadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(numLoadingSensorContacts > 0) {
								Slaghterhouse.setDockedForPigs(true);
							}
							// loading threshold MEAT
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numContainerContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numContainerContacts++;
								}
							}
							// One meat-trailer contact is enough to dock for meat.
							if(numContainerContacts > 0) {
								Slaghterhouse.setDockedForMeat(true);
							}
						}
					}
					// ENDE Slaghterhouse

					// Dam
					if(stationNew.getStationType().equals(ResourceManager.StationType.DAM)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Transformator") && x2.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts++;
							}
							if(x2.getBody().getUserData().equals("Transformator") && x1.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts++;
							}
							// Two "Kette" contacts with the "Transformator" hand it to the dam;
							// the loaded flag makes it once per load.
							if(numKetteTransformatorContacts > 1) {
								// connect Transformator
								if(trailer.isContainerLoaded) {
									trailer.disconnectContainer();
									((Dam) stationNew).connectTransformator(trailer.getLoadedTransformator());
									materialHitsHole(trailer.getLoadedTransformator().getBody(), false);
									trailer.isContainerLoaded = false;
								}
							}
						}
					}
					// ENDE Dam

					// Goldmine
					if(stationNew.getStationType().equals(ResourceManager.StationType.GOLDMINE)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts++;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts++;
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							if(numContainerContacts > 1) {
								GameManager.goldmine.setWheelLoaderunloaded();
							}
							if(numContainerChassisContacts2 > 1) {
								GameManager.goldmine.setWheelLoader2unloaded();
							}
						}
					}
					// ENDE Goldmine

					// ShipYard
					if(stationNew.getStationType().equals(ResourceManager.StationType.SHIPYARD)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Yacht") && x2.getBody().getUserData().equals("Bock1") && x1.isSensor()) {
								numContainerContacts++;
							}
							if(x2.getBody().getUserData().equals("Yacht") && x1.getBody().getUserData().equals("Bock1") && x2.isSensor()) {
								numContainerContacts++;
							}
							// A single contact is enough here (>= 1), and the "Yacht" fixture
							// itself must be the sensor. This fires on every qualifying begin
							// while the count stays at 1 or more.
							if(numContainerContacts >= 1) {
								((ShipYard) stationNew).disconnectYacht();
							}
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer16") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer16") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(numLoadingSensorContacts > 0) {
								ShipYard.setDocked(true);
							}
						}
					}
					// ENDE ShipYard

					// HolydayPark
					if(stationNew.getStationType().equals(ResourceManager.StationType.HOLYDAYPARK)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Yacht") && x2.getBody().getUserData().equals("Gurt1") && x1.isSensor()) {
								numContainerContacts++;
							}
							if(x2.getBody().getUserData().equals("Yacht") && x1.getBody().getUserData().equals("Gurt1") && x2.isSensor()) {
								numContainerContacts++;
							}
							// One contact between the "Yacht" sensor and "Gurt1" is enough for the
							// handoff; the loaded flag limits it to once per load.
							if(numContainerContacts >= 1) {
								if(trailer.isContainerLoaded) {
									((HolydayPark) stationNew).connectYacht(trailer.getLoadedYacht());
									materialHitsHole(trailer.getLoadedYacht().getBody(), false);
									trailer.isContainerLoaded = false;
								}
							}
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(numLoadingSensorContacts > 0) {
								HolydayPark.setDocked(true);
							}
						}
					}
					// ENDE HolydayPark

					// Dairy
					if(stationNew.getStationType().equals(ResourceManager.StationType.DAIRY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Precastconcrete") && x2.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts++;
							}
							if(x2.getBody().getUserData().equals("Precastconcrete") && x1.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts++;
							}
							if(numKetteTransformatorContacts > 1) {
								// connect precastconcrete
								if(trailer.isContainerLoaded) {
									((Dairy) stationNew).connectPrecastConcrete(trailer.getLoadedPrecastConcrete());
									materialHitsHole(trailer.getLoadedPrecastConcrete().getBody(), false);
									trailer.isContainerLoaded = false;
								}
							}
							// loading Trailer
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numContainerContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numContainerContacts++;
								}
							}
							if(numContainerContacts > 0) {
								// The dairy counts docking in numContainerContacts because
								// numKetteTransformatorContacts is used for the precast handoff
								// above.
								Dairy.setDock(true);
							}
						}
					}
					// ENDE Dairy

					// Tunnel
					if(stationNew.getStationType().equals(ResourceManager.StationType.TUNNEL)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts++;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts++;
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							if(numContainerContacts > 1) {
								// As with the other wheel-loader stations, two contacts per loader
								// are needed, and the GameManager instance is used rather than
								// stationNew.
								GameManager.tunnel.setWheelLoaderunloaded();
							}
							if(numContainerChassisContacts2 > 1) {
								GameManager.tunnel.setWheelLoader2unloaded();
							}
						}
					}
					// ENDE Tunnel

					// PaperFactory
					if(stationNew.getStationType().equals(ResourceManager.StationType.PAPERFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Paper") && x2.getBody().getUserData().equals("loadingSensor")) {
								numLoadingSensorContacts++;
							}
							if(x2.getBody().getUserData().equals("Paper") && x1.getBody().getUserData().equals("loadingSensor")) {
								numLoadingSensorContacts++;
							}
							if(numLoadingSensorContacts > 0) {
								// Paper touching the loading sensor marks loading as not free;
								// endContact frees it below 1 contact.
								PaperFactory.setLoadingFree(false);
							}
							// connect Precastconcrete
							if(x1.getBody().getUserData().equals("Precastconcrete") && x2.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts++;
							}
							if(x2.getBody().getUserData().equals("Precastconcrete") && x1.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts++;
							}
							// Two "Kette" contacts with the precast part hand it to the paper
							// factory, once per load.
							if(numKetteTransformatorContacts > 1) {
								if(trailer.isContainerLoaded) {
									((PaperFactory) stationNew).connectPrecastConcrete(trailer.getLoadedPrecastConcrete());
									materialHitsHole(trailer.getLoadedPrecastConcrete().getBody(), false);
									trailer.isContainerLoaded = false;
								}
							}
						}
					}
					// ENDE PaperFactory

					// PrintingHouse
					if(stationNew.getStationType().equals(ResourceManager.StationType.PRINTINGHOUSE)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer16") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer16") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(numLoadingSensorContacts > 0) {
								PrintingHouse.setDock(true);
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts++;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts++;
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							if(numContainerContacts > 1) {
								GameManager.printingHouse.setWheelLoaderunloaded();
							}
							if(numContainerChassisContacts2 > 1) {
								GameManager.printingHouse.setWheelLoader2unloaded();
							}
						}
					}
					// ENDE PrintingHouse

					// SuperMarket
					if(stationNew.getStationType().equals(ResourceManager.StationType.SUPERMARKET)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Trailer5")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(x1.getBody().getUserData().equals("Trailer16")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer16")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							// Trailer5, Trailer16 and Trailer23_2 each count separately, so two
							// trailer parts on the sensor give a count of 2. The dock stays set
							// until both contacts end.
							if(numLoadingSensorContacts > 0) {
								Supermarket.setDock(true);
							}
						}
					}
					// ENDE Supermarket

					// Space Center
					if(stationNew.getStationType().equals(ResourceManager.StationType.SPACECENTER)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Precastconcrete") && x2.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts++;
							}
							if(x2.getBody().getUserData().equals("Precastconcrete") && x1.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts++;
							}
							// Two "Kette" contacts with the precast part hand it to the space
							// center, once per load.
							if(numKetteTransformatorContacts > 1) {
								// connect precastconcrete
								if(trailer.isContainerLoaded) {
									((SpaceCenter) stationNew).connectPrecastConcrete(trailer.getLoadedPrecastConcrete());
									materialHitsHole(trailer.getLoadedPrecastConcrete().getBody(), false);
									trailer.isContainerLoaded = false;
								}
							}
							// connect container
							if(x1.getBody().getUserData().equals("containerheber") && x2.getBody().getUserData().equals("Container") && x2.isSensor()) {
								numContainerContacts++;
							}
							if(x2.getBody().getUserData().equals("containerheber") && x1.getBody().getUserData().equals("Container") && x1.isSensor()) {
								numContainerContacts++;
							}
							if(numContainerContacts > 1) {
								// Same nearer-half selection against the SpaceCenter crane beam;
								// ties go to trailer2.
								if(trailer.getVehicleID() == 224) {
									float disOne = Math.abs(trailer.getBodyTrailer().getPosition().x - ((SpaceCenter) stationNew).getCrane().getBalkenBody().getPosition().x);
									float disTwo = Math.abs(trailer.getBodyTrailer2().getPosition().x - ((SpaceCenter) stationNew).getCrane().getBalkenBody().getPosition().x);
									if(disOne < disTwo) {
										if(trailer.isContainerLoaded) {
											trailer.disconnectContainer();
											((SpaceCenter) stationNew).connectContainer(trailer.getLoadedContainer());
											materialHitsHole(trailer.getLoadedContainer().getBody(), false);
											trailer.isContainerLoaded = false;
										}
									}
									else {
										if(trailer.isContainer2Loaded) {
											trailer.disconnectContainer2();
											((SpaceCenter) stationNew).connectContainer(trailer.getLoadedContainer2());
											materialHitsHole(trailer.getLoadedContainer2().getBody(), false);
											trailer.isContainer2Loaded = false;
										}
									}
								}
								else {
									if(trailer.isContainerLoaded) {
										trailer.disconnectContainer();
										((SpaceCenter) stationNew).connectContainer(trailer.getLoadedContainer());
										materialHitsHole(trailer.getLoadedContainer().getBody(), false);
										trailer.isContainerLoaded = false;
									}
								}
							}
							// Docking process
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(numLoadingSensorContacts > 0) {
								SpaceCenter.setDock(true);
							}
						}
					}
					// ENDE SpaceCenter

					// Airport
					if(stationNew.getStationType().equals(ResourceManager.StationType.AIRPORT)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts++;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts++;
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							if(numContainerContacts > 1) {
								GameManager.airport.setWheelLoaderunloaded();
							}
							if(numContainerChassisContacts2 > 1) {
								GameManager.airport.setWheelLoader2unloaded();
							}
							if(x1.getBody().getUserData().equals("LearJet") && x2.getBody().getUserData().equals("Gurt2") && x1.isSensor()) {
								numKetteTransformatorContacts++;
							}
							if(x2.getBody().getUserData().equals("LearJet") && x1.getBody().getUserData().equals("Gurt2") && x2.isSensor()) {
								numKetteTransformatorContacts++;
							}
							// One sensor contact between "LearJet" and "Gurt2" suffices. It shares
							// numKetteTransformatorContacts, which this station uses for nothing
							// else.
							if(numKetteTransformatorContacts >= 1) {
								// connect LearJet
								if(trailer.isContainerLoaded) {
									((Airport) stationNew).connectLearJet(trailer.getLoadedLearJet());
									materialHitsHole(trailer.getLoadedLearJet().getBody(), false);
									trailer.isContainerLoaded = false;
								}
							}
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(numLoadingSensorContacts > 0) {
								Airport.setDocked(true);
							}
						}
					}
					// ENDE Airport

					// LearJetFactory
					if(stationNew.getStationType().equals(ResourceManager.StationType.LEARJETFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer16") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer16") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(numLoadingSensorContacts > 0) {
								LearJetFactory.setDocked(true);
							}
							if(x1.getBody().getUserData().equals("LearJet") && x2.getBody().getUserData().equals("Trailer4")) {
								numContainerContacts++;
							}
							if(x2.getBody().getUserData().equals("LearJet") && x1.getBody().getUserData().equals("Trailer4")) {
								numContainerContacts++;
							}
							// Two contacts between "LearJet" and "Trailer4" release the jet from
							// the factory.
							if(numContainerContacts > 1) {
								((LearJetFactory) stationNew).disconnectLearJet();
							}
						}
					}
					// ENDE LearJetFactory

					// TrainStation
					if(stationNew.getStationType().equals(ResourceManager.StationType.TRAINSTATION)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer16") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer16") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(numLoadingSensorContacts > 0) {
								TrainStation.setDock(true);
							}
							// Woodloading
							if(x1.getBody().getUserData().equals("Wood") && x2.getBody().getUserData().equals("loadingSensorWood")) {
								numContainerContacts++;
							}
							if(x2.getBody().getUserData().equals("Wood") && x1.getBody().getUserData().equals("loadingSensorWood")) {
								numContainerContacts++;
							}
							if(numContainerContacts > 0) {
								TrainStation.setLoadingFree(false);
							}
						}
					}
					// ENDE TrainStation
					// TrainStationUp
					if(stationNew.getStationType().equals(ResourceManager.StationType.TRAINSTATIONUP)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer16") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer16") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(numLoadingSensorContacts > 0) {
								TrainStationUp.setDock(true);
							}
							// Woodloading
							if(x1.getBody().getUserData().equals("Wood") && x2.getBody().getUserData().equals("loadingSensorWood")) {
								numContainerContacts++;
							}
							if(x2.getBody().getUserData().equals("Wood") && x1.getBody().getUserData().equals("loadingSensorWood")) {
								numContainerContacts++;
							}
							if(numContainerContacts > 0) {
								TrainStationUp.setLoadingFree(false);
							}
						}
					}
					// ENDE TrainStationUp

					// Wingfactory
					if(stationNew.getStationType().equals(ResourceManager.StationType.WINGFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer16") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer16") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(x1.getBody().getUserData().equals("Wing") && x2.getBody().getUserData().equals("Trailer17") && x2.isSensor()) {
								numContainerContacts++;
							}
							if(x2.getBody().getUserData().equals("Wing") && x1.getBody().getUserData().equals("Trailer17") && x1.isSensor()) {
								numContainerContacts++;
							}
							if(x1.getBody().getUserData().equals("Wing") && x2.getBody().getUserData().equals("Trailer17Back") && x1.isSensor()) {
								numContainerContacts++;
							}
							if(x2.getBody().getUserData().equals("Wing") && x1.getBody().getUserData().equals("Trailer17Back") && x2.isSensor()) {
								numContainerContacts++;
							}
							// The direction is reversed here: the factory releases the wing and
							// the trailer is marked loaded. This runs again on each further
							// qualifying begin while the count stays above 1.
							if(numContainerContacts > 1) {
								((WingFactory) stationNew).disconnectWing();
								trailer.isContainerLoaded = true;
							}
							if(numLoadingSensorContacts > 0) {
								WingFactory.setDock(true);
							}
						}
					}
					// ENDE Wingfactory

					// Windpark
					if(stationNew.getStationType().equals(ResourceManager.StationType.WINDPARK)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Wing") && x2.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts++;
							}
							if(x2.getBody().getUserData().equals("Wing") && x1.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts++;
							}
							if(x1.getBody().getUserData().equals("Windgenerator") && x2.getBody().getUserData().equals("Kette")) {
								numContainerChassisContacts++;
							}
							if(x2.getBody().getUserData().equals("Windgenerator") && x1.getBody().getUserData().equals("Kette")) {
								numContainerChassisContacts++;
							}
							// Wing and generator use separate counters but the same trailer flag
							// and the same disconnectWing call. Whichever counter reaches 2 first
							// takes the load, and the other then finds the flag already cleared.
							if(numKetteTransformatorContacts > 1) {
								// connect Wing
								if(trailer.isContainerLoaded) {
									trailer.disconnectWing();
									((WindPark) stationNew).connectWing(trailer.getLoadedWing());
									materialHitsHole(trailer.getLoadedWing().getBody(), false);
									trailer.isContainerLoaded = false;
								}
							}
							if(numContainerChassisContacts > 1) {
								// connect Generator
								if(trailer.isContainerLoaded) {
									trailer.disconnectWing();
									((WindPark) stationNew).connectGenerator(trailer.getLoadedWindGenerator());
									materialHitsHole(trailer.getLoadedWindGenerator().getBody(), false);
									trailer.isContainerLoaded = false;
								}
							}
						}
					}
					// ENDE Windpark

					// WindGeneratorfactory
					if(stationNew.getStationType().equals(ResourceManager.StationType.WINDGENERATORFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Windgenerator") && x2.getBody().getUserData().equals("Trailer17Back") && x1.isSensor()) {
								numContainerContacts++;
							}
							if(x2.getBody().getUserData().equals("Windgenerator") && x1.getBody().getUserData().equals("Trailer17Back") && x2.isSensor()) {
								numContainerContacts++;
							}
							// As at the wing factory, this loads the trailer: two sensor contacts
							// between "Windgenerator" and "Trailer17Back" release the generator
							// and mark the trailer loaded.
							if(numContainerContacts > 1) {
								((WindGeneratorFactory) stationNew).disconnectGenerator();
								trailer.isContainerLoaded = true;
							}
						}
					}
					// ENDE WindGeneratorfactory

					// NuclearFusionPowerPlant
					if(stationNew.getStationType().equals(ResourceManager.StationType.NUCLEARFUSIONPOWERPLANT)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							// connect container
							if(x1.getBody().getUserData().equals("containerheber") && x2.getBody().getUserData().equals("Container") && x2.isSensor()) {
								numContainerContacts++;
							}
							if(x2.getBody().getUserData().equals("containerheber") && x1.getBody().getUserData().equals("Container") && x1.isSensor()) {
								numContainerContacts++;
							}
							if(numContainerContacts > 1) {
								// Same nearer-half selection against the NuclearFusionPowerPlant
								// crane beam; ties go to trailer2.
								if(trailer.getVehicleID() == 224) {
									float disOne = Math.abs(trailer.getBodyTrailer().getPosition().x - ((NuclearFusionPowerPlant) stationNew).getCrane().getBalkenBody().getPosition().x);
									float disTwo = Math.abs(trailer.getBodyTrailer2().getPosition().x - ((NuclearFusionPowerPlant) stationNew).getCrane().getBalkenBody().getPosition().x);
									if(disOne < disTwo) {
										if(trailer.isContainerLoaded) {
											trailer.disconnectContainer();
											((NuclearFusionPowerPlant) stationNew).connectContainer(trailer.getLoadedContainer());
											materialHitsHole(trailer.getLoadedContainer().getBody(), false);
											trailer.isContainerLoaded = false;
										}
									}
									else {
										if(trailer.isContainer2Loaded) {
											trailer.disconnectContainer2();
											((NuclearFusionPowerPlant) stationNew).connectContainer(trailer.getLoadedContainer2());
											materialHitsHole(trailer.getLoadedContainer2().getBody(), false);
											trailer.isContainer2Loaded = false;
										}
									}
								}
								else {
									if(trailer.isContainerLoaded) {
										trailer.disconnectContainer();
										((NuclearFusionPowerPlant) stationNew).connectContainer(trailer.getLoadedContainer());
										materialHitsHole(trailer.getLoadedContainer().getBody(), false);
										trailer.isContainerLoaded = false;
									}
								}
							}
							// connect Transformator
							if(x1.getBody().getUserData().equals("Transformator") && x2.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts++;
							}
							if(x2.getBody().getUserData().equals("Transformator") && x1.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts++;
							}
							// Two "Kette" contacts with the "Transformator" hand it to the plant;
							// the loaded flag stops a second handoff.
							if(numKetteTransformatorContacts > 1) {
								if(trailer.isContainerLoaded) {
									trailer.disconnectContainer();
									((NuclearFusionPowerPlant) stationNew).connectTransformator(trailer.getLoadedTransformator());
									materialHitsHole(trailer.getLoadedTransformator().getBody(), false);
									trailer.isContainerLoaded = false;
								}
							}
						}
					}
					// ENDE NuclearFusionPowerPlant

					// Pipelinefactory
					if(stationNew.getStationType().equals(ResourceManager.StationType.PIPELINEFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Precastconcrete") && x2.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts++;
							}
							if(x2.getBody().getUserData().equals("Precastconcrete") && x1.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts++;
							}
							// There are no braces, so the outer if governs only the nested if. The
							// precast handoff needs two "Kette" contacts and a loaded trailer.
							if(numKetteTransformatorContacts > 1)
								if(trailer.isContainerLoaded) {
									GameManager.pipelineFactory.connectPrecastConcrete(trailer.getLoadedPrecastConcrete());
									materialHitsHole(trailer.getLoadedPrecastConcrete().getBody(), false);
									trailer.isContainerLoaded = false;
								}
							// Sensor for long pipelines
							if(x1.getBody().getUserData().equals("Pipeline") && x2.getBody().getUserData().equals("Trailer17Back")) {
								if(x1.isSensor()) {
									numLoadingSensorContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("Pipeline") && x1.getBody().getUserData().equals("Trailer17Back")) {
								if(x2.isSensor()) {
									numLoadingSensorContacts++;
								}
							}
							if(x1.getBody().getUserData().equals("Pipeline") && x2.getBody().getUserData().equals("Trailer17")) {
								if(x2.isSensor()) {
									numLoadingSensorContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("Pipeline") && x1.getBody().getUserData().equals("Trailer17")) {
								if(x1.isSensor()) {
									numLoadingSensorContacts++;
								}
							}
							// Two pipeline sensor contacts with either part of Trailer17 release
							// the pipeline, but only when GameManager.trailer17WasLong is set;
							// otherwise the contacts are only counted.
							if(numLoadingSensorContacts > 1)
								if(GameManager.trailer17WasLong) {
									GameManager.pipelineFactory.disconnectPipeline();
								}
						}
					}
					// ENDE Pipelinefactory

					// PipelineConstructionSite
					if(stationNew.getStationType().equals(ResourceManager.StationType.PIPELINECONSTRUCTIONSITE)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Pipeline") && x1.isSensor() && x2.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts++;
							}
							if(x2.getBody().getUserData().equals("Pipeline") && x2.isSensor() && x1.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts++;
							}
							if(numKetteTransformatorContacts > 1)
								if(trailer.isContainerLoaded) {
									// The pipeline is detached from the trailer through
									// disconnectWing, the same call the wind park uses.
									trailer.disconnectWing();
									GameManager.pipelineConstructionSite.connectPipeline(trailer.getLoadedPipeline());
									materialHitsHole(trailer.getLoadedPipeline().getBody(), false);
									trailer.isContainerLoaded = false;
								}
							// read message Body of WheelLoader (if it has been unloaded)
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts++;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts++;
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							if(numContainerContacts > 1) {
								GameManager.pipelineConstructionSite.setWheelLoaderunloaded();
							}
							if(numContainerChassisContacts2 > 1) {
								GameManager.pipelineConstructionSite.setWheelLoader2unloaded();
							}
						}
					}
					// ENDE PipelineConstructionSite

					// MilitaryBase
					if(stationNew.getStationType().equals(ResourceManager.StationType.MILITARYBASE)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(numLoadingSensorContacts > 0) {
								MilitaryBase.setDock(true);
							}
							if(x1.getBody().getUserData().equals("FuchsTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts++;
							}
							if(x2.getBody().getUserData().equals("FuchsTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts++;
							}
							if(x1.getBody().getUserData().equals("FuchsTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							if(x2.getBody().getUserData().equals("FuchsTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							// Three contacts are needed here, not two, before a Fuchs counts as
							// unloaded. The same applies to the second Fuchs below.
							if(numContainerContacts > 2) {
								GameManager.militaryBase.setFuchsunloaded();
							}
							if(numContainerChassisContacts2 > 2) {
								GameManager.militaryBase.setFuchs2unloaded();
							}
						}
					}
					// ENDE MilitaryBase

					// RecycleYard
					if(stationNew.getStationType().equals(ResourceManager.StationType.RECYCLEYARD)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("HoleBottum") && x2.getBody().getUserData().equals("Waste")) {
								materialHitsHole(x2.getBody(), true);
								// The body gets the string "null", not a null reference. Its user
								// data therefore still passes the null guards and still casts to
								// String, but it no longer equals "Waste", so the same body cannot
								// trigger the hole a second time. The local nameforCollision
								// strings were read before this call and still hold "Waste" for
								// the rest of this event.
								x2.getBody().setUserData("null");
							}
							if(x2.getBody().getUserData().equals("HoleBottum") && x1.getBody().getUserData().equals("Waste")) {
								materialHitsHole(x1.getBody(), true);
								x1.getBody().setUserData("null");
							}
							// loading threshold
							if(x1.getBody().getUserData().equals("loadingSensor") && x2.getBody().getUserData().equals("Glass")) {
								numLoadingSensorContacts++;
							}
							if(x2.getBody().getUserData().equals("loadingSensor") && x1.getBody().getUserData().equals("Glass")) {
								numLoadingSensorContacts++;
							}
							if(numLoadingSensorContacts > 0) {
								stationNew.loadingSensorTouch = true;
							}
						}
					}
					// ENDE RecycleYard

					// Cablefactory
					if(stationNew.getStationType().equals(ResourceManager.StationType.CABLEFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer16") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer16") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(numLoadingSensorContacts > 0) {
								CableFactory.setDock(true);
							}
							// read message Body of WheelLoader (if it has been unloaded)
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts++;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts++;
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							if(numContainerContacts > 1) {
								GameManager.cableFactory.setWheelLoaderunloaded();
							}
							if(numContainerChassisContacts2 > 1) {
								GameManager.cableFactory.setWheelLoader2unloaded();
							}
						}
					}
					// ENDE Cablefactory

					// WindMill
					if(stationNew.getStationType().equals(ResourceManager.StationType.WINDMILL)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("loadingKonus") && x2.getBody().getUserData().equals("trailer25tonne")) {
								if(x2.isSensor()) {
									numContainerContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("loadingKonus") && x1.getBody().getUserData().equals("trailer25tonne")) {
								if(x1.isSensor()) {
									numContainerContacts++;
								}
							}
							if(numContainerContacts > 0) {
								// One sensor contact between "loadingKonus" and "trailer25tonne"
								// is enough; endContact clears it below 1.
								Windmill.setLoadingReady(true);
							}
						}
					}
					// ENDE WindMill

					// Bakery
					if(stationNew.getStationType().equals(ResourceManager.StationType.BAKERY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Trailer5")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(x1.getBody().getUserData().equals("Trailer16")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer16")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(numLoadingSensorContacts > 0) {
								// Same per-trailer counting as the supermarket; endContact clears
								// the dock and resets the count to 0.
								Bakery.setDock(true);
							}
						}
					}
					// ENDE Bakery

					// Bridge Ramp
					if(stationNew.getStationType().equals(ResourceManager.StationType.BRIDGERAMP)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts++;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts++;
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							if(numContainerContacts > 1) {
								GameManager.bridgeRamp.setWheelLoaderunloaded();
							}
							if(numContainerChassisContacts2 > 1) {
								GameManager.bridgeRamp.setWheelLoader2unloaded();
							}
						}
					}
					// ENDE Bridge Ramp
					if(stationNew.getStationType().equals(ResourceManager.StationType.BRIDGE)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Bridgeelement") && x2.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts++;
							}
							if(x2.getBody().getUserData().equals("Bridgeelement") && x1.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts++;
							}
							// Two "Kette" contacts with the "Bridgeelement" hand it to the bridge,
							// detaching it through disconnectWing.
							if(numKetteTransformatorContacts > 1)
								if(trailer.isContainerLoaded) {
									trailer.disconnectWing();
									((Bridge) stationNew).connectBridgeElement(trailer.getLoadedBridgeElement());
									materialHitsHole(trailer.getLoadedBridgeElement().getBody(), false);
									trailer.isContainerLoaded = false;
								}
						}
					}
					// ENDE Bridge
					if(stationNew.getStationType().equals(ResourceManager.StationType.BRIDGEFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Bridgeelement") && x2.getBody().getUserData().equals("Trailer17") && x2.isSensor()) {
								numContainerContacts++;
							}
							if(x2.getBody().getUserData().equals("Bridgeelement") && x1.getBody().getUserData().equals("Trailer17") && x1.isSensor()) {
								numContainerContacts++;
							}
							if(x1.getBody().getUserData().equals("Bridgeelement") && x2.getBody().getUserData().equals("Trailer17Back") && x1.isSensor()) {
								numContainerContacts++;
							}
							if(x2.getBody().getUserData().equals("Bridgeelement") && x1.getBody().getUserData().equals("Trailer17Back") && x2.isSensor()) {
								numContainerContacts++;
							}
						}
						// The bridge element is released onto the trailer only after three sensor
						// contacts with Trailer17 and Trailer17Back combined. The trailer is then
						// marked loaded.
						if(numContainerContacts > 2) {
							((BridgeFactory) stationNew).disconnectBridgeElement();
							trailer.isContainerLoaded = true;
						}
					}
					// ENDE Bridgefactory
					if(stationNew.getStationType().equals(ResourceManager.StationType.PORT2)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							// Any contact that involves a "loadingSensor" body counts, whatever
							// the other body is. endContact clears the flag once the count is at
							// or below zero.
							if(x1.getBody().getUserData().equals("loadingSensor")) {
								numLoadingSensorContacts++;
							}
							if(x2.getBody().getUserData().equals("loadingSensor")) {
								numLoadingSensorContacts++;
							}
							if(numLoadingSensorContacts > 0)
								stationNew.loadingSensorTouch = true;
						}
					}
					if(stationNew.getStationType().equals(ResourceManager.StationType.SOLARPARK)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Precastconcrete") && x2.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts++;
							}
							if(x2.getBody().getUserData().equals("Precastconcrete") && x1.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts++;
							}
							// Precast handoff at the solar park, through the GameManager instance,
							// once per load.
							if(numKetteTransformatorContacts > 1)
								if(trailer.isContainerLoaded) {
									GameManager.solarPark.connectPrecastConcrete(trailer.getLoadedPrecastConcrete());
									materialHitsHole(trailer.getLoadedPrecastConcrete().getBody(), false);
									trailer.isContainerLoaded = false;
								}
							// connect Pipeline
							if(x1.getBody().getUserData().equals("Pipeline") && x1.isSensor() && x2.getBody().getUserData().equals("Kette")) {
								numContainerContacts++;
							}
							if(x2.getBody().getUserData().equals("Pipeline") && x2.isSensor() && x1.getBody().getUserData().equals("Kette")) {
								numContainerContacts++;
							}
							// The precast and pipeline handoffs share trailer.isContainerLoaded,
							// so only the first to complete runs for a given load.
							if(numContainerContacts > 1)
								if(trailer.isContainerLoaded) {
									trailer.disconnectWing();
									GameManager.solarPark.connectPipeline(trailer.getLoadedPipeline());
									materialHitsHole(trailer.getLoadedPipeline().getBody(), false);
									trailer.isContainerLoaded = false;
								}
							// Trailer Docking
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer23_2") |
									x1.getBody().getUserData().equals("Trailer16")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer23_2") |
									x2.getBody().getUserData().equals("Trailer16")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(numLoadingSensorContacts > 0) {
								// Newer stations dock through the static Station.setDock rather
								// than a station-specific method. endContact clears it below 1 and
								// resets the count to 0.
								Station.setDock(true);
							}
						}
					}
					// ENDE SolarPark
					if(stationNew.getStationType().equals(ResourceManager.StationType.SOLARPANELFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							// Trailer Docking
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer23_2") |
									x1.getBody().getUserData().equals("Trailer16")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer23_2") |
									x2.getBody().getUserData().equals("Trailer16")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(numLoadingSensorContacts > 0) {
								Station.setDock(true);
							}
						}
					}
					// ENDE SolarPanelFactory
					if(stationNew.getStationType().equals(ResourceManager.StationType.BOTTLESFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer16") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer16") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(numLoadingSensorContacts > 0) {
								Station.setDock(true);
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts++;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts++;
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							if(numContainerContacts > 1) {
								GameManager.bottlesFactory.setWheelLoaderunloaded();
							}
							if(numContainerChassisContacts2 > 1) {
								GameManager.bottlesFactory.setWheelLoader2unloaded();
							}
						}
					}
					// ENDE BottlesFactory
					if(stationNew.getStationType().equals(ResourceManager.StationType.BREWERY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer16") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer16") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(numLoadingSensorContacts > 0) {
								Station.setDock(true);
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts++;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts++;
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							if(numContainerContacts > 1) {
								GameManager.brewery.setWheelLoaderunloaded();
							}
							if(numContainerChassisContacts2 > 1) {
								GameManager.brewery.setWheelLoader2unloaded();
							}
						}
					}
					// ENDE Brewery
					if(stationNew.getStationType().equals(ResourceManager.StationType.STADION)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							// Trailer Docking
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer16") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer16") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(numLoadingSensorContacts > 0) {
								Station.setDock(true);
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts++;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts++;
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							if(numContainerContacts > 1) {
								GameManager.stadion.setWheelLoaderunloaded();
							}
							if(numContainerChassisContacts2 > 1) {
								GameManager.stadion.setWheelLoader2unloaded();
							}
						}
					}
					// ENDE Stadion
					if(stationNew.getStationType().equals(ResourceManager.StationType.QUARRYSPLITT)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts++;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts++;
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							if(numContainerContacts > 1) {
								GameManager.quarrySplitt.setWheelLoaderunloaded();
							}
							if(numContainerChassisContacts2 > 1) {
								GameManager.quarrySplitt.setWheelLoader2unloaded();
							}
						}
					}
					// ENDE QuarrySplitt
					// CLOTHINGSTORE
					if(stationNew.getStationType().equals(ResourceManager.StationType.CLOTHINGSTORE)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Precastconcrete") && x2.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts++;
							}
							if(x2.getBody().getUserData().equals("Precastconcrete") && x1.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts++;
							}
							// Same two-contact precast handoff as the other stations that take
							// precast parts.
							if(numKetteTransformatorContacts > 1) {
								// connect precastconcrete
								if(trailer.isContainerLoaded) {
									((Clothingstore) stationNew).connectPrecastConcrete(trailer.getLoadedPrecastConcrete());
									materialHitsHole(trailer.getLoadedPrecastConcrete().getBody(), false);
									trailer.isContainerLoaded = false;
								}
							}
						}
					}
					// ENDE CLOTHINGSTORE
					if(stationNew.getStationType().equals(ResourceManager.StationType.CLAYPIT)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts++;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts++;
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							if(numContainerContacts > 1) {
								GameManager.clayPit.setWheelLoaderunloaded();
							}
							if(numContainerChassisContacts2 > 1) {
								GameManager.clayPit.setWheelLoader2unloaded();
							}
						}
					}
					// ENDE CLAYPIT
					if(stationNew.getStationType().equals(ResourceManager.StationType.ROOFTILEFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("RoofTiles") && x2.getBody().getUserData().equals("loadingSensor")) {
								numLoadingSensorContacts++;
							}
							if(x2.getBody().getUserData().equals("RoofTiles") && x1.getBody().getUserData().equals("loadingSensor")) {
								numLoadingSensorContacts++;
							}
							if(numLoadingSensorContacts > 0) {
								// Roof tiles on the loading sensor mark loading as not free;
								// endContact frees it below 1.
								RoofTileFactory.setLoadingFree(false);
							}
						}
					}
					// ENDE RoofTile
					if(stationNew.getStationType().equals(ResourceManager.StationType.VACCINEMANUFACTURER)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer16") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer16") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(numLoadingSensorContacts > 0) {
								Station.setDock(true);
							}
							// As at the car factory, wheel-loader tires use the chassis counter,
							// leaving numContainerContacts for the crane lifter.
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts++;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts++;
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2++;
							}
							if(numContainerChassisContacts > 1) {
								GameManager.vaccineManufacturer.setWheelLoaderunloaded();
							}
							if(numContainerChassisContacts2 > 1) {
								GameManager.vaccineManufacturer.setWheelLoader2unloaded();
							}
							// connect material as Container
							if(x1.getBody().getUserData().equals("containerheber") && x2.getBody().getUserData().equals("Container") && x2.isSensor()) {
								numContainerContacts++;
							}
							if(x2.getBody().getUserData().equals("containerheber") && x1.getBody().getUserData().equals("Container") && x1.isSensor()) {
								numContainerContacts++;
							}
							if(numContainerContacts > 1) {
								// Same nearer-half selection against the VaccineManufacturer crane
								// beam; ties go to trailer2.
								if(trailer.getVehicleID() == 224) {
									float disOne = Math.abs(trailer.getBodyTrailer().getPosition().x - ((VaccineManufacturer) stationNew).getCrane().getBalkenBody().getPosition().x);
									float disTwo = Math.abs(trailer.getBodyTrailer2().getPosition().x - ((VaccineManufacturer) stationNew).getCrane().getBalkenBody().getPosition().x);
									if(disOne < disTwo) {
										if(trailer.isContainerLoaded) {
											trailer.disconnectContainer();
											((VaccineManufacturer) stationNew).connectContainer(trailer.getLoadedContainer());
											materialHitsHole(trailer.getLoadedContainer().getBody(), false);
											trailer.isContainerLoaded = false;
										}
									}
									else {
										if(trailer.isContainer2Loaded) {
											trailer.disconnectContainer2();
											((VaccineManufacturer) stationNew).connectContainer(trailer.getLoadedContainer2());
											materialHitsHole(trailer.getLoadedContainer2().getBody(), false);
											trailer.isContainer2Loaded = false;
										}
									}
								}
								else {
									if(trailer.isContainerLoaded) {
										trailer.disconnectContainer();
										((VaccineManufacturer) stationNew).connectContainer(trailer.getLoadedContainer());
										materialHitsHole(trailer.getLoadedContainer().getBody(), false);
										trailer.isContainerLoaded = false;
									}
								}
							}
						}
					}
					// ENDE Vaccinefactory

					if(stationNew.getStationType().equals(ResourceManager.StationType.VACCINATIONCENTER)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							// Trailer Docking
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer16") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer16") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts++;
								}
							}
							if(numLoadingSensorContacts > 0) {
								Station.setDock(true);
							}
						}
					}
					// ENDE VACCINATION CENTER
				}
			}
			// endContact mirrors beginContact. Each decrement must use the same pair, the same
			// sensor test and the same station type as the increment it undoes. If the conditions
			// differ, the counter is left above or below its true value and every threshold that
			// reads it shifts.
			public void endContact(Contact contact) {
				Fixture x1 = contact.getFixtureA();
				Fixture x2 = contact.getFixtureB();

				if(x1.getUserData() != null && x2.getUserData() != null) {
					String fixtureName1 = (String) x1.getUserData();
					String fixtureName2 = (String) x2.getUserData();
					if(checkCrossUserData(fixtureName1, fixtureName2, "TireTruck", "Ground")) {
						// The tire counters only go down here; numTireTruckContacts and
						// numTireTrailerContacts are not read again in endContact, so bGameStarts
						// is unaffected.
						numTireTruckContacts--;
					}
					if(checkCrossUserData(fixtureName1, fixtureName2, "TireTrailer", "Ground")) {
						numTireTrailerContacts--;
					}
					// This uses checkCrossUserData for the pair that beginContact tests in both
					// orders by hand. The counter returns to 0 once every truck tire has left the
					// water, so the next entry brakes again.
					if(checkCrossUserData(fixtureName1, fixtureName2, "TireTruck", "Water")) {
						numTireWaterContacts--;
					}
				}

				if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
					String nameforCollision1 = (String) x1.getBody().getUserData();
					String nameforCollision2 = (String) x2.getBody().getUserData();
					if(nameforCollision1.equals("wall") && nameforCollision2.equals("Mulde") || nameforCollision2.equals("wall") && nameforCollision1.equals("Mulde")) {
						numTrailerWallContacts--;
						// The flag drops only when the shared count of all three trailer-wall
						// pairs reaches zero or below.
						if(numTrailerWallContacts <= 0) {
							trailer.trailerWallContact = false;
						}
					}
					if(nameforCollision1.equals("loadingKonus") && nameforCollision2.equals("trailer25tonne") || nameforCollision2.equals("loadingKonus") && nameforCollision1.equals("trailer25tonne")) {
						numTrailerWallContacts--;
						if(numTrailerWallContacts <= 0) {
							trailer.trailerWallContact = false;
						}
					}
					if(nameforCollision1.equals("wall") && nameforCollision2.equals("trailer21haken") || nameforCollision2.equals("wall") && nameforCollision1.equals("trailer21haken")) {
						numTrailerWallContacts--;
						if(numTrailerWallContacts <= 0) {
							trailer.trailerWallContact = false;
						}
					}
					if(checkCrossUserData(nameforCollision1, nameforCollision2, "truck_bottum", "GasStationSensor")) {
						numContactGasStationTruck--;
					}

					if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
						// Docking process
						if(x1.getBody().getUserData().equals("Trailer5") |
								x1.getBody().getUserData().equals("Trailer23_2") |
								x1.getBody().getUserData().equals("Trailer16")) {
							if(x2.getBody().getUserData().equals("loadingSensor2")) {
								numLoadingSensorContacts--;
							}
						}
						if(x2.getBody().getUserData().equals("Trailer5") |
								x2.getBody().getUserData().equals("Trailer23_2") |
								x2.getBody().getUserData().equals("Trailer16")) {
							if(x1.getBody().getUserData().equals("loadingSensor2")) {
								numLoadingSensorContacts--;
							}
						}
						// This runs for every ended contact between two named bodies, at every
						// station and whatever the bodies are. Whenever numLoadingSensorContacts
						// is below 1 at that moment, Station.setDock(false) is called, even if the
						// contact that ended had nothing to do with docking.
						if(numLoadingSensorContacts < 1) {
							Station.setDock(false);
						}
					}

					// uncontact material as Container
					if(stationNew.getStationType().equals(ResourceManager.StationType.PORT)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("containerheber") && x2.getBody().getUserData().equals("Container") && x2.isSensor()) {
								numContainerContacts--;
							}
							if(x2.getBody().getUserData().equals("containerheber") && x1.getBody().getUserData().equals("Container") && x1.isSensor()) {
								numContainerContacts--;
							}
							// ContainerChassisContacts
							if(x1.getBody().getUserData().equals("TrailerContainerChassis") && x2.getBody().getUserData().equals("Container") && x2.isSensor()) {
								numContainerChassisContacts--;
							}
							if(x2.getBody().getUserData().equals("TrailerContainerChassis") && x1.getBody().getUserData().equals("Container") && x1.isSensor()) {
								numContainerChassisContacts--;
							}
							if(x1.getBody().getUserData().equals("TrailerContainerChassis2") && x2.getBody().getUserData().equals("Container") && x2.isSensor()) {
								numContainerChassisContacts2--;
							}
							if(x2.getBody().getUserData().equals("TrailerContainerChassis2") && x1.getBody().getUserData().equals("Container") && x1.isSensor()) {
								numContainerChassisContacts2--;
							}
						}
					}
					// The chemical station and the car factory share this end block. Both undo
					// crane-lifter, chassis and "Dynamit" contacts, although only the chemical
					// station counts "Dynamit" on begin.
					if(stationNew.getStationType().equals(ResourceManager.StationType.CHEMICALSTATION) || stationNew.getStationType().equals(ResourceManager.StationType.CARFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("containerheber") && x2.getBody().getUserData().equals("Container") && x2.isSensor()) {
								numContainerContacts--;
							}
							if(x2.getBody().getUserData().equals("containerheber") && x1.getBody().getUserData().equals("Container") && x1.isSensor()) {
								numContainerContacts--;
							}
							// ContainerChassisContacts
							if(x1.getBody().getUserData().equals("TrailerContainerChassis") && x2.getBody().getUserData().equals("Container") && x2.isSensor()) {
								numContainerChassisContacts--;
							}
							if(x2.getBody().getUserData().equals("TrailerContainerChassis") && x1.getBody().getUserData().equals("Container") && x1.isSensor()) {
								numContainerChassisContacts--;
							}
							if(x1.getBody().getUserData().equals("loadingSensor") && x2.getBody().getUserData().equals("Dynamit")) {
								numLoadingSensorContacts--;
							}
							if(x2.getBody().getUserData().equals("loadingSensor") && x1.getBody().getUserData().equals("Dynamit")) {
								numLoadingSensorContacts--;
							}
							if(numLoadingSensorContacts < 1) {
								stationNew.loadingSensorTouch = false;
							}
						}
					}

					// uncontact ElectricalStation
					if(stationNew.getStationType().equals(ResourceManager.StationType.ELECTRICALSTATION)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Transformator") && x2.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts--;
							}
							if(x2.getBody().getUserData().equals("Transformator") && x1.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts--;
							}
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer16") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer16") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(numLoadingSensorContacts < 1) {
								ElectricalStation.setDock(false);
							}
						}
					}
					// ENDE uncontact ElectricalStation

					// WoodStation
					if(stationNew.getStationType().equals(ResourceManager.StationType.WOODSTATION)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("loadingSensor") && x2.getBody().getUserData().equals("Wood")) {
								numLoadingSensorContacts--;
							}
							if(x2.getBody().getUserData().equals("loadingSensor") && x1.getBody().getUserData().equals("Wood")) {
								numLoadingSensorContacts--;
							}
							if(numLoadingSensorContacts < 1) {
								stationNew.loadingSensorTouch = false;
							}
							if(x1.getBody().getUserData().equals("ClawLeft") && x2.getBody().getUserData().equals("Wood")) {
								numContainerContacts--;
							}
							if(x2.getBody().getUserData().equals("ClawLeft") && x1.getBody().getUserData().equals("Wood")) {
								numContainerContacts--;
							}
						}
					}
					// ENDE uncontact Woodstation
					if(stationNew.getStationType().equals(ResourceManager.StationType.GLASSFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("loadingSensor") && x2.getBody().getUserData().equals("Glass")) {
								numLoadingSensorContacts--;
							}
							if(x2.getBody().getUserData().equals("loadingSensor") && x1.getBody().getUserData().equals("Glass")) {
								numLoadingSensorContacts--;
							}
							if(numLoadingSensorContacts < 1) {
								stationNew.loadingSensorTouch = false;
							}
						}
					}
					// ENDE glassFactory

					// Quarry
					if(stationNew.getStationType().equals(ResourceManager.StationType.QUARRY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("loadingSensor") && x2.getBody().getUserData().equals("Rock")) {
								numLoadingSensorContacts--;
							}
							if(x2.getBody().getUserData().equals("loadingSensor") && x1.getBody().getUserData().equals("Rock")) {
								numLoadingSensorContacts--;
							}
							if(numLoadingSensorContacts < 1) {
								stationNew.loadingSensorTouch = false;
							}
						}
					}
					// ENDE Quarry

					// FishFactory
					if(stationNew.getStationType().equals(ResourceManager.StationType.FISHFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(numLoadingSensorContacts < 1) {
								FishFactory.setDock(false);
							}
						}
					}
					// ENDE FishFactory
					// FoodLogistic
					if(stationNew.getStationType().equals(ResourceManager.StationType.FOODLOGISTICS)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(numLoadingSensorContacts < 1) {
								FoodLogistic.setDock(false);
							}
						}
					}
					// ENDE FoodLogistic
					if(stationNew.getStationType().equals(ResourceManager.StationType.CONSTRUCTIONSITE)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts--;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts--;
							}
						}
					}
					// ENDE Constructionsite

					// OilFactory
					if(stationNew.getStationType().equals(ResourceManager.StationType.OILFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts--;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts--;
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
						}
					}
					// ENDE OilFactory
					// Quarry
					if(stationNew.getStationType().equals(ResourceManager.StationType.QUARRY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts--;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts--;
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
						}
					}
					// ENDE Quarry
					// SandLimeBrickFactory
					if(stationNew.getStationType().equals(ResourceManager.StationType.SANDLIMEBRICKFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts--;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts--;
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
						}
					}
					// ENDE SandLimeBrickFactory

					// CarPartsFactory
					if(stationNew.getStationType().equals(ResourceManager.StationType.CARPARTSFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts--;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts--;
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
						}
					}
					if(stationNew.getStationType().equals(ResourceManager.StationType.CARPARTSFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(x1.getBody().getUserData().equals("Trailer16")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer16")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(numLoadingSensorContacts < 1) {
								CarPartsFactory.setDock(false);
							}
						}
					}
					// ENDE CarPartsFactory
					if(stationNew.getStationType().equals(ResourceManager.StationType.CARFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer16") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer16") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(numLoadingSensorContacts < 1) {
								CarFactory.setDock(false);
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts--;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts--;
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
						}
					}
					// ENDE CarFactory
					if(stationNew.getStationType().equals(ResourceManager.StationType.CARDEALER)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("CarTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts--;
							}
							if(x2.getBody().getUserData().equals("CarTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts--;
							}
						}
					}
					// ENDE CarDealer
					if(stationNew.getStationType().equals(ResourceManager.StationType.CEMENTFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							// uncontact silo for trailer
							if(x1.getBody().getUserData().equals("alphaSensor") && x2.getBody().getUserData().equals("Trailer9") ||
									x1.getBody().getUserData().equals("alphaSensor") && x2.getBody().getUserData().equals("Trailer19_1") ||
									x1.getBody().getUserData().equals("alphaSensor") && x2.getBody().getUserData().equals("Trailer19_2")) {
								numLoadingSensorContacts--;
							}
							if(x2.getBody().getUserData().equals("alphaSensor") && x1.getBody().getUserData().equals("Trailer9") ||
									x2.getBody().getUserData().equals("alphaSensor") && x1.getBody().getUserData().equals("Trailer19_1") ||
									x2.getBody().getUserData().equals("alphaSensor") && x1.getBody().getUserData().equals("Trailer19_2")) {
								numLoadingSensorContacts--;
							}
							if(numLoadingSensorContacts < 1) {
								CementFactory.uncontactSilo();
							}
							// CEMENTLOADING Trailer9 and Trailer19_1
							if(x1.getBody().getUserData().equals("loadingKonus") && (x2.getBody().getUserData().equals("Trailer9") ||
									x2.getBody().getUserData().equals("Trailer19_1"))) {
								if(x2.isSensor()) {
									numContainerContacts--;
								}
							}
							if(x2.getBody().getUserData().equals("loadingKonus") && (x1.getBody().getUserData().equals("Trailer9") ||
									x1.getBody().getUserData().equals("Trailer19_1"))) {
								if(x1.isSensor()) {
									numContainerContacts--;
								}
							}
							// Trailer19_2
							if(x1.getBody().getUserData().equals("loadingKonus") && x2.getBody().getUserData().equals("Trailer19_2")) {
								if(x2.isSensor()) {
									numContainerChassisContacts--;
								}
							}
							if(x2.getBody().getUserData().equals("loadingKonus") && x1.getBody().getUserData().equals("Trailer19_2")) {
								if(x1.isSensor()) {
									numContainerChassisContacts--;
								}
							}
							// Both GameManager cement factories are cleared below 2 contacts,
							// matching the > 1 threshold used in beginContact.
							if(numContainerContacts < 2) {
								GameManager.cementFactory.setLoadingReady(false);
								GameManager.cementFactoryUp.setLoadingReady(false);
							}
							if(numContainerChassisContacts < 2) {
								GameManager.cementFactory.setLoadingReadyTrailer2(false);
								GameManager.cementFactoryUp.setLoadingReadyTrailer2(false);
							}
						}
					}
					// ENDE CEMENTFACTORY

					if(stationNew.getStationType().equals(ResourceManager.StationType.CONCRETEFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							// uncontact silo for trailer
							if(x1.getBody().getUserData().equals("alphaSensor") && x2.getBody().getUserData().equals("Trailer10")) {
								// Setting to 0 instead of decrementing matches the begin side,
								// which sets 1. One ending contact from either trailer releases
								// the silo.
								numLoadingSensorContacts = 0;
							}
							if(x2.getBody().getUserData().equals("alphaSensor") && x1.getBody().getUserData().equals("Trailer10")) {
								numLoadingSensorContacts = 0;
							}
							if(x1.getBody().getUserData().equals("alphaSensor") && x2.getBody().getUserData().equals("Trailer20")) {
								numLoadingSensorContacts = 0;
							}
							if(x2.getBody().getUserData().equals("alphaSensor") && x1.getBody().getUserData().equals("Trailer20")) {
								numLoadingSensorContacts = 0;
							}
							if(numLoadingSensorContacts < 1) {
								ConcreteFactory.uncontactSilo();
							}
						}
						// uncontact loading cone for trailer
						if(x1.getBody().getUserData().equals("loadingKonus") && x2.getBody().getUserData().equals("Trailer10") && x2.isSensor()) {
							numContainerContacts--;
						}
						if(x2.getBody().getUserData().equals("loadingKonus") && x1.getBody().getUserData().equals("Trailer10") && x1.isSensor()) {
							numContainerContacts--;
						}
						if(x1.getBody().getUserData().equals("loadingKonus") && x2.getBody().getUserData().equals("Trailer20") && x2.isSensor()) {
							numContainerContacts--;
						}
						if(x2.getBody().getUserData().equals("loadingKonus") && x1.getBody().getUserData().equals("Trailer20") && x1.isSensor()) {
							numContainerContacts--;
						}
						// numContainerContacts below 2 clears the ready flag, matching the > 1
						// threshold used on begin.
						if(numContainerContacts < 2) {
							((ConcreteFactory)stationNew).setLoadingReady(false);
						}
					}
					if(stationNew.getStationType().equals(ResourceManager.StationType.FARM)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Trailer11") |
									x1.getBody().getUserData().equals("Trailer28")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer11") |
									x2.getBody().getUserData().equals("Trailer28")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(numLoadingSensorContacts < 1) {
								Farm.setDock(false);
							}
						}
					}

					// PrecastConcretePartsFactory
					if(stationNew.getStationType().equals(ResourceManager.StationType.PRECASTCONCRETEPARTSFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Precastconcrete") && x2.getBody().getUserData().equals("Trailer4") && x2.isSensor()) {
								numLoadingSensorContacts--;
							}
							if(x2.getBody().getUserData().equals("Precastconcrete") && x1.getBody().getUserData().equals("Trailer4") && x1.isSensor()) {
								numLoadingSensorContacts--;
							}
						}
					}
					// ENDE PrecastConcretePartsFactory

					// Slaghterhouse
					if(stationNew.getStationType().equals(ResourceManager.StationType.SLAGHTERHOUSE)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Precastconcrete") && x2.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts--;
							}
							if(x2.getBody().getUserData().equals("Precastconcrete") && x1.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts--;
							}
							// uncontact loading from trailer (pigs)
							if(x1.getBody().getUserData().equals("Trailer11") |
									x1.getBody().getUserData().equals("Trailer28")) {
								if(x2.getBody().getUserData().equals("unloadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer11") |
									x2.getBody().getUserData().equals("Trailer28")) {
								if(x1.getBody().getUserData().equals("unloadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							// uncontact loadingsensor Meat
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numContainerContacts--;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numContainerContacts--;
								}
							}
							// The meat and pig flags are cleared independently, each by its own
							// counter.
							if(numContainerContacts < 1) {
								Slaghterhouse.setDockedForMeat(false);
							}
							if(numLoadingSensorContacts < 1) {
								Slaghterhouse.setDockedForPigs(false);
							}
						}
					}
					// Ende Slaghterhouse

					// Dairy
					if(stationNew.getStationType().equals(ResourceManager.StationType.DAIRY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Precastconcrete") && x2.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts--;
							}
							if(x2.getBody().getUserData().equals("Precastconcrete") && x1.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts--;
							}
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numContainerContacts--;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numContainerContacts--;
								}
							}
							// Dairy docking uses numContainerContacts, matching the increment in
							// beginContact.
							if(numContainerContacts < 1) {
								Dairy.setDock(false);
							}
						}
					}
					// ENDE Dairy

					// Goldmine
					if(stationNew.getStationType().equals(ResourceManager.StationType.GOLDMINE)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts--;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts--;
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
						}
					}
					// ENDE Goldmine

					// Dam
					if(stationNew.getStationType().equals(ResourceManager.StationType.DAM)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Transformator") && x2.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts--;
							}
							if(x2.getBody().getUserData().equals("Transformator") && x1.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts--;
							}
						}
					}
					// ENDE Dam

					// ShipYard
					if(stationNew.getStationType().equals(ResourceManager.StationType.SHIPYARD)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer16") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer16") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(numLoadingSensorContacts < 1) {
								ShipYard.setDocked(false);
							}
						}
					}
					// ENDE ShipYard

					// HolydayPark
					if(stationNew.getStationType().equals(ResourceManager.StationType.HOLYDAYPARK)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(numLoadingSensorContacts < 1) {
								HolydayPark.setDocked(false);
							}
						}
					}
					// ENDE HolydayPark

					// Tunnel
					if(stationNew.getStationType().equals(ResourceManager.StationType.TUNNEL)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("loadingSensor") && x2.getBody().getUserData().equals("Rock")) {
								numLoadingSensorContacts--;
							}
							if(x2.getBody().getUserData().equals("loadingSensor") && x1.getBody().getUserData().equals("Rock")) {
								numLoadingSensorContacts--;
							}
							if(numLoadingSensorContacts < 1) {
								stationNew.loadingSensorTouch = false;
							}
							// read message Body of WheelLoader (if it has unloaded)
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts--;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts--;
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
						}
					}

					// Paperfactory
					if(stationNew.getStationType().equals(ResourceManager.StationType.PAPERFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Paper") && x2.getBody().getUserData().equals("loadingSensor")) {
								numLoadingSensorContacts--;
							}
							if(x2.getBody().getUserData().equals("Paper") && x1.getBody().getUserData().equals("loadingSensor")) {
								numLoadingSensorContacts--;
							}
							if(numLoadingSensorContacts < 1) {
								// Loading is free again once no paper touches the loading sensor.
								PaperFactory.setLoadingFree(true);
							}
							// uncontact precastconcrete
							if(x1.getBody().getUserData().equals("Precastconcrete") && x2.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts--;
							}
							if(x2.getBody().getUserData().equals("Precastconcrete") && x1.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts--;
							}
						}
					}
					// end Paperfactory
					if(stationNew.getStationType().equals(ResourceManager.StationType.PRINTINGHOUSE)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer16") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer16") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(numLoadingSensorContacts < 1) {
								PrintingHouse.setDock(false);
								// Resetting to 0 after the dock is cleared pulls a negative count
								// back to zero. The next qualifying contact then counts as 1 and
								// docks again.
								numLoadingSensorContacts = 0;
							}
							// read message Body of WheelLoader (if it has unloaded)
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts--;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts--;
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
						}
					}

					if(stationNew.getStationType().equals(ResourceManager.StationType.SUPERMARKET)) {
						// uncontact Trailer with SuperMarket
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer16") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer16") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(numLoadingSensorContacts < 1) {
								// Same reset as above: a negative count is brought back to 0 so
								// the next trailer contact docks.
								Supermarket.setDock(false);
								numLoadingSensorContacts = 0;
							}
						}
					}
					if(stationNew.getStationType().equals(ResourceManager.StationType.SPACECENTER)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							// uncontact precastconcrete
							if(x1.getBody().getUserData().equals("Precastconcrete") && x2.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts--;
							}
							if(x2.getBody().getUserData().equals("Precastconcrete") && x1.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts--;
							}
							// uncontact container
							if(x1.getBody().getUserData().equals("containerheber") && x2.getBody().getUserData().equals("Container") && x2.isSensor()) {
								numContainerContacts--;
							}
							if(x2.getBody().getUserData().equals("containerheber") && x1.getBody().getUserData().equals("Container") && x1.isSensor()) {
								numContainerContacts--;
							}
							// uncontact trailer with Spacecenter
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(numLoadingSensorContacts < 1) {
								SpaceCenter.setDock(false);
								numLoadingSensorContacts = 0;
							}
						}
					}
					// ENDE SpaceCenter
					if(stationNew.getStationType().equals(ResourceManager.StationType.AIRPORT)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							// uncontact WheelContact
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts--;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts--;
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
							// Trailer Docking
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(numLoadingSensorContacts < 1) {
								Airport.setDocked(false);
							}
						}
					}
					// ENDE Airport
					// LearJet
					if(stationNew.getStationType().equals(ResourceManager.StationType.LEARJETFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer16") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer16") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(numLoadingSensorContacts < 1) {
								LearJetFactory.setDocked(false);
							}
							// The end side needs the "LearJet" fixture to be a sensor.
							if(x1.getBody().getUserData().equals("LearJet") && x2.getBody().getUserData().equals("Trailer4") && x1.isSensor()) {
								numContainerContacts--;
							}
							if(x2.getBody().getUserData().equals("LearJet") && x1.getBody().getUserData().equals("Trailer4") && x2.isSensor()) {
								numContainerContacts--;
							}
						}
					}
					// ENDE Learjet

					// TrainStation
					if(stationNew.getStationType().equals(ResourceManager.StationType.TRAINSTATION)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer16") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer16") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							// The count is reset to 0 after undocking so a negative value cannot
							// delay the next dock.
							if(numLoadingSensorContacts < 1) {
								TrainStation.setDock(false);
								numLoadingSensorContacts = 0;
							}
							if(x1.getBody().getUserData().equals("Wood") && x2.getBody().getUserData().equals("loadingSensorWood")) {
								numContainerContacts--;
							}
							if(x2.getBody().getUserData().equals("Wood") && x1.getBody().getUserData().equals("loadingSensorWood")) {
								numContainerContacts--;
							}
							if(numContainerContacts < 1) {
								TrainStation.setLoadingFree(true);
								// A negative wood count is reset to 0 so the next wood contact
								// marks loading as busy again.
								numContainerContacts = 0;
							}
						}
					}
					// ENDE TrainStation
					// TrainStationUp
					if(stationNew.getStationType().equals(ResourceManager.StationType.TRAINSTATIONUP)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer16") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer16") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(numLoadingSensorContacts < 1) {
								TrainStationUp.setDock(false);
								numLoadingSensorContacts = 0;
							}
							if(x1.getBody().getUserData().equals("Wood") && x2.getBody().getUserData().equals("loadingSensorWood")) {
								numContainerContacts--;
							}
							if(x2.getBody().getUserData().equals("Wood") && x1.getBody().getUserData().equals("loadingSensorWood")) {
								numContainerContacts--;
							}
							if(numContainerContacts < 1) {
								TrainStationUp.setLoadingFree(true);
								numContainerContacts = 0;
							}
						}
					}
					// ENDE TrainStationUp

					// Wingfactory
					if(stationNew.getStationType().equals(ResourceManager.StationType.WINGFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							// rail docking
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer16") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer16") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(numLoadingSensorContacts < 1) {
								WingFactory.setDock(false);
								numLoadingSensorContacts = 0;
							}
							if(x1.getBody().getUserData().equals("Wing") && x2.getBody().getUserData().equals("Trailer17") && x2.isSensor()) {
								numContainerContacts--;
							}
							if(x2.getBody().getUserData().equals("Wing") && x1.getBody().getUserData().equals("Trailer17") && x1.isSensor()) {
								numContainerContacts--;
							}
							if(x1.getBody().getUserData().equals("Wing") && x2.getBody().getUserData().equals("Trailer17Back") && x1.isSensor()) {
								numContainerContacts--;
							}
							if(x2.getBody().getUserData().equals("Wing") && x1.getBody().getUserData().equals("Trailer17Back") && x2.isSensor()) {
								numContainerContacts--;
							}
						}
					}
					// ENDE Wingfactory

					// Windpark
					if(stationNew.getStationType().equals(ResourceManager.StationType.WINDPARK)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Wing") && x2.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts--;
							}
							if(x2.getBody().getUserData().equals("Wing") && x1.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts--;
							}
							// The generator count is the chassis counter, matching beginContact
							// for this station.
							if(x1.getBody().getUserData().equals("Windgenerator") && x2.getBody().getUserData().equals("Kette")) {
								numContainerChassisContacts--;
							}
							if(x2.getBody().getUserData().equals("Windgenerator") && x1.getBody().getUserData().equals("Kette")) {
								numContainerChassisContacts--;
							}
						}
					}
					// ENDE Windpark
					// Windgeneratorfactory
					if(stationNew.getStationType().equals(ResourceManager.StationType.WINDGENERATORFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Windgenerator") && x2.getBody().getUserData().equals("Trailer17Back") && x1.isSensor()) {
								numContainerContacts--;
							}
							if(x2.getBody().getUserData().equals("Windgenerator") && x1.getBody().getUserData().equals("Trailer17Back") && x2.isSensor()) {
								numContainerContacts--;
							}
						}
					}
					// ENDE Windgeneratorfactory
					// NuclearFusionPowerPlant
					if(stationNew.getStationType().equals(ResourceManager.StationType.NUCLEARFUSIONPOWERPLANT)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							// uncontact container
							if(x1.getBody().getUserData().equals("containerheber") && x2.getBody().getUserData().equals("Container") && x2.isSensor()) {
								numContainerContacts--;
							}
							if(x2.getBody().getUserData().equals("containerheber") && x1.getBody().getUserData().equals("Container") && x1.isSensor()) {
								numContainerContacts--;
							}
							// uncontact Transformator
							if(x1.getBody().getUserData().equals("Transformator") && x2.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts--;
							}
							if(x2.getBody().getUserData().equals("Transformator") && x1.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts--;
							}
						}
					}
					// ENDE NuclearFusionPowerPlant
					if(stationNew.getStationType().equals(ResourceManager.StationType.PIPELINEFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							// Precastconcrete
							if(x1.getBody().getUserData().equals("Precastconcrete") && x2.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts--;
							}
							if(x2.getBody().getUserData().equals("Precastconcrete") && x1.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts--;
							}
							if(x1.getBody().getUserData().equals("Pipeline") && x2.getBody().getUserData().equals("Trailer17Back") && x1.isSensor()) {
								numLoadingSensorContacts--;
							}
							if(x2.getBody().getUserData().equals("Pipeline") && x1.getBody().getUserData().equals("Trailer17Back") && x2.isSensor()) {
								numLoadingSensorContacts--;
							}
							if(x1.getBody().getUserData().equals("Pipeline") && x2.getBody().getUserData().equals("Trailer17") && x2.isSensor()) {
								numLoadingSensorContacts--;
							}
							if(x2.getBody().getUserData().equals("Pipeline") && x1.getBody().getUserData().equals("Trailer17") && x1.isSensor()) {
								numLoadingSensorContacts--;
							}
						}
					}
					// ENDE Pipelinefactory
					if(stationNew.getStationType().equals(ResourceManager.StationType.PIPELINECONSTRUCTIONSITE)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Pipeline") && x1.isSensor() && x2.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts--;
							}
							if(x2.getBody().getUserData().equals("Pipeline") && x2.isSensor() && x1.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts--;
							}
							// read message Body of WheelLoader (if it has been unloaded)
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts--;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts--;
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
						}
					}
					// ENDE PipelineConstructionSite
					if(stationNew.getStationType().equals(ResourceManager.StationType.MILITARYBASE)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(x1.getBody().getUserData().equals("FuchsTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts--;
							}
							if(x2.getBody().getUserData().equals("FuchsTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts--;
							}
							if(x1.getBody().getUserData().equals("FuchsTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
							if(x2.getBody().getUserData().equals("FuchsTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
						}
					}
					// ENDE MILITARYBASE

					if(stationNew.getStationType().equals(ResourceManager.StationType.RECYCLEYARD)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							// uncontact loadingsensor
							if(x1.getBody().getUserData().equals("loadingSensor") && x2.getBody().getUserData().equals("Glass")) {
								numLoadingSensorContacts--;
							}
							if(x2.getBody().getUserData().equals("loadingSensor") && x1.getBody().getUserData().equals("Glass")) {
								numLoadingSensorContacts--;
							}
							if(numLoadingSensorContacts < 1) {
								stationNew.loadingSensorTouch = false;
							}
						}
					}
					// ENDE RECYCLEYARD

					// CABLEFACTORY
					if(stationNew.getStationType().equals(ResourceManager.StationType.CABLEFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer16") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer16") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(numLoadingSensorContacts < 1) {
								CableFactory.setDock(false);
								numLoadingSensorContacts = 0;
							}
							// read message Body of WheelLoader (if it has unloaded)
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts--;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts--;
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
						}
					}
					// ENDE CABLEFACTORY
					if(stationNew.getStationType().equals(ResourceManager.StationType.WINDMILL)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("loadingKonus") && x2.getBody().getUserData().equals("trailer25tonne")) {
								if(x2.isSensor()) {
									numContainerContacts--;
								}
							}
							if(x2.getBody().getUserData().equals("loadingKonus") && x1.getBody().getUserData().equals("trailer25tonne")) {
								if(x1.isSensor()) {
									numContainerContacts--;
								}
							}
							// Loading is no longer ready once no "trailer25tonne" sensor still
							// touches "loadingKonus".
							if(numContainerContacts < 1) {
								Windmill.setLoadingReady(false);
							}
						}
					}
					// ENDE WINDMILL
					if(stationNew.getStationType().equals(ResourceManager.StationType.BAKERY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer16") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer16") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(numLoadingSensorContacts < 1) {
								Bakery.setDock(false);
								numLoadingSensorContacts = 0;
							}
						}
					}
					// ENDE BAKERY
					if(stationNew.getStationType().equals(ResourceManager.StationType.BRIDGERAMP)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							// read message Body of WheelLoader (if it has been unloaded)
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts--;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts--;
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
						}
					}
					if(stationNew.getStationType().equals(ResourceManager.StationType.BRIDGE)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							// The end side only undoes contacts where the "Bridgeelement" fixture
							// is a sensor.
							if(x1.getBody().getUserData().equals("Bridgeelement") && x1.isSensor() && x2.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts--;
							}
							if(x2.getBody().getUserData().equals("Bridgeelement") && x2.isSensor() && x1.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts--;
							}
						}
					}
					if(stationNew.getStationType().equals(ResourceManager.StationType.BRIDGEFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Bridgeelement") && x2.getBody().getUserData().equals("Trailer17") && x2.isSensor()) {
								numContainerContacts--;
							}
							if(x2.getBody().getUserData().equals("Bridgeelement") && x1.getBody().getUserData().equals("Trailer17") && x1.isSensor()) {
								numContainerContacts--;
							}
							if(x1.getBody().getUserData().equals("Bridgeelement") && x2.getBody().getUserData().equals("Trailer17Back") && x1.isSensor()) {
								numContainerContacts--;
							}
							if(x2.getBody().getUserData().equals("Bridgeelement") && x1.getBody().getUserData().equals("Trailer17Back") && x2.isSensor()) {
								numContainerContacts--;
							}
						}
					}
					// ENDE Bridgefactory
					if(stationNew.getStationType().equals(ResourceManager.StationType.PORT2)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("loadingSensor")) {
								numLoadingSensorContacts--;
							}
							if(x2.getBody().getUserData().equals("loadingSensor")) {
								numLoadingSensorContacts--;
							}
							// PORT2 uses <= 0 where most blocks use < 1; for an int the two tests
							// are the same.
							if(numLoadingSensorContacts <= 0) {
								stationNew.loadingSensorTouch = false;
							}
						}
					}
					// ENDE PORT2
					if(stationNew.getStationType().equals(ResourceManager.StationType.SOLARPARK)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Precastconcrete") && x2.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts--;
							}
							if(x2.getBody().getUserData().equals("Precastconcrete") && x1.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts--;
							}
							if(x1.getBody().getUserData().equals("Pipeline") && x1.isSensor() && x2.getBody().getUserData().equals("Kette")) {
								numContainerContacts--;
							}
							if(x2.getBody().getUserData().equals("Pipeline") && x2.isSensor() && x1.getBody().getUserData().equals("Kette")) {
								numContainerContacts--;
							}
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer23_2") |
									x1.getBody().getUserData().equals("Trailer16")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer23_2") |
									x2.getBody().getUserData().equals("Trailer16")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(numLoadingSensorContacts < 1) {
								// The dock is cleared through the shared Station.setDock, and the
								// count is reset to 0.
								Station.setDock(false);
								numLoadingSensorContacts = 0;
							}
						}
					}
					// ENDE SOLARPARK
					if(stationNew.getStationType().equals(ResourceManager.StationType.SOLARPANELFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer23_2") |
									x1.getBody().getUserData().equals("Trailer16")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer23_2") |
									x2.getBody().getUserData().equals("Trailer16")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(numLoadingSensorContacts < 1) {
								Station.setDock(false);
								numLoadingSensorContacts = 0;
							}
						}
					}
					// ENDE SOLARPANELFACTORY
					if(stationNew.getStationType().equals(ResourceManager.StationType.BOTTLESFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer16") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer16") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(numLoadingSensorContacts < 1) {
								Station.setDock(false);
								numLoadingSensorContacts = 0;
							}
							// contact wheelloader
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts--;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts--;
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
						}
					}
					// ENDE BOTTLESFACTORY
					if(stationNew.getStationType().equals(ResourceManager.StationType.BREWERY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer16") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer16") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(numLoadingSensorContacts < 1) {
								Station.setDock(false);
								numLoadingSensorContacts = 0;
							}
							// contact wheelloader
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts--;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts--;
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
						}
					}
					// ENDE BREWERY
					if(stationNew.getStationType().equals(ResourceManager.StationType.STADION)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							// Trailer Docking
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer16") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer16") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(numLoadingSensorContacts < 1) {
								Station.setDock(false);
								numLoadingSensorContacts = 0;
							}
							// contact wheelloader
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts--;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts--;
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
						}
					}
					// ENDE STADION
					if(stationNew.getStationType().equals(ResourceManager.StationType.QUARRYSPLITT)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							// read message Body of WheelLoader (if it has been unloaded)
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts--;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts--;
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
						}
					}
					if(stationNew.getStationType().equals(ResourceManager.StationType.ROADCONSTRUCTIONSITE)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							// read message Body of WheelLoader (if it has been unloaded)
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts--;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts--;
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
						}
					}
					// ENDE ROADCONSTRUCTIONSITE
					if(stationNew.getStationType().equals(ResourceManager.StationType.CLOTHINGSTORE)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							// uncontact precastconcrete
							if(x1.getBody().getUserData().equals("Precastconcrete") && x2.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts--;
							}
							if(x2.getBody().getUserData().equals("Precastconcrete") && x1.getBody().getUserData().equals("Kette")) {
								numKetteTransformatorContacts--;
							}
						}
					}
					// ENDE CLOTHINGSTORE
					if(stationNew.getStationType().equals(ResourceManager.StationType.CLAYPIT)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							// read message Body of WheelLoader (if it has been unloaded)
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts--;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerContacts--;
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
						}
					}
					// Rooftilefactory
					if(stationNew.getStationType().equals(ResourceManager.StationType.ROOFTILEFACTORY)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("RoofTiles") && x2.getBody().getUserData().equals("loadingSensor")) {
								numLoadingSensorContacts--;
							}
							if(x2.getBody().getUserData().equals("RoofTiles") && x1.getBody().getUserData().equals("loadingSensor")) {
								numLoadingSensorContacts--;
							}
							if(numLoadingSensorContacts < 1) {
								// Loading is free again once no roof tiles touch the loading
								// sensor.
								RoofTileFactory.setLoadingFree(true);
							}
						}
					}
					// ENDE Rooftilefactory
					if(stationNew.getStationType().equals(ResourceManager.StationType.VACCINEMANUFACTURER)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer16") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer16") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(numLoadingSensorContacts < 1) {
								Station.setDock(false);
								numLoadingSensorContacts = 0;
							}
							// read message Body of WheelLoader (if it has been unloaded)
							if(x1.getBody().getUserData().equals("WheelLoaderTire") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts--;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts--;
							}
							if(x1.getBody().getUserData().equals("WheelLoaderTire2") && x2.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
							if(x2.getBody().getUserData().equals("WheelLoaderTire2") && x1.getBody().getUserData().equals("unloadingzone")) {
								numContainerChassisContacts2--;
							}
							// uncontact material as Container
							if(x1.getBody().getUserData().equals("containerheber") && x2.getBody().getUserData().equals("Container") && x2.isSensor()) {
								numContainerContacts--;
							}
							if(x2.getBody().getUserData().equals("containerheber") && x1.getBody().getUserData().equals("Container") && x1.isSensor()) {
								numContainerContacts--;
							}
						}
					}
					// ENDE VACCINEMANUFACTURER
					if(stationNew.getStationType().equals(ResourceManager.StationType.VACCINATIONCENTER)) {
						if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
							if(x1.getBody().getUserData().equals("Trailer5") |
									x1.getBody().getUserData().equals("Trailer16") |
									x1.getBody().getUserData().equals("Trailer23_2")) {
								if(x2.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(x2.getBody().getUserData().equals("Trailer5") |
									x2.getBody().getUserData().equals("Trailer16") |
									x2.getBody().getUserData().equals("Trailer23_2")) {
								if(x1.getBody().getUserData().equals("loadingSensor")) {
									numLoadingSensorContacts--;
								}
							}
							if(numLoadingSensorContacts < 1) {
								Station.setDock(false);
								numLoadingSensorContacts = 0;
							}
						}
					}
					// ENDE VACCINATIONCENTER
				}
			}

			// This method is empty because ContactListener requires it; no rule needs the solved
			// impulse.
			public void postSolve(Contact contact, ContactImpulse impulse) {

			}

			// Box2D switches every contact back on at each step before calling preSolve, so
			// setEnabled(false) only lasts for the current step. That is why every filter below
			// lives here and not in beginContact. A contact disabled here still counts as
			// touching. beginContact and endContact therefore still fire for these pairs: a "Cole"
			// body passing through "Gitter" still reaches the counters above.
			public void preSolve(Contact contact, Manifold oldManifold) {
				Fixture x1 = contact.getFixtureA();
				Fixture x2 = contact.getFixtureB();
				if(x1.getBody().getUserData() != null && x2.getBody().getUserData() != null) {
					String nameforCollision1 = (String) x1.getBody().getUserData();
					String nameforCollision2 = (String) x2.getBody().getUserData();
					// materials fall through the grid
					if((nameforCollision1.equals("Cole") && nameforCollision2.equals("Gitter")) ||
							(nameforCollision2.equals("Cole") && nameforCollision1.equals("Gitter"))) {
						contact.setEnabled(false);
					}
					if((nameforCollision1.equals("Wood") && nameforCollision2.equals("Gitter")) ||
							(nameforCollision2.equals("Wood") && nameforCollision1.equals("Gitter"))) {
						contact.setEnabled(false);
					}
					if((nameforCollision1.equals("Sand") && nameforCollision2.equals("Gitter")) ||
							(nameforCollision2.equals("Sand") && nameforCollision1.equals("Gitter"))) {
						contact.setEnabled(false);
					}
					if((nameforCollision1.equals("Board") && nameforCollision2.equals("Gitter")) ||
							(nameforCollision2.equals("Board") && nameforCollision1.equals("Gitter"))) {
						contact.setEnabled(false);
					}
					if((nameforCollision1.equals("Glass") && nameforCollision2.equals("Gitter")) ||
							(nameforCollision2.equals("Glass") && nameforCollision1.equals("Gitter"))) {
						contact.setEnabled(false);
					}
					if((nameforCollision1.equals("Iron") && nameforCollision2.equals("Gitter")) ||
							(nameforCollision2.equals("Iron") && nameforCollision1.equals("Gitter"))) {
						contact.setEnabled(false);
					}
					if((nameforCollision1.equals("Steel") && nameforCollision2.equals("Gitter")) ||
							(nameforCollision2.equals("Steel") && nameforCollision1.equals("Gitter"))) {
						contact.setEnabled(false);
					}
					if((nameforCollision1.equals("Rock") && nameforCollision2.equals("Gitter")) ||
							(nameforCollision2.equals("Rock") && nameforCollision1.equals("Gitter"))) {
						contact.setEnabled(false);
					}
					if((nameforCollision1.equals("Limestone") && nameforCollision2.equals("Gitter")) ||
							(nameforCollision2.equals("Limestone") && nameforCollision1.equals("Gitter"))) {
						contact.setEnabled(false);
					}
					if((nameforCollision1.equals("Concrete") && nameforCollision2.equals("Gitter")) ||
							(nameforCollision2.equals("Concrete") && nameforCollision1.equals("Gitter"))) {
						contact.setEnabled(false);
					}
					if((nameforCollision1.equals("Bauxite") && nameforCollision2.equals("Gitter")) ||
							(nameforCollision2.equals("Bauxite") && nameforCollision1.equals("Gitter"))) {
						contact.setEnabled(false);
					}
					if((nameforCollision1.equals("Alu") && nameforCollision2.equals("Gitter")) ||
							(nameforCollision2.equals("Alu") && nameforCollision1.equals("Gitter"))) {
						contact.setEnabled(false);
					}
					if((nameforCollision1.equals("Copper") && nameforCollision2.equals("Gitter")) ||
							(nameforCollision2.equals("Copper") && nameforCollision1.equals("Gitter"))) {
						contact.setEnabled(false);
					}
					if((nameforCollision1.equals("Dynamit") && nameforCollision2.equals("Gitter")) ||
							(nameforCollision2.equals("Dynamit") && nameforCollision1.equals("Gitter"))) {
						contact.setEnabled(false);
					}
					if((nameforCollision1.equals("Waste") && nameforCollision2.equals("Gitter")) ||
							(nameforCollision2.equals("Waste") && nameforCollision1.equals("Gitter"))) {
						contact.setEnabled(false);
					}
					if((nameforCollision1.equals("Grain") && nameforCollision2.equals("Gitter")) ||
							(nameforCollision2.equals("Grain") && nameforCollision1.equals("Gitter"))) {
						contact.setEnabled(false);
					}
					if((nameforCollision1.equals("Salt") && nameforCollision2.equals("Gitter")) ||
							(nameforCollision2.equals("Salt") && nameforCollision1.equals("Gitter"))) {
						contact.setEnabled(false);
					}
					if((nameforCollision1.equals("Fraesgut") && nameforCollision2.equals("Gitter")) ||
							(nameforCollision2.equals("Fraesgut") && nameforCollision1.equals("Gitter"))) {
						contact.setEnabled(false);
					}
					if((nameforCollision1.equals("Asphalt") && nameforCollision2.equals("Gitter")) ||
							(nameforCollision2.equals("Asphalt") && nameforCollision1.equals("Gitter"))) {
						contact.setEnabled(false);
					}
					if((nameforCollision1.equals("Splitt") && nameforCollision2.equals("Gitter")) ||
							(nameforCollision2.equals("Splitt") && nameforCollision1.equals("Gitter"))) {
						contact.setEnabled(false);
					}
					if((nameforCollision1.equals("Clay") && nameforCollision2.equals("Gitter")) ||
							(nameforCollision2.equals("Clay") && nameforCollision1.equals("Gitter"))) {
						contact.setEnabled(false);
					}
					// conveyor belt does not touch the dump body
					if((nameforCollision1.equals("Fliesband") && nameforCollision2.equals("Mulde")) ||
							(nameforCollision2.equals("Fliesband") && nameforCollision1.equals("Mulde"))) {
						contact.setEnabled(false);
					}
					// bridge element has no contact to the ground
					if((nameforCollision1.equals("Bridge") && nameforCollision2.equals("Ground")) ||
							(nameforCollision2.equals("Bridge") && nameforCollision1.equals("Ground"))) {
						contact.setEnabled(false);
					}
					if((nameforCollision1.equals("Fliesband2") && nameforCollision2.equals("Mulde")) ||
							(nameforCollision2.equals("Fliesband2") && nameforCollision1.equals("Mulde"))) {
						contact.setEnabled(false);
					}
					// "Asphaltfertiger" and "TrailerKlappe" never collide. The asphalt handoff
					// happens through the "Asphaltfertiger" sensor in beginContact.
					if((nameforCollision1.equals("Asphaltfertiger") && nameforCollision2.equals("TrailerKlappe")) ||
							(nameforCollision2.equals("Asphaltfertiger") && nameforCollision1.equals("TrailerKlappe"))) {
						contact.setEnabled(false);
					}
					// conveyor belts move what lies on them
					if(nameforCollision1.equals("Fliesband2") & !nameforCollision2.equals("Mulde")) {
						x2.getBody().setLinearVelocity(3.0f, 0.0f);
					}
					if(nameforCollision2.equals("Fliesband2") & !nameforCollision1.equals("Mulde")) {
						x1.getBody().setLinearVelocity(3.0f, 0.0f);
					}
					if(nameforCollision1.equals("Fliesband3") & !nameforCollision2.equals("Mulde")) {
						x2.getBody().setLinearVelocity(-3.0f, 0.0f);
					}
					if(nameforCollision2.equals("Fliesband3") & !nameforCollision1.equals("Mulde")) {
						x1.getBody().setLinearVelocity(-3.0f, 0.0f);
					}
					// Only "Fraesgut" is pushed by this belt, at 6 to the right; other bodies on
					// it keep their own velocity.
					if((nameforCollision1.equals("AsphaltfraeseFliesband") && nameforCollision2.equals("Fraesgut"))) {
						x2.getBody().setLinearVelocity(6.0f, 0.0f);
					}
					if((nameforCollision2.equals("AsphaltfraeseFliesband") && nameforCollision1.equals("Fraesgut"))) {
						x1.getBody().setLinearVelocity(6.0f, 0.0f);
					}

					// Bodies named "cylinder" or "CementHose" collide with nothing.
					if(nameforCollision1.equals("cylinder") || nameforCollision2.equals("cylinder")) {
						contact.setEnabled(false);
					}
					if(nameforCollision1.equals("CementHose") || nameforCollision2.equals("CementHose")) {
						contact.setEnabled(false);
					}
					// "Hose" collides only with "Ground"; every other contact is disabled each
					// step.
					if((nameforCollision1.equals("Hose") && !nameforCollision2.equals("Ground"))) {
						contact.setEnabled(false);
					}
					if((nameforCollision2.equals("Hose") && !nameforCollision1.equals("Ground"))) {
						contact.setEnabled(false);
					}

					// This is the only place in the listener that checks trailer for null, so
					// preSolve is the only callback that works with no trailer present.
					if(trailer != null) {
						// double trailers
						if((trailer.getVehicleID() == 214 || trailer.getVehicleID() == 219 || trailer.getVehicleID() == 222
								|| trailer.getVehicleID() == 223 || trailer.getVehicleID() == 224 || trailer.getVehicleID() == 227
								|| trailer.getVehicleID() == 228 || trailer.getVehicleID() == 232)) {
							// "deichsel" collides with nothing while a double trailer is attached.
							if(nameforCollision1.equals("deichsel") || nameforCollision2.equals("deichsel")) {
								contact.setEnabled(false);
							}
							// Loads must not hit the second trailer's tires. This list differs
							// from the "Gitter" list: it adds "Water" and leaves out "Concrete",
							// "Fraesgut", "Asphalt", "Splitt" and "Waste".
							if((nameforCollision1.equals("Cole") && nameforCollision2.equals("doubleTrailerTire")) ||
									(nameforCollision2.equals("Cole") && nameforCollision1.equals("doubleTrailerTire"))) {
								contact.setEnabled(false);
							}
							if((nameforCollision1.equals("Wood") && nameforCollision2.equals("doubleTrailerTire")) ||
									(nameforCollision2.equals("Wood") && nameforCollision1.equals("doubleTrailerTire"))) {
								contact.setEnabled(false);
							}
							if((nameforCollision1.equals("Sand") && nameforCollision2.equals("doubleTrailerTire")) ||
									(nameforCollision2.equals("Sand") && nameforCollision1.equals("doubleTrailerTire"))) {
								contact.setEnabled(false);
							}
							if((nameforCollision1.equals("Board") && nameforCollision2.equals("doubleTrailerTire")) ||
									(nameforCollision2.equals("Board") && nameforCollision1.equals("doubleTrailerTire"))) {
								contact.setEnabled(false);
							}
							if((nameforCollision1.equals("Glass") && nameforCollision2.equals("doubleTrailerTire")) ||
									(nameforCollision2.equals("Glass") && nameforCollision1.equals("doubleTrailerTire"))) {
								contact.setEnabled(false);
							}
							if((nameforCollision1.equals("Iron") && nameforCollision2.equals("doubleTrailerTire")) ||
									(nameforCollision2.equals("Iron") && nameforCollision1.equals("doubleTrailerTire"))) {
								contact.setEnabled(false);
							}
							if((nameforCollision1.equals("Steel") && nameforCollision2.equals("doubleTrailerTire")) ||
									(nameforCollision2.equals("Steel") && nameforCollision1.equals("doubleTrailerTire"))) {
								contact.setEnabled(false);
							}
							if((nameforCollision1.equals("Rock") && nameforCollision2.equals("doubleTrailerTire")) ||
									(nameforCollision2.equals("Rock") && nameforCollision1.equals("doubleTrailerTire"))) {
								contact.setEnabled(false);
							}
							if((nameforCollision1.equals("Limestone") && nameforCollision2.equals("doubleTrailerTire")) ||
									(nameforCollision2.equals("Limestone") && nameforCollision1.equals("doubleTrailerTire"))) {
								contact.setEnabled(false);
							}
							if((nameforCollision1.equals("Dynamit") && nameforCollision2.equals("doubleTrailerTire")) ||
									(nameforCollision2.equals("Dynamit") && nameforCollision1.equals("doubleTrailerTire"))) {
								contact.setEnabled(false);
							}
							if((nameforCollision1.equals("Bauxite") && nameforCollision2.equals("doubleTrailerTire")) ||
									(nameforCollision2.equals("Bauxite") && nameforCollision1.equals("doubleTrailerTire"))) {
								contact.setEnabled(false);
							}
							if((nameforCollision1.equals("Alu") && nameforCollision2.equals("doubleTrailerTire")) ||
									(nameforCollision2.equals("Alu") && nameforCollision1.equals("doubleTrailerTire"))) {
								contact.setEnabled(false);
							}
							if((nameforCollision1.equals("Copper") && nameforCollision2.equals("doubleTrailerTire")) ||
									(nameforCollision2.equals("Copper") && nameforCollision1.equals("doubleTrailerTire"))) {
								contact.setEnabled(false);
							}
							if((nameforCollision1.equals("Grain") && nameforCollision2.equals("doubleTrailerTire")) ||
									(nameforCollision2.equals("Grain") && nameforCollision1.equals("doubleTrailerTire"))) {
								contact.setEnabled(false);
							}
							if((nameforCollision1.equals("Salt") && nameforCollision2.equals("doubleTrailerTire")) ||
									(nameforCollision2.equals("Salt") && nameforCollision1.equals("doubleTrailerTire"))) {
								contact.setEnabled(false);
							}
							if((nameforCollision1.equals("Clay") && nameforCollision2.equals("doubleTrailerTire")) ||
									(nameforCollision2.equals("Clay") && nameforCollision1.equals("doubleTrailerTire"))) {
								contact.setEnabled(false);
							}
							if((nameforCollision1.equals("Water") && nameforCollision2.equals("doubleTrailerTire")) ||
									(nameforCollision2.equals("Water") && nameforCollision1.equals("doubleTrailerTire"))) {
								contact.setEnabled(false);
							}
						}
					}
				}
			}
		};
		// The listener is returned unregistered; the caller must attach it to the physics world
		// for any of these rules to apply.
		return contactListener;
	}
}
