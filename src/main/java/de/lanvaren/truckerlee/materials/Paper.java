/*
 * Cargo Material whose placing constructor builds a dynamic circle body from its sprite and adds a
 * second, smaller circle fixture to it. Only the main fixture sets category and mask bits, so the
 * two fixtures can differ in what they touch. Catalogue setup runs first, and a connector keeps
 * the sprite on the body.
 */
package de.lanvaren.truckerlee.materials;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Shape;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.ResourceManager;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class Paper extends Material {

	private static final String userData = "Paper";

	/**
	 * Catalogue-only setup. The scene given to Material is new and no world is given, so nothing
	 * appears in play.
	 */
	public Paper() {
		super(
			30,
			ResourceManager.getInstance().activity
					.getString(R.string.material_paper), userData,
			new Vector2(0, 0), new Scene(), null);
		super.moneyForTransport = 2.1f;
		super.weight = 50;
		super.texture = ResourceManager.getInstance().textureMaterialPaperMap;
	}

	public Paper(final PhysicsWorld pPhysicsWorld, Scene scene,
			Vector2 vector, float angle) {
		this();

		sprite = new Sprite(vector.x, vector.y,
				ResourceManager.getInstance().textureMaterialPaper,ResourceManager
				.getInstance().engine.getVertexBufferObjectManager());

		// extra circle fixture added to the body below
		Shape shape;
		shape = new CircleShape();
		// Radius is in metres: 0.25 m is 8 px at 32 pixels per metre.
		shape.setRadius(0.25f);
	
		final FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = 2f;
		fixtureDef.friction = 1f;
		fixtureDef.restitution = 0f;
		fixtureDef.filter.groupIndex = 0;
		fixtureDef.shape = shape;

		FixtureDef bodyFixtureDef = new FixtureDef();
		bodyFixtureDef.density = 0.5f;
		bodyFixtureDef.friction = 1f;
		bodyFixtureDef.restitution = 0.1f;
		bodyFixtureDef.filter.categoryBits = 2;
		// Fixtures collide only if each one's category meets the other's mask. Mask 3 admits
		// categories 1 and 2, but a category-1 fixture with mask 5 skips this one because 2 & 5 is
		// 0.
		bodyFixtureDef.filter.maskBits = 3;
		bodyFixtureDef.filter.groupIndex = 0;
		body = PhysicsFactory.createCircleBody(pPhysicsWorld, sprite,
				BodyDef.BodyType.DynamicBody, bodyFixtureDef);
		body.createFixture(fixtureDef);
		// The fixture holds its own copy, so the native shape is disposed after createFixture.
		shape.dispose();
		pPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(sprite,
				body));
		body.setTransform(vector.x / 32, vector.y / 32, angle);
		body.setUserData(userData);
		scene.attachChild(sprite);
		sprite.setZIndex(5);
		sprite.setCullingEnabled(true);
		scene.sortChildren();
	}
}
