/*
 * Copper cargo with the same pay rate and weight as Cole (0.95 and 25) and the same density,
 * friction and restitution, but its own textures. A dynamic box body is built from the sprite,
 * linked through a PhysicsConnector and moved to the destination, and the sprite is added to the
 * scene on layer 3.
 */
package de.lanvaren.truckerlee.materials;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.ResourceManager;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class Copper extends Material{
	
	private static final String userData = "Copper";
	
	public Copper() {
		super(43, ResourceManager.getInstance().activity.getString(R.string.material_copper), "Copper", new Vector2(0,0), new Scene(), null);
		this.moneyForTransport = 0.95f;
		this.weight = 25;
		this.texture = ResourceManager.getInstance().textureMaterialCopperMap;
	}

	public Copper(PhysicsWorld physicsWorld, Scene scene, Vector2 destination, float angle) {
		this();
		
		this.fixtureDef = new FixtureDef();
		
		this.fixtureDef.density = 0.4f;
		this.fixtureDef.friction = 0.3f;
		this.fixtureDef.restitution = 0.0f;
		
		// The sprite starts at the pixel destination, but once connected its position follows the
		// body.
		this.sprite = new Sprite(destination.x, destination.y, ResourceManager.getInstance().textureMaterialCopper, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		
		this.body = PhysicsFactory.createBoxBody(physicsWorld, this.sprite, BodyDef.BodyType.DynamicBody, this.fixtureDef);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this.sprite, this.body));
		// This runs after the connector is registered; the connector copies the new body position
		// back to the sprite on the next update.
		this.body.setTransform((destination.x)/32, (destination.y)/32, angle);
		this.body.setUserData(userData);
		
		scene.attachChild(this.sprite);
        this.sprite.setZIndex(3);
        this.sprite.setCullingEnabled(true);
        scene.sortChildren();
	}
}
