package de.lanvaren.truckerlee.materials;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.ResourceManager;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;

/**
 * Three bodies make up a container: the main body, the Klappe body and the Rad body. The last two
 * hang on the main body by revolute joints.
 */
public class WasteContainer extends Material {

	private Sprite rumpfSprite;
	private Sprite trailerKlappeSprite;
	private Sprite spriteRad;

	private Body bodyTrailerKlappe;
	private Body bodyRad;

	public RevoluteJoint rjMuldeKlappe;

	private static final String userData = "WasteContainer";

	public Scene scene;
	public PhysicsWorld physicsWorld;
	public float angle;
	public boolean active = true;
	public float posX, posY;
	public int vehicle_id;

	/**
	 * Create an empty container with default values
	 */
	public WasteContainer() {

		// Only catalogue values are set here. No bodies or sprites exist until addContainer runs,
		// so setActive, setAlpha, setKlappenLimits and getPosition need the positioned constructor
		// first.
		super(41, ResourceManager.getInstance().activity.getString(R.string.material_wing), userData, new Vector2(0, 0), new Scene(), null);
		this.weight = 80;
		this.texture = ResourceManager.getInstance().textureMaterialWingMap;

	}

	/**
	 * Create a container within a scene
	 * 
	 * @param physicsWorld
	 *            The physicsWorld this container should be in
	 * @param scene
	 *            The scene this container should be in
	 * @param pos
	 *            The position of the container in the scene
	 * @param angle
	 *            The angle of the container
	 */
	public WasteContainer(PhysicsWorld physicsWorld, Scene scene, Vector2 pos, float angle) {

		// this() must run first. The fields below must be set before addContainer reads them.
		this();

		this.posX = pos.x;
		this.posY = pos.y;

		this.scene = scene;
		this.physicsWorld = physicsWorld;
		this.angle = angle;

		this.addContainer();

	}

