/*
 * Runs a concrete-factory station in a level. drawStation stores endpoint, scene and physicsWorld
 * and lays out sprites, showing either a construction site or the finished plant;
 * createStationPhysics reads those fields, so it has to run after drawStation.
 * createStationPhysics adds the drop hole, grate and sensors, plus a cement hose for a cement
 * trailer or a jointed loading cone for a concrete trailer. On each frame, onManagedUpdate pumps
 * cement from a cement trailer into the first input store, or moves finished concrete from the
 * output store onto a concrete trailer. The static silo fields are shared by every instance, and
 * contactSilo/uncontactSilo use them to fade the loading sprite.
 */
package de.lanvaren.truckerlee.stations;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.helper.CementHose;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.managers.TipManager;
import de.lanvaren.truckerlee.materials.Board;
import de.lanvaren.truckerlee.materials.Cement;
import de.lanvaren.truckerlee.materials.Concrete;
import de.lanvaren.truckerlee.materials.Limestone;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.Sand;
import de.lanvaren.truckerlee.materials.Steel;
import de.lanvaren.truckerlee.scenes.GameLevel;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.camera.hud.controls.BaseOnScreenControl;
import org.andengine.engine.camera.hud.controls.DigitalOnScreenControl;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.math.MathUtils;

import javax.microedition.khronos.opengles.GL10;

/**
 * Station subclass whose constructor sets the recipe (cement plus sand gives concrete), the
 * trailer types it accepts and the materials its construction site needs.
 */
public class ConcreteFactory extends Station {

    /** Eigene Var */
    private final static ResourceManager.StationType stationType = ResourceManager.StationType.CONCRETEFACTORY;
    private Rectangle rect;

    /**
     * X offset from endpoint.x where the cement loading window starts; the window is 160 units
     * wide, so with endpoint.x = 0 a trailer counts as in place for 1840 < tPosition < 2000. The
     * hose's parking point is 40 units before this offset.
     */
    private final float LOADINGZONE = 1840;

    /**
     * Static, so every instance shares it; it makes the silo fade run only when the contact state
     * changes. drawStation resets it.
     */
    private static boolean contactSilo = false;
    /**
     * Static; assigned only in drawStation's finished-plant branch, and setSiloVisible
     * dereferences it, so it has to be assigned before any silo contact call.
     */
    private static Sprite loading;
    /**
     * Created only when construction is finished and the current trailer is a cement trailer;
     * otherwise it stays null.
     */
    private CementHose hose;
    /**
     * Top, kinematic segment of the three-part loading cone; the joystick moves it vertically and
     * the other two segments hang from it by joints.
     */
    private Body bodyKonus0;

    private boolean loadingReady;
    /**
     * Receives the trailer's liquid material id during each cement transfer check.
     */
    private int savedMatId;
    /**
     * Horizontal offset from endpoint.x for the construction site and plant sprites.
     */
    public float positionOffsetX = 300;
    /**
     * True once connectToTrailer has reported the hose attached; cleared whenever the trailer
     * tilts.
     */
    private boolean isHoseConnected = false;
    /**
     * False as soon as a connection attempt starts, which tells the tilt branch that the hose must
     * be pulled back.
     */
    private boolean isHoseAtStart = true;
    /**
     * Makes each tip show only once per instance.
     */
    private boolean showedTip = false;
    /**
     * Seconds that must pass between cement transfers; drawStation lowers it to 0.035 for one
     * vehicle ID, which makes that vehicle transfer about 1.43 times as often (0.05 / 0.035).
     */
    private float sollLoadingTime = 0.05f;

