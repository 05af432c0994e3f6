/*
 * Cole cargo, built the same way as the other box-shaped goods: the default constructor sets pay
 * rate, weight and map texture, then a dynamic box body is tied to a sprite in the scene.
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

public class Cole extends Material{
	
	private static final String userData = "Cole";
	
	public Cole() {
		super(2, ResourceManager.getInstance().activity.getString(R.string.material_cole), "Cole", new Vector2(0,0), new Scene(), null);
		this.moneyForTransport = 0.95f;
		this.weight = 25;
		this.texture = ResourceManager.getInstance().textureMaterialColeMap;
	}

	public Cole(PhysicsWorld physicsWorld, Scene scene, Vector2 destination, float angle) {
		// Must run first; it sets the economic fields that the physics setup below does not touch.
		this();
		
		this.fixtureDef = new FixtureDef();
		
		this.fixtureDef.density = 0.4f;
		this.fixtureDef.friction = 0.3f;
		this.fixtureDef.restitution = 0.0f;
		
		this.sprite = new Sprite(destination.x, destination.y, ResourceManager.getInstance().textureMaterialCole, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		
		// The box is sized from the sprite, so the body matches what is drawn, and it must exist
		// before the connector that copies its position to the sprite on each step.
		this.body = PhysicsFactory.createBoxBody(physicsWorld, this.sprite, BodyDef.BodyType.DynamicBody, this.fixtureDef);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this.sprite, this.body));
		this.body.setTransform((destination.x)/32, (destination.y)/32, angle);
		this.body.setUserData(userData);
		
		scene.attachChild(this.sprite);
        this.sprite.setZIndex(3);
        this.sprite.setCullingEnabled(true);
        // setZIndex alone does not reorder children; this sort applies the layer 3 placement.
        scene.sortChildren();
	}
}
