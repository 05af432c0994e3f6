/*
 * Drives a kinematic crane beam in a Box2D world that lifts station materials on two ropes, moving
 * it only by setting its velocity. The constructor builds the beam and both ropes at once. Each
 * connect method pins the lower end of each rope to a material body with a revolute joint, then
 * marks both the crane and the station as connected. disconnectTransformator removes those joints,
 * lowers the station's outgoing material count and, half a second later, sets the beam rising,
 * which onManagedUpdate carries out each frame; the velocity setters obey input only while energy
 * is on, a load is connected and the beam is not rising.
 */
package de.lanvaren.truckerlee.vehicles;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;

import de.lanvaren.truckerlee.helper.Rope;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.materials.Bridgeelement;
import de.lanvaren.truckerlee.materials.Pipeline;
import de.lanvaren.truckerlee.materials.Precastconcrete;
import de.lanvaren.truckerlee.materials.WindGenerator;
import de.lanvaren.truckerlee.materials.Wing;
import de.lanvaren.truckerlee.stations.Station;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;

/**
 * Positions are compared in pixels by multiplying Box2D metres by 32, and joint anchors are given
 * in metres by dividing pixel offsets by 32.
 */
public class ConcreteCrane {

    /**
     * Pixel origin of the beam; posX is also the base that minX and maxX are added to.
     */
    public float posX;
    public float posY;

    public Scene scene;
    public PhysicsWorld physicsWorld;

    private Rope ropeLeft;
    private Rope ropeRight;

    /**
     * Horizontal travel limits as pixel offsets from posX.
     */
    private float minX;
    private float maxX;

    /**
     * Vertical travel limits in absolute pixels, not offset by posY.
     */
    private float minY;
    private float maxY;

    private int width;

    /**
     * Kinematic body, so every movement of the crane goes through its linear velocity.
     */
    private Body balkenBody;
    /**
     * Body of the load attached by the most recent connect call.
     */
    private Body bodyContainer;

    private WeldJointDef weldJointDef;

    /**
     * Joint from the left rope's last segment to the load; each connect method creates it and
     * disconnectTransformator destroys it together with the right one.
     */
    private Joint weldJointContainerHeber;
    private Joint weldJointContainerHeber2;

    /**
     * Pixel y of the beam at creation; the rising motion stops 100 px below this value.
     */
    private float initialPosY = 0;

    /**
     * Starts true, so the beam can be moved before any load is attached; once false after a
     * release, the velocity setters ignore input until the next connect.
     */
    private boolean containerConnected = true;

    /**
     * Keeps the hydraulic sound from being restarted on every frame of one movement.
     */
    private boolean playingHydraulicSound = false;

    /**
     * Once set, stays set until addConcreteCrane runs again, and blocks both velocity setters.
     */
    private boolean drivingUp = false;

    /**
     * Station whose connected flag, joystick and outgoing material count this crane changes.
     */
    private Station station;

    public ConcreteCrane(float posX, float posY, int width, float minX, float maxX, float minY, float maxY, Scene scene, PhysicsWorld physicsWorld, Station station)
    {
        this.posX = posX;
        this.posY = posY;
        this.scene = scene;
        this.physicsWorld = physicsWorld;
        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;
        this.width = width;
        this.station = station;

        // The beam and ropes are created here, so scene and physics world must already be usable.
        addConcreteCrane();
    }

