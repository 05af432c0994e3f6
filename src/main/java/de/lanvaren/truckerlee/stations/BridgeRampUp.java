/*
 * Builds a bridge crossing as a non-producing station that accepts every listed trailer type.
 * drawStation must run first, since it stores the endpoint, scene and physics world that
 * createStationPhysics and onManagedUpdate read, and it loads the bridge textures that
 * unloadStationResources releases. createStationPhysics lays the road as terrain: a short flat
 * stretch, a raised deck profile and a long flat run. onManagedUpdate then switches the game's
 * current station once the vehicle is far enough along the span.
 */
package de.lanvaren.truckerlee.stations;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.helper.Terrain;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.managers.ResourceManager.StationType;
import de.lanvaren.truckerlee.managers.ResourceManager.TrailerType;
import de.lanvaren.truckerlee.materials.Nothing;
import de.lanvaren.truckerlee.scenes.GameLevel;

import java.util.ArrayList;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class BridgeRampUp extends Station {

	private static final StationType stationType = StationType.BRIDGERAMP;

	public BridgeRampUp(int id, float x, float y) {
		super(id, stationType, x, y,
				ResourceManager.getInstance().textureMapBridgeRampUp, new Vector2(0,
						0), new Vector2(240, 0), new Vector2(4500, 0), 2500);
		// With no input materials and producesOutMaterial false, the station only serves as a
		// passable road piece, so outMaterial is the empty Nothing material.
		numInMaterials = 0;
		outMaterial = new Nothing();
		producesOutMaterial = false;
		station_name = ResourceManager.getInstance().activity
				.getString(R.string.station_bridge);
		upgradeAble = false;
		// Lists every trailer type here, so any loaded truck may drive onto the bridge.
		this.neededTrailerTypes = new TrailerType[] { TrailerType.KIPPER,
				TrailerType.CONTAINER, TrailerType.HEAVY,
				TrailerType.FRIGO, TrailerType.HEAVYVEHICLE, TrailerType.TANK,
				TrailerType.ALIMENTARYTANK, TrailerType.CAR, TrailerType.CEMENT, 
				TrailerType.CONCRETE, TrailerType.ANIMALS, TrailerType.SECURITY,
				TrailerType.TAUTLINER, TrailerType.HEAVY2, TrailerType.GASTANK,
				TrailerType.WASTECONTAINER, TrailerType.SILO, TrailerType.TIMBER,
				TrailerType.STONETRAILER };
	}

	@Override
	public void createStationPhysics() {
		// One points list is reused for all three terrain segments and cleared between them.
		ArrayList<Vector2> points = new ArrayList<Vector2>();
		points.add(new Vector2(endpoint.x, endpoint.y));
		points.add(new Vector2(endpoint.x + 240, endpoint.y));
		Terrain terrain = GameLevel.getTerrain();
		terrain.drawThroughPoints(points);
		
		// Thin static box of 260 by 10 sitting just below endpoint.y around x+120, with density 0,
		// elasticity 0 and friction 2, giving a high-grip surface under the first flat strip.
		Rectangle border=new Rectangle(endpoint.x+120, endpoint.y-5, 260, 10, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0, 2);
		Body borderBody = PhysicsFactory.createBoxBody(physicsWorld, border,
				BodyDef.BodyType.StaticBody, wallFixtureDef);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(border,
				borderBody));
	
		endOfStationX=6400;
		points.clear();
		// The five points trace the deck profile: with x = endpoint.x it runs from (x-100, y) up
		// 425 to (x+1463, y+425), stays level to (x+4303, y+425), drops back to (x+4866, y) and
		// stays flat to (x+6406, y).
		points.add(new Vector2(endpoint.x+360-460, endpoint.y));
		points.add(new Vector2(endpoint.x+480+983, endpoint.y+425));
		points.add(new Vector2(endpoint.x+320+983+3000, endpoint.y+425));
		points.add(new Vector2(endpoint.x+440+983+3000+983+460, endpoint.y));
		points.add(new Vector2(endpoint.x+440+983+3000+983+2000, endpoint.y));
		terrain.drawThroughPoints(points, false);
		points.clear();
		
		// Flat ground from x+3000 to x+8000 at endpoint.y, drawn under the raised deck and
		// continuing past its far end.
		points.add(new Vector2(endpoint.x+3000, endpoint.y));
		points.add(new Vector2(endpoint.x+8000, endpoint.y));
		terrain.drawThroughPoints(points);
		
	}

	@Override
	public void drawStation(Vector2 endpoint, Scene scene, PhysicsWorld physicsWorld) {
		this.endpoint = endpoint;
		this.scene = scene;
		this.physicsWorld = physicsWorld;
		
		// Textures must be loaded before any textureBridge* region below is read for its size.
		ResourceManager.getInstance().loadBridgeResources();

		// Both mirrored ramp pieces meet near endpoint.x+400: this one extends left of that point
		// by its half-width, and the 45 offset lowers it.
		Sprite bridgeRamp2 = new Sprite(this.endpoint.x + 401
				- ResourceManager.getInstance().textureBridgeRamp2.getWidth() * 0.5f, this.endpoint.y - 0
				+ ResourceManager.getInstance().textureBridgeRamp2.getHeight() * 0.5f-45, 
				ResourceManager.getInstance().textureBridgeRamp2,
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		bridgeRamp2.setZIndex(9);
		bridgeRamp2.setFlippedHorizontal(true);
		this.scene.attachChild(bridgeRamp2);
		
		Sprite bridgeRamp = new Sprite(this.endpoint.x + 400
				+ ResourceManager.getInstance().textureBridgeRamp.getWidth() * 0.5f, this.endpoint.y - 0
				+ ResourceManager.getInstance().textureBridgeRamp.getHeight() * 0.5f, 
				ResourceManager.getInstance().textureBridgeRamp,
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		bridgeRamp.setZIndex(9);
		bridgeRamp.setFlippedHorizontal(true);
		this.scene.attachChild(bridgeRamp);

		// Each deck piece is centred half a ramp plus half a bridge width to the right of the
		// previous centre, minus 2, so neighbouring textures overlap by 2 pixels and leave no
		// visible seam.
		Sprite bridge1 = new Sprite(bridgeRamp.getX()+ResourceManager.getInstance().textureBridgeRamp.getWidth()*0.5f+ResourceManager.getInstance().textureBridgeNew.getWidth()*0.5f -2, this.endpoint.y - 0
				+ ResourceManager.getInstance().textureBridgeNew.getHeight() * 0.5f, 
				ResourceManager.getInstance().textureBridgeNew,
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		bridge1.setZIndex(9);
		this.scene.attachChild(bridge1);
		
		// Steps a full bridge width from bridge1's centre, again minus 2 for the overlap.
		Sprite bridge2 = new Sprite(bridge1.getX()+ResourceManager.getInstance().textureBridgeNew.getWidth()-2, this.endpoint.y - 0
				+ ResourceManager.getInstance().textureBridgeNew.getHeight() * 0.5f, 
				ResourceManager.getInstance().textureBridgeNew,
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		bridge2.setZIndex(9);
		this.scene.attachChild(bridge2);
		
		Sprite bridge3 = new Sprite(bridge2.getX()+ResourceManager.getInstance().textureBridgeNew.getWidth()-2, this.endpoint.y - 0
				+ ResourceManager.getInstance().textureBridgeNew.getHeight() * 0.5f, 
				ResourceManager.getInstance().textureBridgeNew,
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		bridge3.setZIndex(9);
		this.scene.attachChild(bridge3);
		
		// The unflipped ramp closes the far end, placed like bridge1 but in reverse order of
		// widths.
		Sprite bridgeRamp1 = new Sprite(bridge3.getX()+ResourceManager.getInstance().textureBridgeNew.getWidth()*0.5f+ResourceManager.getInstance().textureBridgeRamp.getWidth()*0.5f -2, this.endpoint.y - 0
				+ ResourceManager.getInstance().textureBridgeRamp.getHeight() * 0.5f, 
				ResourceManager.getInstance().textureBridgeRamp,
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		bridgeRamp1.setZIndex(9);
		this.scene.attachChild(bridgeRamp1);
		
		// Final lowered piece mirrors bridgeRamp2, with an overlap of 1 pixel instead of 2.
		Sprite bridgeRamp1_2 = new Sprite(bridgeRamp1.getX()+bridgeRamp1.getWidth()*0.5f+ResourceManager.getInstance().textureBridgeRamp2.getWidth()*0.5f -1, this.endpoint.y - 0
				+ ResourceManager.getInstance().textureBridgeRamp2.getHeight() * 0.5f-45, 
				ResourceManager.getInstance().textureBridgeRamp2,
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		bridgeRamp1_2.setZIndex(9);
		this.scene.attachChild(bridgeRamp1_2);
		
	}

	@Override
	public void onManagedUpdate(float pSecondsElapsed, float oldX,
			float oldY, float vehicleScale, Sprite vehicleSprite, float newX) {
		super.onManagedUpdate(pSecondsElapsed, oldX, oldY, vehicleScale,
				vehicleSprite, newX);
		// Runs on every update after the vehicle passes endpoint.x+5000, so setActuallyStation is
		// called repeatedly, not just once.
		if (oldX>endpoint.x+5000){
			GameManager.getInstance().setActuallyStation(GameManager.bridgeRamp);
		}
	}
	

	@Override
	public void unloadStationResources() {
		// Releases what loadBridgeResources loaded in drawStation.
		ResourceManager.getInstance().unloadBridgeResources();		
	}
	
}
