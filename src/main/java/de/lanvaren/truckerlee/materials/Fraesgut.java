/*
 * Fraesgut cargo with pay rate 1.7 and weight 10, using the lighter density 0.4 for its dynamic
 * box body. The placed constructor links the body to its own sprite, puts the body at the
 * destination and adds the sprite to the scene.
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

public class Fraesgut extends Material{
	
	private static final String userData = "Fraesgut";
	
	public Fraesgut() {
		super(53, ResourceManager.getInstance().activity.getString(R.string.material_fraesgut), "Fraesgut", new Vector2(0,0), new Scene(), null);
		this.moneyForTransport = 1.7f;
		this.weight = 10;
		this.texture = ResourceManager.getInstance().textureMaterialFraesgutMap;
	}

	public Fraesgut(PhysicsWorld physicsWorld, Scene scene, Vector2 destination, float angle) {
		this();
		
		this.fixtureDef = new FixtureDef();
		
		// At density 0.4 a box of 2 by 1 meters has mass 0.8, against 1.2 at density 0.6.
		this.fixtureDef.density = 0.4f;
		this.fixtureDef.friction = 0.3f;
		this.fixtureDef.restitution = 0.0f;
		
		this.sprite = new Sprite(destination.x, destination.y, ResourceManager.getInstance().textureMaterialFraesgut, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		
		this.body = PhysicsFactory.createBoxBody(physicsWorld, this.sprite, BodyDef.BodyType.DynamicBody, this.fixtureDef);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this.sprite, this.body));
		this.body.setTransform((destination.x)/32, (destination.y)/32, angle);
		this.body.setUserData(userData);
		
		scene.attachChild(this.sprite);
        this.sprite.setZIndex(3);
        this.sprite.setCullingEnabled(true);
        // Culling skips drawing while the sprite is off camera; the sort then applies layer 3
        // among the scene's children.
        scene.sortChildren();
	}
}
