/*
 * Clothes cargo: the no-argument constructor sets its pay rate, weight and map texture, and the
 * placed constructor adds a dynamic box body with a sprite, links the two and puts the sprite in
 * the scene.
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

public class Clothes extends Material{
	
	private static final String userData = "Clothes";
	
	public Clothes() {
		super(57, ResourceManager.getInstance().activity.getString(R.string.material_clothes), "Clothes", new Vector2(0,0), new Scene(), null);
		this.moneyForTransport = 2.1f;
		this.weight = 20;
		this.texture = ResourceManager.getInstance().textureMaterialClothMap;
	}

	public Clothes(PhysicsWorld physicsWorld, Scene scene, Vector2 destination, float angle) {
		this();
		
		this.fixtureDef = new FixtureDef();
		
		// Box2D mass is density times box area, so at 0.6 this load weighs 1.5 times a same-sized
		// 0.4 load; zero restitution means it does not bounce.
		this.fixtureDef.density = 0.6f;
		this.fixtureDef.friction = 0.3f;
		this.fixtureDef.restitution = 0.0f;
		
		this.sprite = new Sprite(destination.x, destination.y, ResourceManager.getInstance().textureMaterialFish, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		this.sprite.setUserData(userData);
		
		this.body = PhysicsFactory.createBoxBody(physicsWorld, this.sprite, BodyDef.BodyType.DynamicBody, this.fixtureDef);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this.sprite, this.body));
		// Box2D works in meters and the sprite in pixels at 32 per meter, so a destination of
		// (320, 64) becomes (10, 2); the angle is in radians.
		this.body.setTransform((destination.x)/32, (destination.y)/32, angle);
		this.body.setUserData(userData);
		
		scene.attachChild(this.sprite);
        this.sprite.setZIndex(3);
        this.sprite.setCullingEnabled(true);
        scene.sortChildren();
	}
}
