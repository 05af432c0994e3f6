/*
 * Builds a two-section trailer in the Box2D world and runs its suspension, brakes and hinged
 * Klappe body every frame. The full constructor sets load, coupling and brake values, then calls
 * addTrailer, initJointsTrailer and couplingTrailerToTruck in that order, because the joints need
 * the bodies and sprite positions that addTrailer creates. initJointsTrailer hangs three wheels
 * under each section on sprung prismatic pivots, links the two sections with a limited hinge and
 * hinges the Klappe body to the rear section. onManagedUpdate drives the six springs and the
 * brakes, and advances the timer that the rear section's touch handler checks before it toggles
 * the Klappe joint limits. The no-argument constructor only fills in values for the shop listing,
 * and the two static strings supply its text.
 */
package de.lanvaren.truckerlee.vehicles;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJoint;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJointDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.Milk;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;

//Doppeltrailer mit 2x3 Achsen, 60t Ladung
public class Trailer30 extends Trailer {	
	
	//Klappe
	private Body bodyKlappe;
	
	//Sprites
	private Sprite trailerKlappe;
	/**
	 * Rear section sprite. bodyTrailer2 takes its shape from it, and initJointsTrailer places
	 * pivots 4 to 6 relative to its position.
	 */
	private Sprite trailer2Sprite;
	
	//TimerForKlappeToOpenClose
	private final float TIMEKLAPPELOCK = 0.7f;
	/**
	 * Seconds since the last Klappe toggle. onManagedUpdate adds each frame's time, and the touch
	 * handler resets it to 0 after a toggle. Because it starts at 0, taps in the first 0.7 s are
	 * ignored.
	 */
	private float timerForKlappeOeffnen = 0.0f;

	
	//---------for Shop------------------------------------------------------------------------	
	public Trailer30()
	{
		// Shop-only instance: no bodies, joints or sprites are created, only the values a listing
		// reads.
		super(230, ResourceManager.getInstance().textureShopTrailer30);	

		this.trailerType = (ResourceManager.TrailerType.ALIMENTARYTANK);		
		// Same type and materials as the full constructor sets, so the shop and the game report
		// the same cargo.
		this.trailerMaterials = new Material[] {
			new Milk()
		};	
	}
	
	/**
	 * Shop label: the localized model caption followed by the fixed model name.
	 */
	public static String getShopString1()
	{
		return ResourceManager.getInstance().activity.getString(R.string.model) + " FFB";
	}
	
	public static String getShopString2()
	{
		// Localized load caption plus a fixed 60t, matching the MAXLOADINGKG of 60000 set by the
		// full constructor.
		return ResourceManager.getInstance().activity.getString(R.string.ladung) + " 60t";
	}
	//----------------------------------------------------------------------------------------