    public ConcreteFactory(int stationID, float pX, float pY){
        // Passes the station id, the type, the texture map and fixed layout vectors and a distance
        // to Station.
        super(stationID, stationType, pX, pY, ResourceManager.getInstance().textureMapConcreteFactory, new Vector2(175, 0), new Vector2(415, 0), new Vector2(5000, 0), 3800);

        /** FABRIK START *****************************************************************************************************/
        this.numInMaterials = 2;                                            // 2 Zutaten
        this.inMaterials[0] = new Cement();                                 // 1. Zutat
        this.inMaterials[1] = new Sand();                                   // 2. Zutat
        this.outMaterial = new Concrete();                                  // Ergebnis
        this.station_name = ResourceManager.getInstance().activity.getString(R.string.station_concrete_factory);
        // Trailer types this station works with once built; the construction site takes only the
        // KIPPER type.
        this.neededTrailerTypes = new ResourceManager.TrailerType[]{ResourceManager.TrailerType.CEMENT, ResourceManager.TrailerType.KIPPER, ResourceManager.TrailerType.CONCRETE};
        this.neededTrailerTypesForConstruction = new ResourceManager.TrailerType[]{ResourceManager.TrailerType.KIPPER};
        this.constructionNeeded = true;
        this.constructionReady = false;

        /** FABRIK ENDE **********************************************************************************************************/

        /** BAUSTELLE START *****************************************************************************************************/
        this.constructionMaterials = new Material[]{new Limestone(), new Steel(), new Board()};
        // Indexes match constructionMaterials: 500 Limestone, 500 Steel, 300 Board are needed; the
        // Ist array counts deliveries, starting at zero.
        this.constructionMaterialCount = new int[]{500, 500, 300};
        this.constructionMaterialCountIst = new int[]{0, 0, 0};
        /** BAUSTELLE ENDE ******************************************************************************************************/
    }

    /**
     * On first contact, fades the loading sprite to 0.4 alpha; further calls do nothing until
     * uncontactSilo runs.
     */
    public static void contactSilo(){
        if(!contactSilo){
            setSiloVisible(false);
            contactSilo = true;
        }
    }

    /**
     * The vertical limits are taken once from the cone's position at creation time: 0.4 above and
     * 1.45 below it, in physics units. The method needs bodyKonus0, which exists only for concrete
     * trailers, and onManagedUpdate calls it only in that case.
     */
    private void createJoystick() {
        final float loadingMaxY = this.bodyKonus0.getPosition().y + 0.4f;
        final float loadingMinY = this.bodyKonus0.getPosition().y - 1.45f;

        mDigitalOnScreenControl = new DigitalOnScreenControl(
                ResourceManager.getInstance().joystickPosX,
                ResourceManager.getInstance().joystickPosY,
                ResourceManager.getInstance().engine.getCamera(),
                ResourceManager.getInstance().textureOnScreenControlBase,
                ResourceManager.getInstance().textureOnScreenControlKnob,
                0.1f,
                ResourceManager.getInstance().engine.getVertexBufferObjectManager(),
                new BaseOnScreenControl.IOnScreenControlListener() {
                    @Override
                    public void onControlChange(final BaseOnScreenControl pBaseOnScreenControl, final float pValueX, final float pValueY) {
                        // Velocity equals the knob value, so speed follows how far the knob is
                        // pushed. Limits are checked against the current position: once past a
                        // bound the body stops, and only movement back the other way is accepted.
                        if(pValueY < 0){ // Down
                            if(bodyKonus0.getPosition().y >= loadingMinY){
                                bodyKonus0.setLinearVelocity(0, pValueY);
                            } else {
                                bodyKonus0.setLinearVelocity(0, 0);
                            }
                        } else if (pValueY > 0){ // Up
                            if(bodyKonus0.getPosition().y <= loadingMaxY){
                                bodyKonus0.setLinearVelocity(0, pValueY);
                            } else {
                                bodyKonus0.setLinearVelocity(0, 0);
                            }
                        } else {
                            // STOP
                            bodyKonus0.setLinearVelocity(0, 0);
                        }
                    }
                });
        // Keeps input to one axis at a time; only the Y value drives the cone.
        mDigitalOnScreenControl.setAllowDiagonal(false);

        // Alpha blending is needed for the 0.5 alpha to show the base as translucent.
        mDigitalOnScreenControl.getControlBase().setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        mDigitalOnScreenControl.getControlBase().setAlpha(0.5f);
        mDigitalOnScreenControl.refreshControlKnobPosition();


        // Attached as the HUD's child scene so the control stays fixed on screen while the camera
        // moves.
        hud.setChildScene(mDigitalOnScreenControl);
    }

