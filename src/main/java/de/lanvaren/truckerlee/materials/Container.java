/*
 * Shipping container cargo with a weight of 250 and a sprite image picked by container id; every
 * id gets the same body shape from the shape library entry, and only the image varies.
 */
package de.lanvaren.truckerlee.materials;

import com.badlogic.gdx.math.Vector2;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.ResourceManager;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class Container extends Material{
	
	private static final String userData = "Container";
	
	public Container() {
		super(3, ResourceManager.getInstance().activity.getString(R.string.material_container), "Container", new Vector2(0,0), new Scene(), null);
		this.moneyForTransport = 1.0f;
		this.weight = 250;
		this.texture = ResourceManager.getInstance().textureMaterialContainerMap;
	}

	public Container(PhysicsWorld physicsWorld, Scene scene, Vector2 destination, float angle, int id) {
		this();
		
		// Overwrites the id field after this(); the value also indexes textureContainer below, so
		// it must lie within that array's bounds or an ArrayIndexOutOfBoundsException is thrown.
		this.id = id;
		
		this.sprite = new Sprite(destination.x, destination.y, ResourceManager.getInstance().textureContainer[id], ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		this.body = ResourceManager.getInstance().physicsEditorShapeLibraryTrailer.createBody("container1", this.sprite, physicsWorld);
		
		this.body.setUserData(userData);
		
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this.sprite, this.body));
		// At 32 pixels per meter, x = 96 gives 3 meters.
		this.body.setTransform((destination.x)/32, (destination.y)/32, angle);
		this.body.setUserData(userData);
		
		scene.attachChild(this.sprite);
        this.sprite.setZIndex(3);
        scene.sortChildren();
	}
}
