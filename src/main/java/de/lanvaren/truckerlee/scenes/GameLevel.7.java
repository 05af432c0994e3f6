package de.lanvaren.truckerlee.scenes;

import android.graphics.Point;
import android.view.Display;
import com.badlogic.gdx.physics.box2d.Body;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.gameentities.FuelClock;
import de.lanvaren.truckerlee.helper.Speedometer;
import de.lanvaren.truckerlee.helper.Terrain;
import de.lanvaren.truckerlee.helper.Toast;
import de.lanvaren.truckerlee.managedscenes.ManagedGameScene;
import de.lanvaren.truckerlee.managers.BackgroundManager;
import de.lanvaren.truckerlee.managers.EngineSoundManager;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.managers.SceneManager;
import de.lanvaren.truckerlee.managers.ShipManager;
import de.lanvaren.truckerlee.stations.GasStation;
import de.lanvaren.truckerlee.stations.GasStation2;
import de.lanvaren.truckerlee.stations.Station;
import de.lanvaren.truckerlee.vehicles.Trailer;
import de.lanvaren.truckerlee.vehicles.Truck;
import java.util.ArrayList;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;

/**
 * Gameplay scene: touch events set the static press flags, and each frame passes them to the
 * truck, the trailer, the camera, the stations and the fuel clock. All of this state is static, so
 * it is shared by every instance of the scene.
 */
public class GameLevel extends ManagedGameScene implements IOnSceneTouchListener {

	//////////////////////////////////////////////////////////////////////////
	//             Klassen-Member-Variablen
	//////////////////////////////////////////////////////////////////////////
	
	private static Truck truck;
	private static Trailer trailer;
	private static Station stationNew;
	private static Terrain terrain;
	public static SmoothCamera mCamera;
	public static Speedometer speedometer;  //Tacho  
	public static FuelClock fuelClock;
	private static long distance;
	private static float position;
	private static float truckSpeed;
	/**
	 * Largest camera X reached, in unscaled pixels. It only grows during play, so the safety body
	 * behind the truck only ever moves forward.
	 */
	private static float cameraMaxXPosition = 0;
	private static ArrayList<Station> allStations;
	
	private static TiledSprite gasPedal, brakePedal, hydraulicPedal;
	public static TiledSprite hydraulicPedal2;
	public static TiledSprite hydraulicPedalDoubleTrailer1, hydraulicPedalDoubleTrailer2;
	
	/**
	 * Count of current truck contacts with a gas station area; any value above zero means the
	 * truck is inside it.
	 */
	private static int numContactGasStationTruck = 0;
	/**
	 * Count of tire contacts with the ground; below one means the truck is airborne.
	 */
	private static int numTireTruckContacts;
	
	//Tastendruck-Infos:
	private static boolean pressedLeft = false;
	private static boolean pressedRight = false;
	private static boolean pressedCenter = false;
	private static boolean pressedCenterBottum = false;
	private static boolean pressedCenterTop = false;
	private static boolean pressedCenterCenter = false;
	private static boolean pressedLeftCenter = false;
	private static boolean pressedRightCenter = false;
	private static boolean pressedLeftTop = false;
	private static boolean pressedLeftBottum = false;
	private static boolean pressedRightTop = false;
	private static boolean pressedRightBottum = false;
	private static boolean pressedTimberClaw = false;
	public static boolean noInputAllowed = false;

	private static boolean bTruckInTheAir = false;
	private static boolean cameraCenterLiebherr = false;
	private static boolean gamePause = false;
	
	private float posX, posY, targetX, targetY;
	private float cameraLerp = 1.3f;
	private float cameraOffsetX = 0;
	private float cameraOffsetY = 0;
	
	private static Body bodyBackSavety;
	private static GasStation gasStation;
	private static GasStation2 gasStation2;
	