	/**
	 * Create the container in its physicsworld and attach sprites to its body
	 */
	public void addContainer() {

		// Each call builds a new set of sprites, bodies and joints and overwrites the fields. Any
		// earlier set stays in the world and scene.
		VertexBufferObjectManager vBO = ResourceManager.getInstance().activity.getVertexBufferObjectManager();

		FixtureDef radFixtureDef = new FixtureDef();
		radFixtureDef.density = 10.3f;
		radFixtureDef.friction = 5f;
		radFixtureDef.restitution = 0.2f;
		// A negative group index means fixtures sharing it never collide, so the Rad and Klappe
		// bodies never touch each other.
		radFixtureDef.filter.groupIndex = -1;

		FixtureDef klappeFixtureDef = new FixtureDef();
		klappeFixtureDef.density = 0.05f;
		klappeFixtureDef.friction = 0.5f;
		klappeFixtureDef.restitution = 0.2f;
		klappeFixtureDef.filter.groupIndex = -1;

		this.rumpfSprite = new Sprite(0, 0, ResourceManager.getInstance().textureWasteContainer, vBO);
		this.rumpfSprite.setPosition(this.posX, this.posY);
		this.rumpfSprite.setZIndex(6);

		this.trailerKlappeSprite = new Sprite(0, 0, ResourceManager.getInstance().textureWasteContainerKlappe, vBO);
		this.trailerKlappeSprite.setPosition(this.posX - 207f, this.posY - 2);
		this.trailerKlappeSprite.setZIndex(6);

		this.spriteRad = new Sprite(this.posX - 200, this.posY - 66, ResourceManager.getInstance().textureWasteContainerRad, vBO);
		this.spriteRad.setScale(1.5f);
		this.spriteRad.setZIndex(6);

		// //////////////////////
		// CREATE BODIES
		// //////////////////////
		this.body = ResourceManager.getInstance().physicsEditorShapeLibraryMaschines.createBody("waste_container", this.rumpfSprite, this.physicsWorld);
		this.body.setUserData(WasteContainer.userData);
		// Scene pixels become physics meters at 32 pixels per meter, so posX 640 gives 20 m. Only
		// the main body gets the angle.
		this.body.setTransform(this.posX / 32f, this.posY / 32f, this.angle);

		this.bodyTrailerKlappe = PhysicsFactory.createBoxBody(this.physicsWorld, this.trailerKlappeSprite, BodyDef.BodyType.DynamicBody, klappeFixtureDef);

		this.bodyRad = PhysicsFactory.createCircleBody(this.physicsWorld, this.spriteRad, BodyDef.BodyType.DynamicBody, radFixtureDef);
		this.bodyRad.setUserData("waste_container_rad");

		// Both flags copy position and rotation from the body to the sprite on each update.
		this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(this.rumpfSprite, this.body, true, true));
		this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(this.spriteRad, this.bodyRad, true, true));
		this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(this.trailerKlappeSprite, this.bodyTrailerKlappe, true, true));

		this.scene.attachChild(this.spriteRad);
		this.scene.attachChild(this.rumpfSprite);
		this.scene.attachChild(this.trailerKlappeSprite);

		RevoluteJointDef radJointDef = new RevoluteJointDef();
		radJointDef.bodyA = this.body;
		radJointDef.bodyB = this.bodyRad;
		// Anchors are in meters in each body's local frame. -6.125, -2.34375 is -196, -75 pixels
		// from the main body's origin.
		radJointDef.localAnchorA.set(-6.125f, -2.34375f);
		radJointDef.localAnchorB.set(0f, 0f);
		radJointDef.enableMotor = false;
		radJointDef.collideConnected = false;
		this.physicsWorld.createJoint(radJointDef);

		RevoluteJointDef klappeJointDef = new RevoluteJointDef();
		klappeJointDef.bodyA = this.body;
		klappeJointDef.bodyB = this.bodyTrailerKlappe;
		// Anchor A is -202, 68 pixels from the main body's origin. Anchor B is 5, 70 pixels on the
		// Klappe body.
		klappeJointDef.localAnchorA.set(-6.3125f, 2.125f);
		klappeJointDef.localAnchorB.set(0.15625f, 2.1875f);
		// Equal lower and upper limits of 0 lock the Klappe shut until setKlappenLimits widens
		// them.
		klappeJointDef.lowerAngle = MathUtils.degToRad(0);
		klappeJointDef.upperAngle = MathUtils.degToRad(0);
		klappeJointDef.enableLimit = true;
		// Unlike the Rad joint, this joint lets the two bodies it links collide.
		klappeJointDef.collideConnected = true;

		this.rjMuldeKlappe = (RevoluteJoint) this.physicsWorld.createJoint(klappeJointDef);

		// setZIndex alone does not reorder the scene. Sorting makes the z index 6 take effect.
		this.scene.sortChildren();

	}

	// /////////////////////
	// GETTER AND SETTER
	// /////////////////////

	/**
	 * @return The current position of this body
	 */
	public Vector2 getPosition() {

		// This is the world center, not the body origin, converted back to pixels. 20 m gives 640.
		return new Vector2(this.body.getWorldCenter().x * 32f, this.body.getWorldCenter().y * 32f);

	}

	/**
	 * @return The main body of this container
	 */
	public Body getRumpfBody() {
		return this.body;
	}

	/**
	 * @return Whether this container is active
	 */
	public boolean isActive() {
		return this.active;
	}

	/**
	 * Enable or disable this container. If true, activates its bodies and shows its sprites fully opaque. If false, deactivates its bodies and
	 * shows its sprites semi-transparent.
	 * 
	 * @param a
	 *            State whether this container should be active
	 */
	public void setActive(boolean a) {

		// Inactive bodies drop out of simulation and collision. Alpha 0.4 shows this on screen.
		if (a) {
			setAlpha(1f);
			this.body.setActive(true);
			this.bodyTrailerKlappe.setActive(true);
			this.bodyRad.setActive(true);
		} else {
			setAlpha(0.4f);
			this.body.setActive(false);
			this.bodyTrailerKlappe.setActive(false);
			this.bodyRad.setActive(false);
		}
		this.active = a;
	}

	/**
	 * Sets the alpha value for this object's sprites
	 * 
	 * @param alpha
	 *            The alpha value to set
	 */
	public void setAlpha(float alpha) {

		this.rumpfSprite.setAlpha(alpha);
		this.trailerKlappeSprite.setAlpha(alpha);
		this.spriteRad.setAlpha(alpha);

	}

	public void setKlappenLimits(float lowerAngle, float upperAngle) {

		// Limits are in radians, as at the joint's creation. addContainer must have run, or
		// rjMuldeKlappe is null.
		this.rjMuldeKlappe.setLimits(lowerAngle, upperAngle);

	}

}