	public Trailer30(int vehicleId, float posX, float posY, Scene scene,
			PhysicsWorld physicsWorld, Body bodyTruck, Vector2 truckCouplingPoint) {		
		// addTrailer and the joint methods called below read posX, posY, scene, physicsWorld,
		// bodyTruck and truckCouplingPoint, so these must be usable once this call returns. The
		// upgrade line below adds 1000 kg per level: level 3 gives UPGRADEKG 3000.
		super(vehicleId, posX, posY, scene, physicsWorld, bodyTruck, truckCouplingPoint, ResourceManager.getInstance().textureShopTrailer30);
		
		
		//Maxbeladung (for Trailer30: 60000KG)		
		this.MAXLOADINGKG = 60000;	
		
		//Koppelpunkt
		this.COUPLINGPOINTTRAILER = new Vector2(4.0625f, -1.34375f);
		
		//BrakePower
		this.BRAKEPOWER = 40f;
		BRAKEPOWERKIPP = 10f;
		
		//Type of Trailer
		this.trailerType = (ResourceManager.TrailerType.ALIMENTARYTANK);
		
		//Upgrades
		this.UPGRADEKG = GameManager.getInstance().getTrailerUpgradeLevel(vehicleID)*1000;
				
		//Materials
		this.trailerMaterials = new Material[] {
			new Milk()
		};
				
		//Trailer
		addTrailer();
				
		//Add TrailerJoints
		initJointsTrailer(this.scene);
		
		//Trailer with Truck coupling
		couplingTrailerToTruck();
	}

	
	/**
	 * Creates both section bodies from the shape library ('trailer22_1' and 'trailer22_2') and the
	 * Klappe box body. Each sprite is tied to its body through a PhysicsConnector, so the sprite
	 * follows the body on every physics step.
	 */
	@Override
	public void addTrailer()
	{
		VertexBufferObjectManager vertexBufferObjectManager = ResourceManager.getInstance().activity.getVertexBufferObjectManager();
		
		//Container
		trailerSprite = new Sprite(posX, posY + 40, ResourceManager.getInstance().textureTrailer30_1, vertexBufferObjectManager);
		trailerSprite.setZIndex(5);
		
		// A second sprite with the same texture and position gets its own connector to
		// bodyTrailer. This is the sprite attached to the scene at the end of the method.
		trailerMuldeSprite = new Sprite(posX, posY + 40, ResourceManager.getInstance().textureTrailer30_1, vertexBufferObjectManager);
		trailerMuldeSprite.setZIndex(5);
		
		// The shape library builds the body at the sprite's position and size, so trailerSprite
		// must be placed before this call.
		bodyTrailer = ResourceManager.getInstance().physicsEditorShapeLibraryTrailerNew.createBody("trailer22_1", trailerSprite, physicsWorld);
		bodyTrailer.setUserData("Trailer22_1");
		
		// The two true flags make the connector copy both position and rotation from the body to
		// the sprite.
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(trailerSprite, bodyTrailer, true, true));
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(trailerMuldeSprite, bodyTrailer, true, true));
		
		// The rear section starts 500 px to the left of the front section. The hinge that holds
		// the two together is added later in initJointsTrailer.
		trailer2Sprite = new Sprite(posX-500, posY + 40, ResourceManager.getInstance().textureTrailer30_2, vertexBufferObjectManager);
		trailer2Sprite.setZIndex(5);
		
		// Touch handler that toggles the Klappe. Opening sets both joint limits to -135 degrees,
		// which pins the body at that angle. Closing restores the -135 to -15 degree range the
		// joint was created with, so the body is free to move within it again.
		trailer2Mulde = new Sprite(posX-500, 40+posY, ResourceManager.getInstance().textureTrailer30_2, vertexBufferObjectManager)
		{
			@Override
			public boolean onAreaTouched(TouchEvent event, float pTouchX, float pTouchY)
			{
				//if pressed...
				if(event.isActionDown())
				{
					// Debounce: a tap counts only when more than TIMEKLAPPELOCK (0.7 s) has passed
					// since the last toggle. For example, a second tap 0.3 s after opening does
					// nothing.
					if(timerForKlappeOeffnen > TIMEKLAPPELOCK)
					{
						if(!klappeOpen)
						{
							rjMuldeKlappe.setLimits(MathUtils.degToRad(-135), MathUtils.degToRad(-135));
							klappeOpen = true;
							
							timerForKlappeOeffnen = 0;
						}
						else
						{
							rjMuldeKlappe.setLimits(MathUtils.degToRad(-135), MathUtils.degToRad(-15));
							klappeOpen = false;
							
							timerForKlappeOeffnen = 0;
						}
					}
				}
				
				// Returns true for every touch, including ignored ones, so this area consumes the
				// event.
				return true;
			}
		};
		// Only registered touch areas receive onAreaTouched calls.
		scene.registerTouchArea(trailer2Mulde);
		
		trailer2Mulde.setZIndex(5);
		
		// bodyTrailer2 is shaped from trailer2Sprite, while the connector below moves
		// trailer2Mulde, the touchable sprite.
		bodyTrailer2 = ResourceManager.getInstance().physicsEditorShapeLibraryTrailerNew.createBody("trailer22_2", trailer2Sprite, physicsWorld);
		bodyTrailer2.setUserData("Trailer22_2");
		
		//Klappe
		trailerKlappe = new Sprite(posX-700, posY, ResourceManager.getInstance().textureTrailer7Klappe, vertexBufferObjectManager);
		trailerKlappe.setZIndex(5);
		
		//FixtureDef(density, friction, bounce)
		FixtureDef fixtureDefKlappe = new FixtureDef();
		fixtureDefKlappe.density = 0.05f;
		fixtureDefKlappe.friction = 0.5f;
		fixtureDefKlappe.restitution = 0.2f;
		
		//Filter groupIndex
		fixtureDefKlappe.filter.groupIndex = -1;
		
		// The box takes the size of the Klappe sprite at (posX-700, posY). Its group index of -1
		// is shared with the rear section's pivots and tires, and fixtures with the same negative
		// group index never collide in Box2D.
		bodyKlappe = PhysicsFactory.createBoxBody(physicsWorld, trailerKlappe, BodyDef.BodyType.DynamicBody, fixtureDefKlappe);		
		
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(trailer2Mulde, bodyTrailer2, true, true));
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(trailerKlappe, bodyKlappe, true, true));
		
		// Only trailer2Mulde, trailerMuldeSprite and trailerKlappe are attached. The first two use
		// the same textures and bodies as trailer2Sprite and trailerSprite.
		scene.attachChild(trailer2Mulde);
		
		//attach
		scene.attachChild(trailerMuldeSprite);
		
		scene.attachChild(trailerKlappe);
	}

	/**
	 * Hinges the front section to the truck at truckCouplingPoint on the truck and
	 * COUPLINGPOINTTRAILER on this body, with ±45 degrees of bend. With collideConnected false,
	 * the truck and the front section do not collide with each other.
	 */
	@Override
	public void couplingTrailerToTruck()
	{
		RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
		
		revoluteJointDef.bodyA = bodyTruck;
		revoluteJointDef.bodyB = bodyTrailer;
		
		revoluteJointDef.localAnchorA.set(truckCouplingPoint);
		revoluteJointDef.localAnchorB.set(COUPLINGPOINTTRAILER);
		
		revoluteJointDef.collideConnected = false;
		
		revoluteJointDef.enableLimit = true;
		revoluteJointDef.lowerAngle = MathUtils.degToRad(-45);
		revoluteJointDef.upperAngle = MathUtils.degToRad(45);		
		
		physicsWorld.createJoint(revoluteJointDef);
	}

	/**
	 * Builds the running gear. For each of the six wheels, a small circular pivot body slides on a
	 * prismatic joint against its section, and a tire body turns on a revolute joint around that
	 * pivot. Front-section parts use group -2 and rear-section parts group -1, so parts of the
	 * same section never collide with each other but can collide with the other section's parts.
	 * Must run after addTrailer, because it reads the sprite positions and joins bodyTrailer,
	 * bodyTrailer2 and bodyKlappe.
	 */
	@Override
	public void initJointsTrailer(Scene scene)
	{
		VertexBufferObjectManager vertexBufferObjectManager = ResourceManager.getInstance().activity.getVertexBufferObjectManager();
		
		Body pivotBody1;
		Body pivotBody2;		
		Body pivotBody3;		
		
		FixtureDef fixtureDefPivot = new FixtureDef();
		fixtureDefPivot.density = 1.0f;
		fixtureDefPivot.friction = 0.5f;
		fixtureDefPivot.restitution = 0.2f;
		
		//Filter groupIndex Handler
		fixtureDefPivot.filter.groupIndex = - 2;
		
		// Pivots sit at x offsets -8, -66 and -123 px from the front sprite and -85 px in y (-89
		// for the first). A 20x20 rectangle gives a circle body with a radius of 10 px.
		Rectangle pivot1 = new Rectangle(trailerSprite.getX() + -8 , trailerSprite.getY() + -85 - 4, 20, 20, vertexBufferObjectManager);
		pivot1.setColor(255.0f, 0.0f, 0.0f);
		pivotBody1 = PhysicsFactory.createCircleBody(physicsWorld, pivot1, BodyDef.BodyType.DynamicBody, fixtureDefPivot);		
		scene.attachChild(pivot1);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(pivot1, pivotBody1));
		

		Rectangle pivot2 = new Rectangle(trailerSprite.getX() + -66 , trailerSprite.getY() + -85, 20, 20, vertexBufferObjectManager);
		pivot2.setColor(255.0f, 0.0f, 0.0f);
		pivotBody2 = PhysicsFactory.createCircleBody(physicsWorld, pivot2, BodyDef.BodyType.DynamicBody, fixtureDefPivot);
		scene.attachChild(pivot2);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(pivot2, pivotBody2));
		
		Rectangle pivot3 = new Rectangle(trailerSprite.getX() + -123, trailerSprite.getY() + -85, 20, 20, vertexBufferObjectManager);
		pivot3.setColor(255.0f, 0.0f, 0.0f);
		pivotBody3 = PhysicsFactory.createCircleBody(physicsWorld, pivot3, BodyDef.BodyType.DynamicBody, fixtureDefPivot);	
		scene.attachChild(pivot3);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(pivot3, pivotBody3));
		
		// Bullet mode turns on continuous collision for the pivots, so fast motion does not carry
		// them through other bodies within one step.
		pivotBody1.setBullet(true);
		pivotBody2.setBullet(true);
		pivotBody3.setBullet(true);
		
		pivotBody1.setUserData("doubleTrailerTire");
		pivotBody2.setUserData("doubleTrailerTire");
		pivotBody3.setUserData("doubleTrailerTire");
		
		PrismaticJointDef prismaticJointDef1 = new PrismaticJointDef();
		// Axis (0,1) lets the pivot slide only along the y axis relative to the section, anchored
		// at its current center, so a translation of 0 is its spawn position.
		prismaticJointDef1.initialize(bodyTrailer, pivotBody1, pivotBody1.getWorldCenter(), new Vector2(0, 1));
		prismaticJointDef1.collideConnected = false;
		prismaticJointDef1.enableLimit = true;
		// The motor acts as the spring. onManagedUpdate sets its speed and force cap every frame.
		prismaticJointDef1.enableMotor = true;
		// Travel is limited to 25/32 = 0.78125 either way.
		prismaticJointDef1.upperTranslation = 25.0f / 32.0f; //0,78125
		prismaticJointDef1.lowerTranslation = -25.0f / 32.0f;
		
		PrismaticJointDef prismaticJointDef2 = new PrismaticJointDef();
		prismaticJointDef2.initialize(bodyTrailer, pivotBody2, pivotBody2.getWorldCenter(), new Vector2(0, 1));
		prismaticJointDef2.collideConnected = false;
		prismaticJointDef2.enableLimit = true;
		prismaticJointDef2.enableMotor = true;
		prismaticJointDef2.upperTranslation = 25.0f / 32.0f; //0,78125
		prismaticJointDef2.lowerTranslation = -25.0f / 32.0f;
		
		PrismaticJointDef prismaticJointDef3 = new PrismaticJointDef();
		prismaticJointDef3.initialize(bodyTrailer, pivotBody3, pivotBody3.getWorldCenter(), new Vector2(0, 1));
		prismaticJointDef3.collideConnected = false;
		prismaticJointDef3.enableLimit = true;
		prismaticJointDef3.enableMotor = true;
		prismaticJointDef3.upperTranslation = 25.0f / 32.0f; //0,78125
		prismaticJointDef3.lowerTranslation = -25.0f / 32.0f;
				
		// Kept as fields so onManagedUpdate can drive the springs.
		pjFront = (PrismaticJoint) physicsWorld.createJoint(prismaticJointDef1);
		pjMid = (PrismaticJoint) physicsWorld.createJoint(prismaticJointDef2);
		pjRear = (PrismaticJoint) physicsWorld.createJoint(prismaticJointDef3);
				
		
		FixtureDef trailer22Tire = new FixtureDef();
		trailer22Tire.density = 0.1f;
		trailer22Tire.friction = 5.0f;
		trailer22Tire.restitution = 0.2f;
		
		//Filter groupIndex Handler
		trailer22Tire.filter.groupIndex = - 2;
		
		//Sprites Tires
		Sprite dt_vorne = new Sprite(0, 0, ResourceManager.getInstance().textureTire6, vertexBufferObjectManager);
		Sprite dt_mitte = new Sprite(0, 0, ResourceManager.getInstance().textureTire6, vertexBufferObjectManager);
		Sprite dt_hinten = new Sprite(0, 0, ResourceManager.getInstance().textureTire6, vertexBufferObjectManager);
		
		// The scale is set before createCircleBody, which takes its radius from the scaled width,
		// so the bodies match the 0.72 sprite size.
		dt_vorne.setScale(0.72f);
		dt_mitte.setScale(0.72f);
		dt_hinten.setScale(0.72f);
		
		dt_vorne.setZIndex(5);
		dt_mitte.setZIndex(5);
		dt_hinten.setZIndex(5);
		
		Body bodyTire1_1 = PhysicsFactory.createCircleBody(physicsWorld, dt_vorne, BodyDef.BodyType.DynamicBody, trailer22Tire);		
		Body bodyTire1_2 = PhysicsFactory.createCircleBody(physicsWorld, dt_mitte, BodyDef.BodyType.DynamicBody, trailer22Tire);	
		Body bodyTire1_3 = PhysicsFactory.createCircleBody(physicsWorld, dt_hinten, BodyDef.BodyType.DynamicBody, trailer22Tire);
		
		bodyTire1_1.setUserData("doubleTrailerTire");
		bodyTire1_2.setUserData("doubleTrailerTire");
		bodyTire1_3.setUserData("doubleTrailerTire");		

		//Sensor Tire
		Shape sCircle1 = new CircleShape();
		// Each tire also gets a sensor fixture with a radius of 25/32 and zero density. Tagged
		// 'TireTrailer', it reports overlaps without adding mass or any collision response.
		sCircle1.setRadius(25/32f);
			
		FixtureDef fd_Circle1 = PhysicsFactory.createFixtureDef(0f, 0f, 0f);
		fd_Circle1.shape = sCircle1;
		fd_Circle1.isSensor = true;
		
		// A single FixtureDef serves all three tires, because each createFixture call builds a
		// separate fixture from it.
		bodyTire1_1.createFixture(fd_Circle1).setUserData("TireTrailer");
		bodyTire1_2.createFixture(fd_Circle1).setUserData("TireTrailer");
		bodyTire1_3.createFixture(fd_Circle1).setUserData("TireTrailer");
		
		// The shape is needed only while the fixtures are created. libgdx shapes are native
		// objects that must be disposed explicitly.
		sCircle1.dispose();
		
		scene.attachChild(dt_vorne);
		scene.attachChild(dt_mitte);
		scene.attachChild(dt_hinten);
		
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(dt_vorne, bodyTire1_1));
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(dt_mitte, bodyTire1_2));
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(dt_hinten, bodyTire1_3));
		
		// The sprites were created at (0,0). Moving each tire to its pivot's center before its
		// revolute joint is defined makes the anchor coincide on both bodies, so the joint does
		// not pull them together on the first step.
		bodyTire1_1.setTransform(pivotBody1.getWorldCenter(), 0);
		bodyTire1_2.setTransform(pivotBody2.getWorldCenter(), 0);
		bodyTire1_3.setTransform(pivotBody3.getWorldCenter(), 0);
				
		
		// Wheel hinges start with motor and limits off, so the tires spin freely. onManagedUpdate
		// turns the motors on only while braking.
		RevoluteJointDef mJoint1 = new RevoluteJointDef();
		mJoint1.initialize(pivotBody1, bodyTire1_1, pivotBody1.getWorldCenter());
		mJoint1.enableMotor = (false);
		mJoint1.enableLimit = (false);
		mMotor1 = (RevoluteJoint) physicsWorld.createJoint(mJoint1);
		
		RevoluteJointDef mJoint2 = new RevoluteJointDef();
		mJoint2.initialize(pivotBody2, bodyTire1_2, pivotBody2.getWorldCenter());
		mJoint2.enableMotor = (false);
		mJoint2.enableLimit = (false);
		mMotor2 = (RevoluteJoint) physicsWorld.createJoint(mJoint2);
		
		RevoluteJointDef mJoint3 = new RevoluteJointDef();
		mJoint3.initialize(pivotBody3, bodyTire1_3, pivotBody3.getWorldCenter());
		mJoint3.enableMotor = (false);
		mJoint3.enableLimit = (false);
		mMotor3 = (RevoluteJoint) physicsWorld.createJoint(mJoint3);
		
		
		//---Trailer2------------------------------------------------------------------------------------------------------------------------------------------------------
		FixtureDef fixtureDefPivot2 = new FixtureDef();
		// The rear section uses group -1 instead of -2, the same group as the Klappe body, so its
		// pivots, tires and the Klappe body never collide with each other.
		fixtureDefPivot2.density = 1.0f;
		fixtureDefPivot2.friction = 0.5f;
		fixtureDefPivot2.restitution = 0.2f;
		
		//Filter groupIndex Handler
		fixtureDefPivot2.filter.groupIndex = - 1;		

		FixtureDef trailer2Tire = new FixtureDef();
		// Rear tires use twice the density of the front tires (0.2 versus 0.1).
		trailer2Tire.density = 0.2f;
		trailer2Tire.friction = 5.0f;
		trailer2Tire.restitution = 0.2f;
		
		//Filter groupIndex Handler
		trailer2Tire.filter.groupIndex = - 1;
		
		Body pivotBody4;
		Body pivotBody5;
		Body pivotBody6;
		
		// Rear pivots sit at x offsets +31, -27 and -85 px from trailer2Sprite, with the same -85
		// px y offset as the front pivots.
		Rectangle pivot4 = new Rectangle(trailer2Sprite.getX() + 31 , trailer2Sprite.getY() + -85, 20, 20, vertexBufferObjectManager);
		pivot4.setColor(255.0f, 0.0f, 0.0f);
		pivotBody4 = PhysicsFactory.createCircleBody(physicsWorld, pivot4, BodyDef.BodyType.DynamicBody, fixtureDefPivot2);		
		scene.attachChild(pivot4);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(pivot4, pivotBody4));
		

		Rectangle pivot5 = new Rectangle(trailer2Sprite.getX() + -27 , trailer2Sprite.getY() + -85, 20, 20, vertexBufferObjectManager);
		pivot5.setColor(255.0f, 0.0f, 0.0f);
		pivotBody5 = PhysicsFactory.createCircleBody(physicsWorld, pivot5, BodyDef.BodyType.DynamicBody, fixtureDefPivot2);
		scene.attachChild(pivot5);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(pivot5, pivotBody5));
		
		Rectangle pivot6 = new Rectangle(trailer2Sprite.getX() + -85 , trailer2Sprite.getY() + -85, 20, 20, vertexBufferObjectManager);
		pivot6.setColor(255.0f, 0.0f, 0.0f);
		pivotBody6 = PhysicsFactory.createCircleBody(physicsWorld, pivot6, BodyDef.BodyType.DynamicBody, fixtureDefPivot2);	
		scene.attachChild(pivot6);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(pivot6, pivotBody6));
		
		pivotBody4.setUserData("doubleTrailerTire");
		pivotBody5.setUserData("doubleTrailerTire");
		pivotBody6.setUserData("doubleTrailerTire");
		
		pivotBody4.setBullet(true);
		pivotBody5.setBullet(true);
		pivotBody6.setBullet(true);
		
		PrismaticJointDef prismaticJointDef4 = new PrismaticJointDef();
		prismaticJointDef4.initialize(bodyTrailer2, pivotBody6, pivotBody6.getWorldCenter(), new Vector2(0, 1));
		prismaticJointDef4.collideConnected = false;
		prismaticJointDef4.enableLimit = true;
		prismaticJointDef4.enableMotor = true;
		prismaticJointDef4.upperTranslation = 25.0f / 32.0f; //0,78125
		prismaticJointDef4.lowerTranslation = -25.0f / 32.0f;
		
		PrismaticJointDef prismaticJointDef5 = new PrismaticJointDef();
		prismaticJointDef5.initialize(bodyTrailer2, pivotBody4, pivotBody4.getWorldCenter(), new Vector2(0, 1));
		prismaticJointDef5.collideConnected = false;
		prismaticJointDef5.enableLimit = true;
		prismaticJointDef5.enableMotor = true;
		prismaticJointDef5.upperTranslation = 25.0f / 32.0f; //0,78125
		prismaticJointDef5.lowerTranslation = -25.0f / 32.0f;
		
		PrismaticJointDef prismaticJointDef6 = new PrismaticJointDef();
		prismaticJointDef6.initialize(bodyTrailer2, pivotBody5, pivotBody5.getWorldCenter(), new Vector2(0, 1));
		prismaticJointDef6.collideConnected = false;
		prismaticJointDef6.enableLimit = true;
		prismaticJointDef6.enableMotor = true;
		prismaticJointDef6.upperTranslation = 25.0f / 32.0f; //0,78125
		prismaticJointDef6.lowerTranslation = -25.0f / 32.0f;
				
		// The definitions are crossed: def5 binds pivot 4 and def6 pivot 5, while def4 binds pivot
		// 6. As a result, pjAxel4, pjAxel5 and pjAxel6 drive pivots 4, 5 and 6 in order.
		pjAxel4 = (PrismaticJoint) physicsWorld.createJoint(prismaticJointDef5);
		pjAxel5 = (PrismaticJoint) physicsWorld.createJoint(prismaticJointDef6);
		pjAxel6 = (PrismaticJoint) physicsWorld.createJoint(prismaticJointDef4);
		
		//Sprites Tires
		Sprite dt_bltire = new Sprite(0, 0, ResourceManager.getInstance().textureTire6, vertexBufferObjectManager);
		Sprite dt_blmtire = new Sprite(0, 0, ResourceManager.getInstance().textureTire6, vertexBufferObjectManager);
		Sprite dt_brmtire = new Sprite(0, 0, ResourceManager.getInstance().textureTire6, vertexBufferObjectManager);
		
		dt_bltire.setScale(0.72f);
		dt_blmtire.setScale(0.72f);
		dt_brmtire.setScale(0.72f);
		
		dt_bltire.setZIndex(5);
		dt_blmtire.setZIndex(5);
		dt_brmtire.setZIndex(5);
		
		Body bodyTire1_4 = PhysicsFactory.createCircleBody(physicsWorld, dt_bltire, BodyDef.BodyType.DynamicBody, trailer2Tire);		
		Body bodyTire1_5 = PhysicsFactory.createCircleBody(physicsWorld, dt_blmtire, BodyDef.BodyType.DynamicBody, trailer2Tire);	
		Body bodyTire1_6 = PhysicsFactory.createCircleBody(physicsWorld, dt_brmtire, BodyDef.BodyType.DynamicBody, trailer2Tire);
		
		bodyTire1_4.setUserData("doubleTrailerTire");
		bodyTire1_5.setUserData("doubleTrailerTire");
		bodyTire1_6.setUserData("doubleTrailerTire");
		
		// Unlike the front tires, the rear tires also run in bullet mode.
		bodyTire1_4.setBullet(true);
		bodyTire1_5.setBullet(true);
		bodyTire1_6.setBullet(true);

		scene.attachChild(dt_bltire);
		scene.attachChild(dt_blmtire);
		scene.attachChild(dt_brmtire);
		
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(dt_bltire, bodyTire1_4));
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(dt_blmtire, bodyTire1_5));
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(dt_brmtire, bodyTire1_6));
		
		bodyTire1_4.setTransform(pivotBody4.getWorldCenter(), 0);
		bodyTire1_5.setTransform(pivotBody5.getWorldCenter(), 0);
		bodyTire1_6.setTransform(pivotBody6.getWorldCenter(), 0);
		
		RevoluteJointDef mJoint4 = new RevoluteJointDef();
		mJoint4.initialize(pivotBody4, bodyTire1_4, pivotBody4.getWorldCenter());
		mJoint4.enableMotor = (false);
		mJoint4.enableLimit = (false);
		mMotor4 = (RevoluteJoint) physicsWorld.createJoint(mJoint4);
		
		RevoluteJointDef mJoint5 = new RevoluteJointDef();
		mJoint5.initialize(pivotBody5, bodyTire1_5, pivotBody5.getWorldCenter());
		mJoint5.enableMotor = (false);
		mJoint5.enableLimit = (false);
		mMotor5 = (RevoluteJoint) physicsWorld.createJoint(mJoint5);
		
		RevoluteJointDef mJoint6 = new RevoluteJointDef();
		mJoint6.initialize(pivotBody6, bodyTire1_6, pivotBody6.getWorldCenter());
		mJoint6.enableMotor = (false);
		mJoint6.enableLimit = (false);
		mMotor6 = (RevoluteJoint) physicsWorld.createJoint(mJoint6);
		
		//trailer1 - trailer2
		RevoluteJointDef dtJoint1 = new RevoluteJointDef();
		// The rear section's anchor at local (6.8125, -1.875) is hinged to the front section's
		// anchor at local (-5.0, -1.9375).
		dtJoint1.bodyA = (bodyTrailer2);
		dtJoint1.bodyB = (bodyTrailer);
		dtJoint1.localAnchorA.set(6.8125f, -1.875f);
		dtJoint1.localAnchorB.set(-5.0f, -1.9375f);
		dtJoint1.collideConnected = false;
		dtJoint1.enableLimit = true;
		
		//30 grad ausschlag in beide richtungen
		dtJoint1.upperAngle = (float) (30.0f/360.0f*2.0f*Math.PI);
		// 30/360·2π = π/6 ≈ 0.5236 rad as the upper limit, mirrored here as -0.5236 rad.
		dtJoint1.lowerAngle = (float) (-30.0f/360.0f*2.0f*Math.PI);
		
		physicsWorld.createJoint(dtJoint1);
		
		
		//Trailer - Klappe
		RevoluteJointDef mKlappeJoint = new RevoluteJointDef();
		// The Klappe body hangs at its local point (0, 0.59375) from the rear section's point
		// (-6.4375, -0.21875). Its angle relative to the section is held between -135 and -15
		// degrees, the range the touch handler restores when closing.
		mKlappeJoint.bodyA = bodyTrailer2;
		mKlappeJoint.bodyB = bodyKlappe;
		mKlappeJoint.localAnchorA.set(-6.4375f, -0.21875f);
		mKlappeJoint.localAnchorB.set(0.0f, 0.59375f);
		mKlappeJoint.collideConnected = true;
		mKlappeJoint.enableLimit = true;
		mKlappeJoint.lowerAngle = MathUtils.degToRad(-135);
		mKlappeJoint.upperAngle = MathUtils.degToRad(-15);
		
		// Stored so the touch handler can change the limits later.
		rjMuldeKlappe = (RevoluteJoint) physicsWorld.createJoint(mKlappeJoint);		
		//----------------------------------------------------------------------------------------------------------------------------------------------------------------
	}

	/**
	 * Runs once per frame with the elapsed time and input state. It advances the Klappe timer,
	 * updates all six suspension springs and switches the wheel brakes.
	 */
	@Override
	public void onManagedUpdate(float pSecondsElapsed, boolean brakePressed,
			boolean gasPressed, boolean parked) {
		
		//Klappe -> timerForKlappeOeffnen
		timerForKlappeOeffnen += pSecondsElapsed;
		
		//Federung
		pjFront.setMaxMotorForce((float) (Math.abs(Math.pow(pjFront.getJointTranslation(), 2) * 800.0f) + 30f));
		// Together with the line above, each prismatic motor works as a spring. The speed -4·t
		// drives the pivot back toward translation 0, and the force cap 800·t² + 30 grows with the
		// offset. Example: t = 0.5 gives speed -2 and a cap of 230; at the limit t = 0.78125, the
		// cap is about 518.
		pjFront.setMotorSpeed((float) (Math.pow(pjFront.getJointTranslation(), 1) * -4.0f));
		
		// The same spring law applies to every axle, so a change to the constants must be repeated
		// on all six.
		pjMid.setMaxMotorForce((float) (Math.abs(Math.pow(pjMid.getJointTranslation(), 2) * 800.0f) + 30f));
		pjMid.setMotorSpeed((float) (Math.pow(pjMid.getJointTranslation(), 1) * -4.0f));
		
		pjRear.setMaxMotorForce((float) (Math.abs(Math.pow(pjRear.getJointTranslation(), 2) * 800.0f) + 30f));
		pjRear.setMotorSpeed((float) (Math.pow(pjRear.getJointTranslation(), 1) * -4.0f));			
		
		pjAxel4.setMaxMotorForce((float) (Math.abs(Math.pow(pjAxel4.getJointTranslation(), 2) * 800.0f) + 30f));
		pjAxel4.setMotorSpeed((float) (Math.pow(pjAxel4.getJointTranslation(), 1) * -4.0f));
		
		pjAxel5.setMaxMotorForce((float) (Math.abs(Math.pow(pjAxel5.getJointTranslation(), 2) * 800.0f) + 30f));
		pjAxel5.setMotorSpeed((float) (Math.pow(pjAxel5.getJointTranslation(), 1) * -4.0f));
		
		pjAxel6.setMaxMotorForce((float) (Math.abs(Math.pow(pjAxel6.getJointTranslation(), 2) * 800.0f) + 30f));
		pjAxel6.setMotorSpeed((float) (Math.pow(pjAxel6.getJointTranslation(), 1) * -4.0f));	
		
		// Brakes when the truck moves in +x faster than 2 with the brake pressed, or in -x faster
		// than 2 with the gas pressed. && binds tighter than ||, so the two pairs are grouped as
		// written. Example: vx = 3 with the brake brakes, while vx = 1.5 with the brake does not.
		if(bodyTruck.getLinearVelocity().x > 2.0f && brakePressed || (bodyTruck.getLinearVelocity().x < -2.0f && gasPressed))
		{
			mMotor1.enableMotor(true);
			// A motor speed of 0 with a torque cap of BRAKEPOWER (40) holds each wheel still, up
			// to that torque.
			mMotor1.setMotorSpeed(0);
			mMotor1.setMaxMotorTorque(BRAKEPOWER);
			
			mMotor2.enableMotor(true);
			mMotor2.setMotorSpeed(0);
			mMotor2.setMaxMotorTorque(BRAKEPOWER);
			
			mMotor3.enableMotor(true);		
			mMotor3.setMotorSpeed(0);
			mMotor3.setMaxMotorTorque(BRAKEPOWER);
			
			mMotor4.enableMotor(true);
			mMotor4.setMotorSpeed(0);
			mMotor4.setMaxMotorTorque(BRAKEPOWER);
			
			mMotor5.enableMotor(true);
			mMotor5.setMotorSpeed(0);
			mMotor5.setMaxMotorTorque(BRAKEPOWER);
			
			mMotor6.enableMotor(true);	
			mMotor6.setMotorSpeed(0);
			mMotor6.setMaxMotorTorque(BRAKEPOWER);
		}
		else
		{
			// Otherwise all six motors are switched off, so the wheels roll freely again.
			mMotor1.enableMotor(false);			
			mMotor2.enableMotor(false);		
			mMotor3.enableMotor(false);		
			mMotor4.enableMotor(false);
			mMotor5.enableMotor(false);
			mMotor6.enableMotor(false);
		}
	}
}
