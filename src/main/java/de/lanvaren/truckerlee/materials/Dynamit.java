/*
 * Dynamit cargo with weight 10 and a pay rate of 6.0, the highest among these materials. The
 * placed constructor gives it grippier, slightly bouncy physics, builds a dynamic box body from
 * the sprite, links the two and adds the sprite to the scene.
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

public class Dynamit extends Material{
	
	private static final String userData = "Dynamit";
	
	public Dynamit() {
		super(24, ResourceManager.getInstance().activity.getString(R.string.material_dynamit), "Dynamit", new Vector2(0,0), new Scene(), null);
		this.moneyForTransport = 6.0f;
		this.weight = 10;
		this.texture = ResourceManager.getInstance().textureMaterialDynamitMap;
	}

	public Dynamit(PhysicsWorld physicsWorld, Scene scene, Vector2 destination, float angle) {
		this();
		
		this.fixtureDef = new FixtureDef();
		
		// Friction 0.8, against 0.3 for the other box goods, makes it slide less, and restitution
		// 0.01 lets it bounce very slightly.
		this.fixtureDef.density = 0.5f;
		this.fixtureDef.friction = 0.8f;
		this.fixtureDef.restitution = 0.01f;
		
		this.sprite = new Sprite(destination.x, destination.y, ResourceManager.getInstance().textureMaterialDynamit, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		
		this.body = PhysicsFactory.createBoxBody(physicsWorld, this.sprite, BodyDef.BodyType.DynamicBody, this.fixtureDef);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this.sprite, this.body));
		// x and y go from pixels to meters at 32 per meter, so 160 becomes 5.
		this.body.setTransform((destination.x)/32, (destination.y)/32, angle);
		this.body.setUserData(userData);
		
		scene.attachChild(this.sprite);
        this.sprite.setZIndex(3);
        this.sprite.setCullingEnabled(true);
        scene.sortChildren();
	}
}
