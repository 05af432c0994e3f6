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

/**
 * A plank with a plain box body sized from its sprite, unlike the shape-library materials.
 */
public class Wood extends Material {

	private static final String userData = "Wood";

	/**
	 * Create an empty wooden plank with default values
	 */
	public Wood() {

		super(7, ResourceManager.getInstance().activity.getString(R.string.material_wood), userData, new Vector2(0, 0), new Scene(), null);
		this.moneyForTransport = 1.1f;
		this.weight = 50;
		this.texture = ResourceManager.getInstance().textureMaterialWoodMap;

	}

	/**
	 * Create a wooden plank within a scene
	 * 
	 * @param physicsWorld
	 *            The physicsWorld this wooden plank should be in
	 * @param scene
	 *            The scene the wooden plank should be in
	 * @param pos
	 *            The position of the wooden plank in the scene
	 * @param angle
	 *            The angle of the wooden plank
	 */
	public Wood(PhysicsWorld physicsWorld, Scene scene, Vector2 pos, float angle) {

		this();

		this.fixtureDef = new FixtureDef();
		// The low density keeps the plank light for its size. Zero restitution means it does not
		// bounce.
		this.fixtureDef.density = 0.15f;
		this.fixtureDef.friction = 1f;
		this.fixtureDef.restitution = 0;

		// With group 0, only the category and mask bits decide collisions.
		this.fixtureDef.filter.groupIndex = 0;
		this.fixtureDef.filter.categoryBits = 1; // Belongs to first category
		// 5 is binary 101, bits 1 and 4, so categories one and three. The other body's mask must
		// also include bit 1 for contact.
		this.fixtureDef.filter.maskBits = 5; // Only collide with first and third category

		this.sprite = new Sprite(pos.x, pos.y, ResourceManager.getInstance().textureMaterialWood, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		// The box is built from the sprite's width and height at the sprite's position.
		this.body = PhysicsFactory.createBoxBody(physicsWorld, this.sprite, BodyDef.BodyType.DynamicBody, this.fixtureDef);

		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this.sprite, this.body));

		// Pixels become meters at 32 per meter, so 64 pixels is 2 m. The angle is applied only
		// here.
		this.body.setTransform(pos.x / 32f, pos.y / 32f, angle);
		this.body.setUserData(userData);

		scene.attachChild(this.sprite);
		this.sprite.setZIndex(3);
		this.sprite.setCullingEnabled(true);

		scene.sortChildren();

	}

}