    public void addConcreteCrane()
    {
        // Reset so a rebuilt crane accepts input again.
        drivingUp = false;

        // Beam is 20 px tall and sits 80 px plus the container crane texture height above posY;
        // e.g. posY 100 and height 200 give y 380.
        Rectangle balken = new Rectangle(posX, 80 + (posY + ResourceManager.getInstance().textureContainerCrane.getHeight()), width, 20, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        // Read before the body ever moves, so it holds the starting height.
        initialPosY = balken.getY();
        balken.setColor(1,0,0);
        final FixtureDef balkenFixtureDef = new FixtureDef();
        balkenFixtureDef.density = 1;
        balkenFixtureDef.friction = 0.1f;
        balkenFixtureDef.restitution = 0.1f;
        balkenFixtureDef.filter.categoryBits = 0x0001;
        // Mask 0 lets the beam collide with nothing; only the ropes tie it to other bodies.
        balkenFixtureDef.filter.maskBits = 0x0000;
        final FixtureDef boxFixtureDef = new FixtureDef();
        boxFixtureDef.density = 1;
        boxFixtureDef.friction = 0.1f;
        boxFixtureDef.restitution = 0.1f;

        // Kinematic, so gravity and contacts never move it, only the velocities set below.
        balkenBody = PhysicsFactory.createBoxBody(physicsWorld, balken, BodyDef.BodyType.KinematicBody, balkenFixtureDef);

        // Makes the rectangle follow the body after each physics step.
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(balken, balkenBody	));

        scene.attachChild(balken);

        // Both ropes hang from the beam body and differ only in the mirrored value -83.5 and 83.5.
        ropeLeft = new Rope(balkenBody,15,40,4,0,2,4, -83.5f, scene, physicsWorld, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        ropeRight = new Rope(balkenBody,15,40,4,0,2,4, 83.5f, scene, physicsWorld, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
    }

    public void connectBridgeElement(final Bridgeelement bridgeElement)
    {
        // Queued to the engine's update thread, the thread that steps the physics world, so the
        // joints are not created from the caller's thread in the middle of a step.
        ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable() {
            @Override
            public void run() {
                bodyContainer = bridgeElement.getBody();

                RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
                revoluteJointDef.bodyA = ropeLeft.getLastSegment();
                revoluteJointDef.bodyB = bodyContainer;
                // Anchor 20 px below the rope segment's origin, i.e. 0.625 m.
                revoluteJointDef.localAnchorA.set(0, -20f / 32);
                // -25/4 is -6.25 m, 200 px left of the load centre; y is half the texture height
                // minus 2 px, e.g. height 64 gives (32 - 2) / 32 = 0.9375 m.
                revoluteJointDef.localAnchorB.set(-25f / 4, (ResourceManager.getInstance().textureMaterialBridgeelement.getHeight() * 0.5f - 2) / 32);
                // Rope end and load do not collide with each other.
                revoluteJointDef.collideConnected = false;

                weldJointContainerHeber = physicsWorld.createJoint(revoluteJointDef);

                RevoluteJointDef revoluteJointDef2 = new RevoluteJointDef();
                revoluteJointDef2.bodyA = ropeRight.getLastSegment();
                revoluteJointDef2.bodyB = bodyContainer;
                revoluteJointDef2.localAnchorA.set(0, -20f / 32);
                // 45/8 is 5.625 m, 180 px right, so the two anchors are not mirror images.
                revoluteJointDef2.localAnchorB.set(45f / 8, (ResourceManager.getInstance().textureMaterialBridgeelement.getHeight() * 0.5f - 2) / 32);
                revoluteJointDef2.collideConnected = false;

                weldJointContainerHeber2 = physicsWorld.createJoint(revoluteJointDef2);

                // Re-enables the velocity setters.
                containerConnected = true;

                // The station's flag is what disconnectTransformator checks before releasing.
                station.setContainerConnected(true);
            }
        });
    }

    /**
     * Same pattern as connectBridgeElement, but the x anchors are ±(transformator texture width /
     * 2 - 15) / 32; e.g. width 160 gives ±2.03125 m.
     */
    public void connectPipeline(final Pipeline pPipeline)
    {
        ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable() {
            @Override
            public void run() {
                bodyContainer = pPipeline.getBody();

                RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
                revoluteJointDef.bodyA = ropeLeft.getLastSegment();
                revoluteJointDef.bodyB = bodyContainer;
                revoluteJointDef.localAnchorA.set(0, -20f / 32);
                revoluteJointDef.localAnchorB.set(-(ResourceManager.getInstance().textureMaterialTransformator.getWidth() * 0.5f - 15f) / 32, (ResourceManager.getInstance().textureMaterialPipeline.getHeight() * 0.5f - 2) / 32);
                revoluteJointDef.collideConnected = false;

                weldJointContainerHeber = physicsWorld.createJoint(revoluteJointDef);

                RevoluteJointDef revoluteJointDef2 = new RevoluteJointDef();
                revoluteJointDef2.bodyA = ropeRight.getLastSegment();
                revoluteJointDef2.bodyB = bodyContainer;
                revoluteJointDef2.localAnchorA.set(0, -20f / 32);
                revoluteJointDef2.localAnchorB.set((ResourceManager.getInstance().textureMaterialTransformator.getWidth() * 0.5f - 15f) / 32, (ResourceManager.getInstance().textureMaterialPipeline.getHeight() * 0.5f - 2) / 32);
                revoluteJointDef2.collideConnected = false;

                weldJointContainerHeber2 = physicsWorld.createJoint(revoluteJointDef2);

                containerConnected = true;

                station.setContainerConnected(true);
            }
        });
    }