	@Override
	public void onManagedUpdate(float secondsElapsed) {
		super.onManagedUpdate(secondsElapsed);
		
		// Returns after super, so child entities still update while paused, but no game logic
		// runs.
		if (gamePause) return; //kein Update waehrend gamePause=true
		
		if (terrain != null) terrain.onManagedUpdate(secondsElapsed, mCamera.getCenterX());
		
		BackgroundManager.getInstance().setParallaxValue(mCamera.getCenterX(), mCamera.getCenterY());
		
		//Eingaben deaktivieren:
		if (noInputAllowed) {
			// Clears every control flag each frame while input is locked. The brake is then forced
			// on as long as the truck moves forward faster than 0.3, so it coasts to a stop.
			pressedLeft = false;
			pressedRight = false;
			pressedCenter = false;
			pressedCenterBottum = false;
			pressedCenterTop = false;
			pressedCenterCenter = false;
			pressedLeftCenter = false;
			pressedRightCenter = false;
			pressedLeftTop = false;
			pressedLeftBottum = false;
			pressedRightTop = false;
			pressedRightBottum = false;
			//Bremse druecken, solange der LKW vorwaerts faehrt
			if (truck.getTruckBody().getLinearVelocity().x > 0.3f)
				pressedLeft = true;
		}
		
		if (truck != null) {

			//Feststellen, ob LKW in der Luft ist oder nicht:
			if (numTireTruckContacts < 1)
				bTruckInTheAir = true;
			else
				bTruckInTheAir = false;

			truck.onManagedUpdate(secondsElapsed, pressedLeft, pressedRight, bTruckInTheAir, terrain.getGrassTexturedMesh());

			truckSpeed = truck.getTruckBody().getLinearVelocity().len();
			setCameraZoomOnTruckSpeed(truckSpeed, secondsElapsed);

			//Kamera folgt dem LKW:
			posX = mCamera.getCenterX();
			posY = mCamera.getCenterY();
			// Body position times 32 gives pixels; the offsets keep the truck left of and below
			// the center. Example: x = 10 gives 320 - 100 = 220, then times the scale factor and
			// plus the offset.
			targetX = (GameManager.getBodyForCameraCenter().getPosition().x * 32 - 100)*ResourceManager.getInstance().cameraScaleFactorX + cameraOffsetX;
			targetY = (GameManager.getBodyForCameraCenter().getPosition().y * 32 + 350)*ResourceManager.getInstance().cameraScaleFactorY + cameraOffsetY;

			if (GameManager.getBodyForCameraCenter().getUserData() != null && GameManager.getBodyForCameraCenter().getUserData().equals("ClawTop"))
			{
				// For the claw the camera sits only 50 px above the body and ignores
				// cameraOffsetY.
				targetY = (GameManager.getBodyForCameraCenter().getPosition().y * 32 + 50)*ResourceManager.getInstance().cameraScaleFactorY;
			}

			// truckSpeed is a vector length, so it is never negative. The fraction of the gap
			// closed per second rises with speed. At speed 20 it is 1.3 * 3 = 3.9/s, about 6.5%
			// per frame at 60 fps. A frame longer than about 0.26 s would overshoot the target.
			this.posX += (this.targetX - this.posX) * cameraLerp * (Math.abs(truckSpeed)/10 + 1) * secondsElapsed;
			this.posY += (this.targetY - this.posY) * cameraLerp * (truckSpeed/10 + 1) * secondsElapsed;
			mCamera.setCenter(this.posX, this.posY);

			// Truncated to whole units, so the distance text is redrawn only when the integer part
			// changes.
			distance = (long)(position = truck.getPosition().x);
			speedometer.setSpeed(truck.getTruckBody().getLinearVelocity().x);

			if (distance != GameManager.getInstance().getDistance()) 
			{
				GameManager.getInstance().setDistance(distance);
				updateDistanceText();
			}
		}
		
		// Branch order decides which control set a trailer gets. A vehicle 214 or 232 whose type
		// matches an earlier check takes that earlier branch.
		if (trailer != null)
		{
			//Trailer steuern
			if (trailer.getTrailerType().equals(ResourceManager.TrailerType.HEAVYVEHICLE) || trailer.getTrailerType().equals(ResourceManager.TrailerType.CAR) || trailer.getTrailerType().equals(ResourceManager.TrailerType.HEAVY2))
				trailer.onManagedUpdate(secondsElapsed, pressedLeft, pressedRight, pressedCenter, pressedCenterTop, pressedCenterBottum);
			else if (trailer.getTrailerType().equals(ResourceManager.TrailerType.CONCRETE))
				trailer.onManagedUpdate(secondsElapsed, pressedLeft, pressedRight, pressedCenter, pressedCenterTop, pressedCenterBottum, pressedCenterCenter);
			else if (trailer.getVehicleID() == 214 || trailer.getVehicleID() == 232)
				trailer.onManagedUpdate(secondsElapsed, pressedLeft, pressedRight, pressedLeftCenter, pressedRightCenter);
			else if (trailer.getTrailerType().equals(ResourceManager.TrailerType.WASTECONTAINER))
				trailer.onManagedUpdate(secondsElapsed, pressedLeft, pressedRight, pressedLeftTop, pressedLeftBottum, pressedRightTop, pressedRightBottum);
			else
				trailer.onManagedUpdate(secondsElapsed, pressedLeft, pressedRight, pressedCenter);

			updateWeightText();
		}
		
		//stationNew updaten:
		if (stationNew != null && trailer != null)
		{
			// The loading window runs from 180 before to 170 after the trailer X. Capacity
			// includes the upgrade. Waste containers pass the whole trailer sprite instead of the
			// Mulde sprite.
			if (!trailer.getTrailerType().equals(ResourceManager.TrailerType.WASTECONTAINER))
				stationNew.onManagedUpdate(secondsElapsed, trailer.getPosition().x -180, trailer.getPosition().x + 170, trailer.MAXLOADINGKG + trailer.UPGRADEKG, trailer.getTrailerMuldeSprite(), truck.getTruckBody().getLinearVelocity().x);
			else
				stationNew.onManagedUpdate(secondsElapsed, trailer.getPosition().x -180, trailer.getPosition().x + 170, trailer.MAXLOADINGKG + trailer.UPGRADEKG, trailer.getTrailerSprite(), truck.getTruckBody().getLinearVelocity().x);
		}
			
		//Im Tankstellenbereich tankt das Fahrzeug
		if (gasStation != null && numContactGasStationTruck > 0) 
		{
			// Refuelling runs only while the horizontal speed stays within -1..1.
			if (truck.getTruckBody().getLinearVelocity().x < 1 && truck.getTruckBody().getLinearVelocity().x > -1) 
			{
				gasStation.truckContact(secondsElapsed);
				
				if (truck.getVehicleId() == 109)	
					fuelClock.setFlashVisible(true);
			}
			else
			{
				fuelClock.setFlashVisible(false);
			}
		}	
		
		//Im Tankstellenbereich tankt das Fahrzeug
		if (stationNew != null && truck != null && stationNew.getStationType().equals(ResourceManager.StationType.GASSTATION) && numContactGasStationTruck > 0 && truck.getTruckBody().getLinearVelocity().x < 1 && truck.getTruckBody().getLinearVelocity().x > -1) 
		{
			// The GASSTATION type check above is what makes this cast valid.
			gasStation2 = (GasStation2) stationNew;
			gasStation2.truckContact(secondsElapsed);
		}
		
		//alle Stationen updaten:
		for(int i = 0; i < allStations.size(); i++) 
			allStations.get(i).production(secondsElapsed);
		
		//Sicherungskoerper folgt der maximalen Kameraposition in X Richtung:
		cameraMaxXPosition = Math.max(cameraMaxXPosition, mCamera.getCenterX() / ResourceManager.getInstance().cameraScaleFactorX);
		
		// The safety body stays 3300 px behind the furthest camera X. Example: 5000 gives (5000 -
		// 3300) / 32 = 53.125 world units. Its Y follows the camera.
		bodyBackSavety.setTransform((cameraMaxXPosition -3300) / 32, (mCamera.getCenterY() / ResourceManager.getInstance().cameraScaleFactorY) / 32, 0);
		
		// Only engine type 1 passes the brake state to the fuel clock.
		if (truck.getEngineType() == 1) {
			fuelClock.onManagedUpdate(secondsElapsed, truck.getTankMaxCapacity(), truck.getTankCapacity(), pressedLeft);
		}
		else {
			fuelClock.onManagedUpdate(secondsElapsed, truck.getTankMaxCapacity(), truck.getTankCapacity(), false);
		}
		
		//Wenn kein Benzin mehr: 200l kaufen
		if (truck.getTankCapacity() <= 0 && (truck.getTruckBody().getLinearVelocity().x < 0.05f && truck.getTruckBody().getLinearVelocity().x > -0.05f)) 
		{
			// Runs only when the tank is empty and the truck is almost at rest (|vx| < 0.05).
			// Example: a price of 1.5 gives 300. The (int) cast drops fractions for the message,
			// just as the (long) cast does for the charge.
			float tankPrize = GasStation.getFuelPrice() * 200;
			int tankPrizeA =  (int) tankPrize;
			
			if (GameManager.getInstance().isGameSoundOn())
				ResourceManager.getInstance().soundDonk.play();
			
			subMoney(5000L); //Strafe
			subMoney((long) tankPrize);//Preis Zulieferungskosten
			// Clears any negative remainder, so the refill starts from zero.
			truck.setTankCapacity(0);
			truck.addFuel(200);//200 Liter pro Zulieferung

			String message = ResourceManager.getInstance().activity.getString(R.string.no_fuel, String.valueOf(5000L), ResourceManager.getInstance().activity.getString(R.string.waehrungszeichen), String.valueOf(tankPrizeA), ResourceManager.getInstance().activity.getString(R.string.waehrungszeichen));
			Toast toast = new Toast(message, false);
			SceneManager.getInstance().showMap();
			SceneManager.getInstance().showLayer(toast, false, false, true);
		}
		
		EngineSoundManager.onManagedUpdate(secondsElapsed, pressedRight);

		ShipManager.getInstance().onManagedUpdate(secondsElapsed);
	}
	
