/*
 * Concrete cargo whose body shape comes from a named entry in a shape library instead of a plain
 * box, so no FixtureDef is built here. Along with Flour it also sets weightFactor.
 */
package de.lanvaren.truckerlee.materials;

import com.badlogic.gdx.math.Vector2;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.ResourceManager;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class Concrete extends Material{

	public static final String userData = "Concrete";
	
	public Concrete() {
		super(21, ResourceManager.getInstance().activity.getString(R.string.material_concrete), "Concrete", new Vector2(0,0), new Scene(), null);
		this.moneyForTransport = 1.1f;
		this.weight = 10;
		this.weightFactor = 0.002f;
		this.texture = ResourceManager.getInstance().textureMaterialConcreteMap;
	}

	public Concrete(PhysicsWorld physicsWorld, Scene scene, Vector2 destination, float angle) {
		this();
		
		this.sprite = new Sprite(destination.x, destination.y, ResourceManager.getInstance().textureMaterialConcrete, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		this.body = ResourceManager.getInstance().physicsEditorShapeLibraryMaschines.createBody("concrete", this.sprite, physicsWorld);
		this.body.setUserData(userData);
		
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this.sprite, this.body));
		// Dividing by 32 converts pixels to meters, so x = 64 becomes 2.
		this.body.setTransform((destination.x)/32, (destination.y)/32, angle);
		this.body.setUserData(userData);
		
		scene.attachChild(this.sprite);
        this.sprite.setZIndex(3);
        this.sprite.setCullingEnabled(true);
        // Sorting after setZIndex puts the sprite on layer 3 relative to its siblings.
        scene.sortChildren();
	}
}