    /**
     * Same pattern again; the y anchor is half the precast concrete height minus 23 px, and the
     * right rope uses an anchor 15 px below its segment instead of 20.
     */
    public void connectPrecastconcrete(final Precastconcrete pPrecastconcrete)
    {
        ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable() {
            @Override
            public void run() {
                bodyContainer = pPrecastconcrete.getBody();

                RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
                revoluteJointDef.bodyA = ropeLeft.getLastSegment();
                revoluteJointDef.bodyB = bodyContainer;
                revoluteJointDef.localAnchorA.set(0, -20f / 32);
                // E.g. texture height 100 gives (50 - 23) / 32 = 0.84375 m.
                revoluteJointDef.localAnchorB.set(-(ResourceManager.getInstance().textureMaterialTransformator.getWidth() * 0.5f - 15f) / 32, (ResourceManager.getInstance().textureMaterialPrecastConcrete.getHeight() * 0.5f - 23) / 32);
                revoluteJointDef.collideConnected = false;

                weldJointContainerHeber = physicsWorld.createJoint(revoluteJointDef);

                RevoluteJointDef revoluteJointDef2 = new RevoluteJointDef();
                revoluteJointDef2.bodyA = ropeRight.getLastSegment();
                revoluteJointDef2.bodyB = bodyContainer;
                revoluteJointDef2.localAnchorA.set(0, -15f / 32);
                revoluteJointDef2.localAnchorB.set((ResourceManager.getInstance().textureMaterialTransformator.getWidth() * 0.5f - 15f) / 32, (ResourceManager.getInstance().textureMaterialPrecastConcrete.getHeight() * 0.5f - 23) / 32);
                revoluteJointDef2.collideConnected = false;

                weldJointContainerHeber2 = physicsWorld.createJoint(revoluteJointDef2);

                containerConnected = true;

                station.setContainerConnected(true);
            }
        });
    }

    /**
     * Left anchor is inset 10 px from the edge and right 15 px; e.g. width 100 gives -1.25 m and
     * 1.09375 m.
     */
    public void connectWindGenerator(final WindGenerator pWindgenerator)
    {
        ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable() {
            @Override
            public void run() {
                bodyContainer = pWindgenerator.getBody();

                RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
                revoluteJointDef.bodyA = ropeLeft.getLastSegment();
                revoluteJointDef.bodyB = bodyContainer;
                revoluteJointDef.localAnchorA.set(0, -20f / 32);
                revoluteJointDef.localAnchorB.set(-(ResourceManager.getInstance().textureMaterialWindgenerator.getWidth() * 0.5f - 10f) / 32, (ResourceManager.getInstance().textureMaterialWindgenerator.getHeight() * 0.5f - 2) / 32);
                revoluteJointDef.collideConnected = false;

                weldJointContainerHeber = physicsWorld.createJoint(revoluteJointDef);

                RevoluteJointDef revoluteJointDef2 = new RevoluteJointDef();
                revoluteJointDef2.bodyA = ropeRight.getLastSegment();
                revoluteJointDef2.bodyB = bodyContainer;
                revoluteJointDef2.localAnchorA.set(0, -20f / 32);
                revoluteJointDef2.localAnchorB.set((ResourceManager.getInstance().textureMaterialWindgenerator.getWidth() * 0.5f - 15f) / 32, (ResourceManager.getInstance().textureMaterialWindgenerator.getHeight() * 0.5f - 2) / 32);
                revoluteJointDef2.collideConnected = false;

                weldJointContainerHeber2 = physicsWorld.createJoint(revoluteJointDef2);

                containerConnected = true;

                station.setContainerConnected(true);
            }
        });
    }

    /**
     * Left y anchor is half the wing height minus 5 px, right minus 8 px, and the right segment
     * anchor sits 15 px down.
     */
    public void connectWing(final Wing pWing)
    {
        ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable() {
            @Override
            public void run() {
                bodyContainer = pWing.getBody();

                RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
                revoluteJointDef.bodyA = ropeLeft.getLastSegment();
                revoluteJointDef.bodyB = bodyContainer;
                revoluteJointDef.localAnchorA.set(0, -20f / 32);
                revoluteJointDef.localAnchorB.set(-25f / 4, (ResourceManager.getInstance().textureMaterialWing.getHeight() * 0.5f - 5) / 32);
                revoluteJointDef.collideConnected = false;

                weldJointContainerHeber = physicsWorld.createJoint(revoluteJointDef);

                RevoluteJointDef revoluteJointDef2 = new RevoluteJointDef();
                revoluteJointDef2.bodyA = ropeRight.getLastSegment();
                revoluteJointDef2.bodyB = bodyContainer;
                revoluteJointDef2.localAnchorA.set(0, -15f / 32);
                revoluteJointDef2.localAnchorB.set(45f / 8, (ResourceManager.getInstance().textureMaterialWing.getHeight() * 0.5f - 8) / 32);
                revoluteJointDef2.collideConnected = false;

                weldJointContainerHeber2 = physicsWorld.createJoint(revoluteJointDef2);

                containerConnected = true;

                station.setContainerConnected(true);
            }
        });
    }

    public void disconnectTransformator()
    {
        // Does nothing when the station reports no load.
        if(station.getContainerConnected()) {
            ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again on the update thread so that two queued calls do not destroy
                    // the same joints twice; the second run sees false.
                    if (containerConnected) {
                        physicsWorld.destroyJoint(weldJointContainerHeber);
                        physicsWorld.destroyJoint(weldJointContainerHeber2);
                        containerConnected = false;


                        if (GameManager.getInstance().isGameSoundOn()) {
                            ResourceManager.getInstance().soundLock.play();
                        }
                        // Hides the joystick so the released crane cannot be steered.
                        station.invisibleJoystick();

                        station.setContainerConnected(false);

                        // E.g. a count of 10 and a material weight of 3 leave 7.
                        station.countOutMaterials = station.countOutMaterials - station.outMaterial.getWeight();

                        // Waits 0.5 s after the release before the beam starts rising.
                        ResourceManager.getInstance().engine.registerUpdateHandler(new TimerHandler(0.5f, new ITimerCallback() {
                            @Override
                            public void onTimePassed(TimerHandler pTimerHandler) {
                                // Unregisters itself first, so the callback fires only once.
                                ResourceManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);

                                driveUp();
                            }
                        }));
                    }
                }
            });
        }
    }

    /**
     * Only sets the flag; onManagedUpdate moves the beam and the setters stop taking input.
     */
    public void driveUp()
    {
        drivingUp = true;
    }

    /**
     * Last rope segments, the bodies that the connect methods attach loads to.
     */
    public Body getLeftRopeSegment(){
        return ropeLeft.getLastSegment();
    }

    public Body getRightRopeSegment(){
        return ropeRight.getLastSegment();
    }

    /**
     * Per-frame step; with energy off it returns at once, so neither the sound nor the rising
     * motion is updated.
     */
    public void onManagedUpdate(float pSecondsElapsed)
    {
        if(!GameManager.getInstance().isEnergyOn()) { return; }

        // hydraulic sound while the beam moves vertically
        if (balkenBody.getLinearVelocity().y > 0.1f || balkenBody.getLinearVelocity().y < -0.1f) {
            // Plays once per movement; the flag is set even with sound off, so this branch is not
            // reentered every frame.
            if(!playingHydraulicSound){
                if (GameManager.getInstance().isGameSoundOn()) {
                    ResourceManager.getInstance().soundHydraulic2.play();
                }
                playingHydraulicSound = true;
            }
        }
        else{
            // Stops the sound once vertical speed is within ±0.1 m/s.
            if(playingHydraulicSound){
                ResourceManager.getInstance().soundHydraulic2.stop();
                playingHydraulicSound = false;
            }

        }

        if(drivingUp)
        {
            // Rises at 2 m/s while the pixel y is below initialPosY - 100; e.g. initialPosY 380
            // gives 280, so 8 m (256 px) keeps rising and 8.75 m (280 px) stops.
            if(balkenBody.getPosition().y * 32 < this.initialPosY - 100) {
                balkenBody.setLinearVelocity(0, 2);
            }
            else {
                // At or past the target the beam is held still on every frame.
                balkenBody.setLinearVelocity(0, 0);
            }
        }
    }

    public void setCraneXVelocity(float velo)
    {
        // Without energy both axes stop, not just x.
        if(!GameManager.getInstance().isEnergyOn()) {
            balkenBody.setLinearVelocity(0,0);
            return;
        }

        // Ignores input with no load attached or while the beam is rising.
        if(!containerConnected) { return; }

        if(drivingUp){ return; }

        // Left limit is posX + minX; e.g. posX 100 and minX -50 allow leftward motion while x
        // exceeds 50 px, so at 1.5 m (48 px) x velocity is zeroed; velo 0 falls into the next
        // branch.
        if (velo < 0) {
            if(balkenBody.getPosition().x * 32 > posX + minX)
                balkenBody.setLinearVelocity(velo, balkenBody.getLinearVelocity().y);
            else
                balkenBody.setLinearVelocity(0, balkenBody.getLinearVelocity().y);

        }
        if (velo >= 0) {
            // Right limit is posX + maxX; the y velocity is kept unchanged in both branches.
            if(balkenBody.getPosition().x * 32 < posX + maxX)
                balkenBody.setLinearVelocity(velo, balkenBody.getLinearVelocity().y);
            else
                balkenBody.setLinearVelocity(0, balkenBody.getLinearVelocity().y);
        }
    }

    public void setCraneYVelocity(float velo)
    {
        if(!GameManager.getInstance().isEnergyOn()) {
            balkenBody.setLinearVelocity(0,0);
            return;
        }

        if(!containerConnected) { return; }

        if(drivingUp){ return; }

        // Velocity is applied first and then clamped below; with velo 0 neither branch runs and y
        // velocity stays 0.
        balkenBody.setLinearVelocity(balkenBody.getLinearVelocity().x, velo);


        if (velo < 0) {

            // Compares against minY directly, unlike the x limits, which are offset by posX.
            if(balkenBody.getPosition().y * 32 > minY)
                balkenBody.setLinearVelocity(balkenBody.getLinearVelocity().x, velo);
            else
                balkenBody.setLinearVelocity(balkenBody.getLinearVelocity().x, 0);
        }
        if (velo > 0) {

            if(balkenBody.getPosition().y * 32 < maxY)
                balkenBody.setLinearVelocity(balkenBody.getLinearVelocity().x, velo);
            else
                balkenBody.setLinearVelocity(balkenBody.getLinearVelocity().x, 0);
        }
    }

    /**
     * Lets callers stop the sound when onManagedUpdate cannot, for example while energy is off and
     * it returns early.
     */
    public void stopHydraulicSound(){
        ResourceManager.getInstance().soundHydraulic2.stop();
        playingHydraulicSound = false;
    }
}
