/*
 * Fish cargo with pay rate 1.2 and weight 20. The placed constructor builds a non-bouncy dynamic
 * box body from its sprite and registers a PhysicsConnector so the sprite follows the body. It
 * then positions the body at the destination and shows the sprite on layer 3 with culling.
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

public class Fish extends Material{
	
	private static final String userData = "Fish";

	public Fish() {
		super(11, ResourceManager.getInstance().activity.getString(R.string.material_fish), "Fish", new Vector2(0,0), new Scene(), null);
		this.moneyForTransport = 1.2f;
		this.weight = 20;
		this.texture = ResourceManager.getInstance().textureMaterialFishMap;
	}

	public Fish(PhysicsWorld physicsWorld, Scene scene, Vector2 destination, float angle) {
		// Sets pay rate, weight and map texture before any physics setup.
		this();
		
		this.fixtureDef = new FixtureDef();
		
		this.fixtureDef.density = 0.6f;
		this.fixtureDef.friction = 0.3f;
		this.fixtureDef.restitution = 0.0f;
		
		this.sprite = new Sprite(destination.x, destination.y, ResourceManager.getInstance().textureMaterialFish, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		this.sprite.setUserData(userData);
		
		// The body is created before the connector, which needs both ends; once registered, the
		// world copies the body's position and rotation to the sprite on each update.
		this.body = PhysicsFactory.createBoxBody(physicsWorld, this.sprite, BodyDef.BodyType.DynamicBody, this.fixtureDef);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this.sprite, this.body));
		this.body.setTransform((destination.x)/32, (destination.y)/32, angle);
		this.body.setUserData(userData);
		
		scene.attachChild(this.sprite);
        this.sprite.setZIndex(3);
        this.sprite.setCullingEnabled(true);
        scene.sortChildren();
	}
}
