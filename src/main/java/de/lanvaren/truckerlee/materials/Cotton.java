/*
 * Cotton cargo with pay rate 1.2 and weight 20, using the same density and friction values as
 * Fish. The placed constructor builds a dynamic box body from its sprite, links the two, positions
 * the body at the destination and adds the sprite to the scene.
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

public class Cotton extends Material{
	
	private static final String userData = "Cotton";
	
	public Cotton() {
		super(55, ResourceManager.getInstance().activity.getString(R.string.material_cotton), "Cotton", new Vector2(0,0), new Scene(), null);
		this.moneyForTransport = 1.2f;
		this.weight = 20;
		this.texture = ResourceManager.getInstance().textureMaterialCottonMap;
	}

	public Cotton(PhysicsWorld physicsWorld, Scene scene, Vector2 destination, float angle) {
		// this() has to be the first statement in a Java constructor, and it supplies the fields
		// the physics code leaves alone.
		this();
		
		this.fixtureDef = new FixtureDef();
		
		this.fixtureDef.density = 0.6f;
		this.fixtureDef.friction = 0.3f;
		this.fixtureDef.restitution = 0.0f;
		
		this.sprite = new Sprite(destination.x, destination.y, ResourceManager.getInstance().textureMaterialFish, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		// Tags the sprite as well as the body, so code holding either object can read the same
		// name.
		this.sprite.setUserData(userData);
		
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