    /**
     * Registers a 0.8 second fade: 0.4 to 1.0 when visible, 1.0 to 0.4 otherwise.
     */
    public static void setSiloVisible(boolean visible){
        if(visible){
            AlphaModifier am = new AlphaModifier(0.8f, 0.4f, 1.0f);
            loading.registerEntityModifier(am);
        } else {
            AlphaModifier am = new AlphaModifier(0.8f, 1.0f, 0.4f);
            loading.registerEntityModifier(am);
        }
    }

    /**
     * Counterpart of contactSilo; restores full alpha only if a contact was active.
     */
    public static void uncontactSilo(){
        if(contactSilo){
            setSiloVisible(true);
            contactSilo = false;
        }
    }

    @Override
    public void createStationPhysics(){
        Sprite wandHole;
        Body wandHoleBody;
        FixtureDef objectFixtureDef;
        final FixtureDef gitterDef = new FixtureDef();

        // Clears the produced weight each time the physics are rebuilt.
        this.producedMaterialWeight = 0;

        // Loch
        wandHole = new Sprite(endpoint.x+160+135, endpoint.y-ResourceManager.getInstance().texturePowerStationHole.getHeight()*0.5f, ResourceManager.getInstance().texturePowerStationHole, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        wandHole.setZIndex(2);
        // The body shape comes from the physics-editor library entry "powerstationhole"; the
        // connector copies both position and rotation back onto the sprite.
        wandHoleBody = ResourceManager.getInstance().physicsEditorShapeLibraryStation.createBody("powerstationhole", wandHole, physicsWorld);
        this.scene.attachChild(wandHole);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(wandHole, wandHoleBody, true, true));

        // Gitter
        Sprite gitter;
        // Eleven static circle bodies 18 units apart, spanning -90 (i = 0) to +90 (i = 10) around
        // the hole centre at endpoint.x + 295.
        for (int i = 0; i < 11; i++) {
            gitter = new Sprite(endpoint.x+160+135+ i * 18 - 90 , endpoint.y-8, ResourceManager.getInstance().texturePowerStationHoleGitter, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            gitter.setZIndex(4);
            Body gitterBody = PhysicsFactory.createCircleBody(physicsWorld, gitter, BodyDef.BodyType.StaticBody, gitterDef);
            physicsWorld.registerPhysicsConnector(new PhysicsConnector(gitter, gitterBody));
            this.scene.attachChild(gitter);
            gitterBody.setUserData("Gitter");
        }

        // Sensor am Lochboden
        Rectangle boden = new Rectangle(endpoint.x+160+135, endpoint.y-400, 230, 10, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        // Zero density, friction and restitution; as a sensor it reports overlaps without blocking
        // anything.
        objectFixtureDef = PhysicsFactory.createFixtureDef(0f, 0f, 0f);
        objectFixtureDef.isSensor = true;
        Body bodenBody = PhysicsFactory.createBoxBody(physicsWorld, boden, BodyDef.BodyType.StaticBody, objectFixtureDef);
        bodenBody.setUserData("HoleBottum");
        this.scene.attachChild(boden);

        // Schlauch
        if(constructionReady && GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.CEMENT)){
            // Hose anchors sit 1760 and 1800 units right of endpoint.x, just before the
            // LOADINGZONE window.
            hose = new CementHose(endpoint.y, new Vector2(endpoint.x + 300 + 1460, endpoint.y + 165), new Vector2(endpoint.x + 300 + 1500, endpoint.y + 100), 7, 3, scene, physicsWorld, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            hose.draw();
        }

        // Sensor für das alpha
        objectFixtureDef = new FixtureDef();
        objectFixtureDef.isSensor = true;
        // Only a body is made from this rectangle; the rectangle itself is never attached to the
        // scene, so nothing is drawn.
        Rectangle aSensor = new Rectangle(endpoint.x+3000, endpoint.y+100, 500, 200, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        Body aSensorBody = PhysicsFactory.createBoxBody(physicsWorld, aSensor, BodyDef.BodyType.StaticBody, objectFixtureDef);
        aSensorBody.setUserData("alphaSensor");

        // BeladeKonus
        if(GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.CONCRETE)) {
            // Three cone segments stacked 20 units apart, with the top one highest.
            Sprite beladeKonus0 = new Sprite(endpoint.x + 3185, endpoint.y + 300, ResourceManager.getInstance().textureCementFactoryLoadingBottum, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            Sprite beladeKonus1 = new Sprite(endpoint.x + 3185, endpoint.y + 280, ResourceManager.getInstance().textureCementFactoryLoadingBottum, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            Sprite beladeKonus2 = new Sprite(endpoint.x + 3185, endpoint.y + 260, ResourceManager.getInstance().textureCementFactoryLoadingBottum, ResourceManager.getInstance().engine.getVertexBufferObjectManager());

            // Halves each segment's width and keeps its height.
            beladeKonus0.setScale(0.5f, 1f);
            beladeKonus1.setScale(0.5f, 1f);
            beladeKonus2.setScale(0.5f, 1f);

            bodyKonus0 = ResourceManager.getInstance().physicsEditorShapeLibraryStation.createBody("concreteSiloLoadingBottum", beladeKonus1, physicsWorld);
            // A kinematic body ignores gravity and joint forces and moves only by the velocity the
            // joystick sets.
            bodyKonus0.setType(BodyDef.BodyType.KinematicBody);
            final Body bodyKonus1 = ResourceManager.getInstance().physicsEditorShapeLibraryStation.createBody("concreteSiloLoadingBottum", beladeKonus1, physicsWorld);
            final Body bodyKonus2 = ResourceManager.getInstance().physicsEditorShapeLibraryStation.createBody("concreteSiloLoadingBottum", beladeKonus2, physicsWorld);
            // Only the lowest segment gets this user-data tag.
            bodyKonus2.setUserData("loadingKonus");

            physicsWorld.registerPhysicsConnector(new PhysicsConnector(beladeKonus0, bodyKonus0, true, true));
            scene.attachChild(beladeKonus0);
            physicsWorld.registerPhysicsConnector(new PhysicsConnector(beladeKonus1, bodyKonus1, true, true));
            scene.attachChild(beladeKonus1);
            physicsWorld.registerPhysicsConnector(new PhysicsConnector(beladeKonus2, bodyKonus2, true, true));
            scene.attachChild(beladeKonus2);

            // Decorative tube stretched 3.5 times vertically above the cone; it has no body.
            Sprite beladeRohr = new Sprite(beladeKonus0.getX(), endpoint.y + 265, ResourceManager.getInstance().textureConcreteLoadingTube, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            beladeRohr.setScale(1, 3.5f);
            scene.attachChild(beladeRohr);

            // Joins the bottom of segment 0 (-0.4375) to the top of segment 1 (+0.4375), allows
            // ±15° of swing, and uses a zero-speed motor with torque 0.2 to damp the swinging.
            final RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
            revoluteJointDef.bodyA = bodyKonus0;
            revoluteJointDef.bodyB = bodyKonus1;
            revoluteJointDef.localAnchorA.set(new Vector2(0, -0.4375f));      // Unteres Ende
            revoluteJointDef.localAnchorB.set(new Vector2(0, 0.4375f));       // Oberes Ende
            revoluteJointDef.enableLimit = true;
            revoluteJointDef.lowerAngle = MathUtils.degToRad(-15); // Front
            revoluteJointDef.upperAngle = MathUtils.degToRad(15); // Back
            revoluteJointDef.enableMotor = true;
            revoluteJointDef.motorSpeed = 0;
            revoluteJointDef.maxMotorTorque = 0.2f;
            revoluteJointDef.collideConnected = false;
            physicsWorld.createJoint(revoluteJointDef);

            // The same definition is reused for segments 1 and 2; unlike the first joint, this
            // pair may collide with each other.
            revoluteJointDef.bodyA = bodyKonus1;
            revoluteJointDef.bodyB = bodyKonus2;
            revoluteJointDef.localAnchorA.set(new Vector2(0, -0.4375f));      // Unteres Ende
            revoluteJointDef.localAnchorB.set(new Vector2(0, 0.4375f));       // Oberes Ende
            revoluteJointDef.enableLimit = true;
            revoluteJointDef.lowerAngle = MathUtils.degToRad(-15); // Front
            revoluteJointDef.upperAngle = MathUtils.degToRad(15); // Back
            revoluteJointDef.enableMotor = true;
            revoluteJointDef.motorSpeed = 0;
            revoluteJointDef.maxMotorTorque = 0.2f;
            revoluteJointDef.collideConnected = true;
            physicsWorld.createJoint(revoluteJointDef);
        }
    }

    /**
     * Stores the scene references that createStationPhysics and onManagedUpdate use, loads the
     * textures and resets per-visit state before placing sprites.
     */
    @Override
    public void drawStation(Vector2 endpoint, Scene scene, PhysicsWorld physicsWorld) {
        this.endpoint = endpoint;
        this.scene = scene;
        this.physicsWorld = physicsWorld;

        ResourceManager.getInstance().loadConcreteFactoryResources();

        // Resets the flags so the joystick and loading logic start fresh on each draw.
        this.createdJoystick = false;
        loadingReady = false;
        startedLoading = false;

        contactSilo = false;

        // Assumes the engine camera is a ZoomCamera; the cast fails otherwise.
        hud = ((ZoomCamera) ResourceManager.getInstance().engine.getCamera()).getHUD();

        // Ladungsschild
        Sprite loadingSign = new Sprite(endpoint.x + 140 - ResourceManager.getInstance().textureLoadingSign.getWidth() * 0.5f, endpoint.y + ResourceManager.getInstance().textureLoadingSign.getHeight() * 0.5f, ResourceManager.getInstance().textureLoadingSign, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        loadingSign.setZIndex(7);
        this.scene.attachChild(loadingSign);
        // Applies the z-indexes set so far.
        this.scene.sortChildren();

        // Before construction only the site sprite is shown; afterwards the bunker, silos and
        // loading station appear.
        if(!constructionReady){
            ITextureRegion currentBarriere = ResourceManager.getInstance().textureConstructionSite;

            Sprite construction = new Sprite(endpoint.x + positionOffsetX, endpoint.y + currentBarriere.getHeight()*0.5f, currentBarriere, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            construction.setZIndex(3);
            this.scene.attachChild(construction);
        } else {
            Sprite dryMixedBunker = new Sprite(endpoint.x + positionOffsetX + 300, endpoint.y + ResourceManager.getInstance().textureConcreteBunker.getHeight()*0.5f, ResourceManager.getInstance().textureConcreteBunker, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            this.scene.attachChild(dryMixedBunker);

            // Silos are 320 units apart; with positionOffsetX = 300 they sit at endpoint.x + 1300,
            // 1620 and 1940.
            Sprite silo1 = new Sprite(endpoint.x + positionOffsetX + 1000, endpoint.y + ResourceManager.getInstance().textureConcreteSilo.getHeight()*0.5f, ResourceManager.getInstance().textureConcreteSilo, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            this.scene.attachChild(silo1);
            Sprite silo2 = new Sprite(endpoint.x + positionOffsetX + 1320, endpoint.y + ResourceManager.getInstance().textureConcreteSilo.getHeight()*0.5f, ResourceManager.getInstance().textureConcreteSilo, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            this.scene.attachChild(silo2);
            Sprite silo3 = new Sprite(endpoint.x + positionOffsetX + 1640, endpoint.y + ResourceManager.getInstance().textureConcreteSilo.getHeight()*0.5f, ResourceManager.getInstance().textureConcreteSilo, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            this.scene.attachChild(silo3);

            // Beladestation
            Sprite beladeInsite = new Sprite(endpoint.x + positionOffsetX + 2600, endpoint.y + ResourceManager.getInstance().textureConcreteLoadingInsite.getHeight()*0.5f, ResourceManager.getInstance().textureConcreteLoadingInsite, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            this.scene.attachChild(beladeInsite);

            // Assigns the shared static sprite; with a concrete trailer it is raised to z-index 6.
            loading = new Sprite(endpoint.x + positionOffsetX + 2600, endpoint.y + ResourceManager.getInstance().textureConcreteLoading.getHeight()*0.5f, ResourceManager.getInstance().textureConcreteLoading, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            if(GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.CONCRETE)){
                loading.setZIndex(6);
            }
            this.scene.attachChild(loading);

            // Reset on each draw so the faster rate applies only while that vehicle ID is
            // attached.
            sollLoadingTime = 0.05f;
            if(GameManager.getInstance().getTrailer().getVehicleID() == 219){
                sollLoadingTime = 0.035f;
            }
        }


    }

    /**
     * Per-frame update: it shows the joystick when needed, then runs either cement unloading or
     * concrete loading depending on the trailer type.
     */
    @Override
    public void onManagedUpdate(float pSecondsElapsed, float tPosition, float vehiclePosition, float loadingCapacity, Sprite scriptSprite, float tilt) {
        super.onManagedUpdate(pSecondsElapsed, tPosition, vehiclePosition, loadingCapacity, scriptSprite, tilt);

        // Cleared every frame; only the concrete branch sets it again.
        fullLoading = false;

        // Steuerung anzeigen
        if(vehiclePosition > (endpoint.x+1700) && !createdJoystick && GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.CONCRETE)) {
            createJoystick();
            createdJoystick = true;
        }

        if (endpoint != null) {

            // Ladung Zement
            if(GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.CEMENT)) {
                // Tip shown once, when the trailer passes endpoint.x + 300.
                if(!showedTip && tPosition > endpoint.x + 300){
                    TipManager.getInstance().showTip(7);
                    showedTip = true;
                }

                // Shifts only this local copy of tPosition, so for this vehicle the window becomes
                // endpoint.x + 2220 to 2380 in raw position.
                if(GameManager.getInstance().getTrailer().getVehicleID() == 219){
                    tPosition -= 380;
                }

                // Schlauch kippen
                if(tilt > 0.5f || tilt < -0.5f){ // Anhänger nicht gerade beim beladen Schlauch abdrehen
                    // While the trailer leans more than 0.5, the hose is pulled back toward its
                    // parking point each frame until disconnectFromTrailer returns true, and the
                    // pump stays off.
                    if(!isHoseAtStart) {
                        isHoseAtStart = hose.disconnectFromTrailer(endpoint.x + LOADINGZONE - 40, endpoint.y + 100, pSecondsElapsed);
                        hose.setPumpOn(false);
                    }
                    isHoseConnected = false;

                }

                // Ist der Anhänger an der richtigen Position?
                if(endpoint.x + LOADINGZONE < tPosition && endpoint.x + LOADINGZONE+160 > tPosition
                        && GameManager.getInstance().isEnergyOn() && !fullLoading
                        && tilt < 0.5f && tilt > -0.5f
                        && GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.CEMENT)){
                    // Connecting takes several frames; the hose counts as attached only when
                    // connectToTrailer returns true.
                    if(!isHoseConnected && GameManager.getInstance().isEnergyOn()) {
                        isHoseConnected = hose.connectToTrailer(GameManager.getInstance().getTrailer(), pSecondsElapsed);
                        isHoseAtStart = false;
                    }
                    // Loading starts only once the hose is attached, and it registers this station
                    // with GameManager.
                    if(!startedLoading && isHoseConnected) { // Hose angeschlossen? Also laden anfangen
                        if(GameManager.getInstance().isEnergyOn()) {
                            startedLoading = true;
                            GameManager.getInstance().setActuallyStation(this);
                            hose.setPumpOn(true);
                        }
                    }
                } else {
                    // Leaving the window or losing power stops loading and the pump; the hose may
                    // be null here.
                    startedLoading = false;
                    if(hose != null) {
                        hose.setPumpOn(false);
                    }
                }

                if(startedLoading && GameManager.getInstance().isEnergyOn() & !loadingStopped) {
                    // At most one transfer per call; loadingTime is reset after each one.
                    if(loadingTime > sollLoadingTime){
                        // Transfers only if the trailer's liquid material id matches cement. The
                        // second trailer is drained first, then the main load; each step adds one
                        // unit's weight to input store 0.
                        if ((savedMatId = GameManager.getInstance().getTrailer().getLiquidLoadingMaterialId()) == this.inMaterials[0].getId()) { // zement
                            if (GameManager.getInstance().getTrailer().getLiquidLoadingCountFrom2ndTrailer() > 0) { // zweite Trailerladung
                                this.countInMaterials[0] += this.inMaterials[0].getWeight();
                                GameManager.getInstance().getTrailer().subLiquidLoading(this.inMaterials[0].getWeight(), 0.001f, true); // laden
                                GameLevel.getInstance().liquidHitsHole(this.inMaterials[0]);// laden
                                this.loadingTime = 0;
                            } else if (GameManager.getInstance().getTrailer().getLiquidLoadingCount() > 0) { // Flüssigladung
                                this.countInMaterials[0] += this.inMaterials[0].getWeight();
                                GameManager.getInstance().getTrailer().subLiquidLoading(this.inMaterials[0].getWeight(), 0.001f); // laden
                                GameLevel.getInstance().liquidHitsHole(this.inMaterials[0]);// laden
                                this.loadingTime = 0;
                            }
                        }
                    }
                }
            }

            // Ladung Concrete
            if(GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.CONCRETE)) {
                if(!showedTip){
                    TipManager.getInstance().showTip(6);
                    showedTip = true;
                }
                // Once the trailer's weight reaches capacity, loading stops.
                if(GameManager.getInstance().getLoadingWeight() >= loadingCapacity){
                    fullLoading = true;
                    startedLoading = false;
                }

                if(startedLoading && GameManager.getInstance().isEnergyOn() & !loadingStopped) {
                    // Base interval 0.5 s; for capacities above 35000 it becomes 0.5 / 1.7, about
                    // 0.29 s.
                    loadingTimeFactor = 1f;
                    if(loadingCapacity > 35000){
                        loadingTimeFactor = 1.7f;
                    }
                    if(loadingTime > 0.5f/loadingTimeFactor){
                        boolean emtpyStore = false;
                        // True when the output store holds at least one unit's weight.
                        if(this.countOutMaterials >= outMaterial.getWeight()){
                            emtpyStore = true;
                        }
                        if(!fullLoading & emtpyStore) { // laden
                            // Moves one unit of concrete from the store to the trailer and marks
                            // the trailer's liquid as concrete.
                            this.countOutMaterials -= this.outMaterial.getWeight();
                            GameManager.getInstance().getTrailer().addLiquidLoading(outMaterial.getWeight(), 0.001f); // laden
                            GameManager.getInstance().getTrailer().setLiquidMaterial(this.outMaterial);
                            GameManager.getInstance().getTrailer().setLiquidLoadingMaterialId(this.outMaterial.getId());
                            this.loadingTime = 0;
                        }
                    }
                }
            }

        }
    }

    /**
     * true starts loading and registers this station with GameManager; false stops loading.
     */
    public void setLoadingReady(boolean isReady){
        this.loadingReady = isReady;
        if(isReady){
            startedLoading = true;
            GameManager.getInstance().setActuallyStation(this);
        } else {
            startedLoading = false;
        }
    }

    /**
     * Frees the textures that drawStation loaded.
     */
    @Override
    public void unloadStationResources() {
        ResourceManager.getInstance().unloadConcreteFactoryResources();
    }

}