	//////////////////////////////////////////////////////////////////////////
	//             Behandlung des Touchscreens
	//////////////////////////////////////////////////////////////////////////
	
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent event) {
		//Display-Aufloesung auslesen:
		Display display = ResourceManager.getInstance().activity.getWindowManager().getDefaultDisplay();
		// Thresholds compare raw screen Y and view X against the display size, which is read on
		// every event.
		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		int height = size.y;	
		
		if (event.isActionDown() || event.isActionMove())
		{	
			
			//unterer Bildschirmbereich (30%)
			if (event.getMotionEvent().getRawY() >= 0.70f*height) 
			{
				// In the bottom 30%, the outer thirds are brake and gas. A touch in the middle
				// third leaves both flags as they were, so sliding to the middle keeps the last
				// pedal.
				if (event.getMotionEvent().getX() >= 0.66f*width) {
					pressedRight = true;
					pressedLeft = false;
					cameraCenterLiebherr = false;
				}
				else if (event.getMotionEvent().getX() < 0.33f*width) {
					pressedLeft = true;
					pressedRight = false;
					cameraCenterLiebherr = false;
				}

				//Mittlerer Top-/ Bottum-Button des Trailers:
				if (event.getMotionEvent().getX() >= 0.33f*width && event.getMotionEvent().getX() <= 0.66f*width) 
					pressedCenter = true;
				else
					pressedCenter = false;

				if (event.getMotionEvent().getX() >= 0.33f*width && event.getMotionEvent().getX() <= 0.66f*width) {
					// Below 80% of the height is the bottom button, otherwise the top one.
					if (event.getMotionEvent().getRawY()/height > 0.80) {
						pressedCenterBottum = true;
						pressedCenterTop = false;
						pressedCenterCenter = false;
					}
					else {
						pressedCenterTop = true;
						pressedCenterBottum = false;
					}

					//nur im concrete mixer: Center-Top, Center MITTE und Center-Bottum:
					if (trailer.trailerType.equals(ResourceManager.TrailerType.CONCRETE)) {
						// The concrete mixer splits the zone into bands: 70-80% top, 80-90%
						// center, above 90% bottom. Exactly 0.80 or 0.90 matches none of them and
						// keeps the choice made above.
						if (event.getMotionEvent().getRawY()/height > 0.80 && event.getMotionEvent().getRawY()/height < 0.90) {
							pressedCenterBottum = false;
							pressedCenterCenter = true;
							pressedCenterTop = false;
						}
						else if (event.getMotionEvent().getRawY()/height > 0.90) {
							pressedCenterTop = false;
							pressedCenterBottum = true;
							pressedCenterCenter = false;
						}
						else if (event.getMotionEvent().getRawY()/height < 0.80) {
							pressedCenterTop = true;
							pressedCenterBottum = false;
							pressedCenterCenter = false;
						}
					}
				}

				//2 Hydrauliken:
				if (event.getMotionEvent().getX() >= 0.35f*width && (event.getMotionEvent().getX() <= 0.65f*width)) {
					if (event.getMotionEvent().getRawY()/height > 0.80) {
						//wenn linke Seite des Buttons gedrueckt wurde
						if (event.getMotionEvent().getX() >= 0.35f*width && event.getMotionEvent().getX() <= 0.50f*width) {
							pressedLeftCenter = true;
							pressedRightCenter = false;
						}
						else {//rechte Seite des Buttons gedrueckt wurde
							pressedLeftCenter = false;
							pressedRightCenter = true;
						}
					}
				}

				//Hydrauliken für die Müllmulde:
				if (trailer.trailerType.equals(ResourceManager.TrailerType.WASTECONTAINER)) 
				{
					// The waste container splits at 85% height into a top row and a bottom row,
					// with left and right halves. At most one of the four flags ends up true.
					if (event.getMotionEvent().getRawY()/height < 0.85f) 
					{
						//linke Seite des Buttons gedrückt wurde
						if (event.getMotionEvent().getX() >= 0.35f*width && event.getMotionEvent().getX() <= 0.50f*width) 
						{
							pressedLeftTop = true;
							pressedLeftBottum = false;
							pressedRightTop = false;
							pressedRightBottum = false;
						}
						//rechte Seite des Buttons gedrueckt wurde
						else if (event.getMotionEvent().getX() > 0.50f*width && event.getMotionEvent().getX() <= 0.65f*width) 
						{
							pressedLeftTop = false;
							pressedLeftBottum = false;
							pressedRightTop = true;
							pressedRightBottum = false;
						}
					}
					//unterste reihe der hydraulik gedrueckt wurde:
					else if (event.getMotionEvent().getRawY()/height >= 0.85f) 
					{
						if (event.getMotionEvent().getX() >= 0.35f*width && (event.getMotionEvent().getX() <= 0.50f*width)) {
							pressedLeftTop = false;
							pressedLeftBottum = true;
							pressedRightTop = false;
							pressedRightBottum = false;

						}
						//rechte Seite des Buttons gedrueckt wurde
						else if (event.getMotionEvent().getX() > 0.50f*width && event.getMotionEvent().getX() <= 0.65f*width) {
							pressedLeftTop = false;
							pressedLeftBottum = false;
							pressedRightTop = false;
							pressedRightBottum = true;
						}
					}
				}
			}

			//unsichtbarer Steuerungsbutton für Holzzange
			if (event.getMotionEvent().getRawY()/height < 0.70f && event.getMotionEvent().getRawY()/height > 0.30f && event.getMotionEvent().getX() < 0.20f*width) 
				pressedTimberClaw = true;
			else
				pressedTimberClaw = false;
		}
		else
		{
			//Aufheben der Eingabe wenn keine Aktion:
			pressedLeftBottum = false;
			// The release path does not touch pressedTimberClaw.
			pressedLeftTop = false;
			pressedRightTop = false;
			pressedRightBottum = false;
			pressedRightCenter = false;
			pressedLeftCenter = false;
			pressedCenterTop = false;
			pressedCenterBottum = false;
			pressedCenterCenter = false;
			pressedCenter = false;
			pressedRight = false;
			pressedLeft = false;
		}
		
		//Bremspedal wird gedrückt...
		if (pressedLeft) brakePedal.setCurrentTileIndex(1);
		else brakePedal.setCurrentTileIndex(0);
		
		//Gaspedal wird gedrückt...
		if (pressedRight) gasPedal.setCurrentTileIndex(1);
		else gasPedal.setCurrentTileIndex(0);
		
		//Hydrauliksteuerung wird gedrückt...
		if (pressedCenter) hydraulicPedal.setCurrentTileIndex(1);
		else hydraulicPedal.setCurrentTileIndex(0);
		
		// Tile 0 is top, 1 is bottom and 2 is center. If several flags are true, the later check
		// wins. Concrete keeps its last tile when nothing is pressed.
		if (pressedCenterBottum || pressedCenterTop || pressedCenterCenter) {
			if (pressedCenterBottum) hydraulicPedal2.setCurrentTileIndex(1);
			if (pressedCenterTop) hydraulicPedal2.setCurrentTileIndex(0);
			if (pressedCenterCenter) hydraulicPedal2.setCurrentTileIndex(2);
		}
		else { //nur wenn Concrete mixer nicht ist
			if (!trailer.trailerType.equals(ResourceManager.TrailerType.CONCRETE))
				hydraulicPedal2.setCurrentTileIndex(2);
		}
		
		//2 Hydrauliken:
		if (pressedLeftCenter) hydraulicPedalDoubleTrailer1.setCurrentTileIndex(1);
		else hydraulicPedalDoubleTrailer1.setCurrentTileIndex(0);
		
		// The waste container block below overwrites both of these tiles, so it must stay after
		// them.
		if (pressedRightCenter) hydraulicPedalDoubleTrailer2.setCurrentTileIndex(1);
		else hydraulicPedalDoubleTrailer2.setCurrentTileIndex(0);
		
		//Hydrauliksteuerung für Müllcontainer
		if (trailer.trailerType.equals(ResourceManager.TrailerType.WASTECONTAINER)) {
				
			//linkes Pedal:
			if (pressedLeftTop) hydraulicPedalDoubleTrailer1.setCurrentTileIndex(0);
			else if (pressedLeftBottum) hydraulicPedalDoubleTrailer1.setCurrentTileIndex(1);
			else hydraulicPedalDoubleTrailer1.setCurrentTileIndex(2);
			
			//rechtes Pedal:
			if (pressedRightTop) hydraulicPedalDoubleTrailer2.setCurrentTileIndex(0);
			else if (pressedRightBottum) hydraulicPedalDoubleTrailer2.setCurrentTileIndex(1);
			else hydraulicPedalDoubleTrailer2.setCurrentTileIndex(2);
			
		}
		
		// Every touch is consumed by this scene.
		return true;
	}
}
