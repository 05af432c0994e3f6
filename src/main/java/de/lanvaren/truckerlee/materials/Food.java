/*
 * Food cargo with pay rate 1.5 and weight 20, placed like Fish: density 0.6, friction 0.3 and no
 * bounce, with a dynamic box body synced to a sprite that is tagged and added to the scene.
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

public class Food extends Material{
	
	private static final String userData = "Food";
	
	public Food() {
		super(27, ResourceManager.getInstance().activity.getString(R.string.material_food), "Food", new Vector2(0,0), new Scene(), null);
		this.moneyForTransport = 1.5f;
		this.weight = 20;
		this.texture = ResourceManager.getInstance().textureMaterialFoodMap;
	}

	public Food(PhysicsWorld physicsWorld, Scene scene, Vector2 destination, float angle) {
		// Delegating first keeps the economic values the same whether or not the object is placed
		// in a world.
		this();
		
		this.fixtureDef = new FixtureDef();
		
		this.fixtureDef.density = 0.6f;
		this.fixtureDef.friction = 0.3f;
		this.fixtureDef.restitution = 0.0f;
		
		this.sprite = new Sprite(destination.x, destination.y, ResourceManager.getInstance().textureMaterialFish, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		this.sprite.setUserData(userData);
		
		this.body = PhysicsFactory.createBoxBody(physicsWorld, this.sprite, BodyDef.BodyType.DynamicBody, this.fixtureDef);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this.sprite, this.body));
		// The body is moved after creation, so a destination of (480, 96) px gives (15, 3) m, and
		// the angle is applied in radians.
		this.body.setTransform((destination.x)/32, (destination.y)/32, angle);
		this.body.setUserData(userData);
		
		scene.attachChild(this.sprite);
        this.sprite.setZIndex(3);
        this.sprite.setCullingEnabled(true);
        // Sort after setting the z-index so the sprite is drawn above lower-layer siblings.
        scene.sortChildren();
	}
}
