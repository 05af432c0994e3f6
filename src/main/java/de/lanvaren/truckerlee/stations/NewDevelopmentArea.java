/*
 * Runs the new development area station, which consumes roof tiles, limestone and boards, produces
 * nothing, and pays 350 per production. It must first be built from 1500 of each of those
 * materials, delivered by tipper or stone trailers. drawStation stores the end point, scene and
 * physics world and places the three backdrop sprites; createStationPhysics then builds the
 * material hole, the ground and an invisible drop sensor from that same end point. Once a stone
 * trailer drives in, onManagedUpdate installs two on-screen sticks for the crane. Closing the claw
 * welds roof tiles to it, and opening it deletes any tile over the sensor and releases every weld.
 */
package de.lanvaren.truckerlee.stations;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.managers.TipManager;
import de.lanvaren.truckerlee.materials.Board;
import de.lanvaren.truckerlee.materials.Limestone;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.Nothing;
import de.lanvaren.truckerlee.materials.RoofTiles;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.camera.hud.controls.AnalogOnScreenControl;
import org.andengine.engine.camera.hud.controls.BaseOnScreenControl;
import org.andengine.engine.camera.hud.controls.DigitalOnScreenControl;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.util.adt.list.SmartList;

import javax.microedition.khronos.opengles.GL10;

public class NewDevelopmentArea extends Station {
    public static final ResourceManager.StationType stationType = ResourceManager.StationType.NEWDEVELOPMENTAREA;
    /**
     * Starts open so that the first downward push on the right stick closes the claw. Each close
     * and open then fires only on a real change of state.
     */
    private boolean clawOpen = true;
    /**
     * Hidden area next to the ground; a roof tile whose sprite overlaps it when the claw opens is
     * deleted.
     */
    private Rectangle sensorRect;
    /**
     * Collects the weld joints that hold tiles to the claw halves, so that opening the claw can
     * destroy them all.
     */
    public SmartList<Joint> jointList = new SmartList<Joint>();

    public NewDevelopmentArea(int id, float x, float y) {
        super(id,stationType,x,y, ResourceManager.getInstance().textureMapNewDevelopmentArea,new Vector2(0,0),new Vector2(240,0),new Vector2(6000,0),3500);
        // Only the first three slots of inMaterials are filled below, matching this count.
        numInMaterials = 3;
        inMaterials[0] = new RoofTiles();
        inMaterials[1] = new Limestone();
        inMaterials[2] = new Board();
        outMaterial = new Nothing();

        //ers√§tze ungebrauchte stationsoptionen:
        producesOutMaterial = false;
        paysForProduction = true;
        moneyForProduction = 350;
        upgradeAble = false;
        station_name = ResourceManager.getInstance().activity.getString(R.string.station_new_development_area);

        neededTrailerTypes = new ResourceManager.TrailerType[]
                {ResourceManager.TrailerType.KIPPER,
                        ResourceManager.TrailerType.STONETRAILER
                };
        neededTrailerTypesForConstruction = new ResourceManager.TrailerType[]
                {ResourceManager.TrailerType.KIPPER,
                        ResourceManager.TrailerType.STONETRAILER
                };
        mActiv = false;
        constructionNeeded = true;
        constructionReady = false;
        // The three construction arrays line up by index. For example, index 1 is limestone: 1500
        // are needed and the count delivered so far starts at 0.
        constructionMaterials = new Material[]{new RoofTiles(), new Limestone(), new Board()};
        constructionMaterialCount = new int[]{1500, 1500, 1500};
        constructionMaterialCountIst = new int[]{0, 0, 0};
    }
    @Override
    public void createStationPhysics() {
        // Resets the produced weight each time the physics is rebuilt.
        producedMaterialWeight = 0;

        // Uses endpoint, which drawStation assigns, so the station must be drawn before its
        // physics is created.
        createMaterialHole(endpoint.x + 120, endpoint.y);
        //create stations walls
        Rectangle ground = new Rectangle(endpoint.x + 700 + 1000, endpoint.y + 250, 944, 15, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        FixtureDef groundFixtureDef = new FixtureDef();
        groundFixtureDef.density = 1f;
        groundFixtureDef.friction = 1f;
        groundFixtureDef.restitution = 0;

        // A static box that matches the 944-wide rectangle centred at endpoint.x + 1700. It is
        // tagged "wall" in its user data and tied to the rectangle through a connector.
        Body groundBody = PhysicsFactory.createBoxBody(physicsWorld, ground, BodyDef.BodyType.StaticBody, groundFixtureDef);
        groundBody.setUserData("wall");
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(ground, groundBody));

        FixtureDef FIXTURE_DEF_GROUND_SENSOR = new FixtureDef();
        FIXTURE_DEF_GROUND_SENSOR.isSensor = true;
        // Centred at endpoint.x + 1365, endpoint.y + 320, it spans 200 by 100. It is only tested
        // by sprite overlap in destoyRoofTileJoints.
        sensorRect = new Rectangle(endpoint.x + 365 + 1000, endpoint.y + 320, 200, 100, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        sensorRect.setVisible(false);
        scene.attachChild(sensorRect);
    }
    @Override
    public void drawStation(Vector2 endPoint, Scene scene, PhysicsWorld physicsWorld){
        this.endpoint = endPoint;
        this.scene = scene;
        this.physicsWorld = physicsWorld;
        this.createdJoystick = false;
        // Redrawing also resets the claw state and the once-only joystick flag, so a new visit
        // starts with an open claw and fresh controls.
        this.clawOpen = true;

        // New lists, so tiles and joints from an earlier visit are not checked or destroyed again.
        this.roofTilesList = new SmartList<RoofTiles>();
        this.jointList = new SmartList<Joint>();

        ResourceManager.getInstance().loadClayPitResources();

        // Each y is half the texture height above endpoint.y, which puts the sprite's lower edge
        // on the end point. The three x positions, +700, +1700 and +2700, are 1000 apart.
        Sprite newDevAera = new Sprite(endpoint.x + 700 + 1000, endpoint.y + ResourceManager.getInstance().textureNewDevelopmentAera.getHeight() * 0.5f, ResourceManager.getInstance().textureNewDevelopmentAera, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        newDevAera.setZIndex(3);
        scene.attachChild(newDevAera);

        Sprite newDevAera2 = new Sprite(endpoint.x + 700, endpoint.y + ResourceManager.getInstance().textureNewDevelopmentAera2.getHeight() * 0.5f, ResourceManager.getInstance().textureNewDevelopmentAera2, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        newDevAera2.setZIndex(3);
        scene.attachChild(newDevAera2);

        Sprite newDevAera3 = new Sprite(endpoint.x + 700 + 1000 + 1000, endpoint.y + ResourceManager.getInstance().textureNewDevelopmentAera3.getHeight() * 0.5f, ResourceManager.getInstance().textureNewDevelopmentAera3, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        newDevAera3.setZIndex(3);
        scene.attachChild(newDevAera3);

        // Sorting applies the z-index set on the three sprites.
        scene.sortChildren();
    }

    @Override
    public void unloadStationResources(){
        ResourceManager.getInstance().unloadClayPitResources();
    }
    @Override
    public void onManagedUpdate(float pSecondsElapsed, float trailerX, float trailerY, float rotation, Sprite pSprite, float trailerAngle)
    {
        super.onManagedUpdate(pSecondsElapsed,trailerX,trailerY,rotation,pSprite,trailerAngle);

        // Only a stone trailer gets crane controls and the tip here; other trailer types just get
        // the base update.
        if(GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.STONETRAILER)) {

            //create the crane controls once the trailer reaches the station
            if(this.createdJoystick == false && trailerX > this.endpoint.x+100) {
                createJoystick();

                this.createdJoystick = true;
                GameManager.getInstance().setActuallyStation(this);
            }

            // Shows tip 48 only once, as soon as the trailer passes the end point itself.
            if(this.showedTip == false && trailerX > this.endpoint.x+0){
                TipManager.getInstance().showTip(48);
                this.showedTip = true;
            }
        }
    }

    /**
     * Builds two HUD sticks: a digital one on the left for the two crane arms and an analog one,
     * mirrored across the screen width, for the claw and horizontal travel.
     */
    private void createJoystick(){
        //STONETRAILER
        mDigitalOnScreenControl = new DigitalOnScreenControl(ResourceManager.getInstance().joystickPosX, ResourceManager.getInstance().joystickPosY, ResourceManager.getInstance().engine.getCamera(), ResourceManager.getInstance().textureOnScreenControlBase, ResourceManager.getInstance().textureOnScreenControlKnob, 0.1f, ResourceManager.getInstance().engine.getVertexBufferObjectManager(), new BaseOnScreenControl.IOnScreenControlListener() {
            @Override
            public void onControlChange(final BaseOnScreenControl pBaseOnScreenControl, final float pValueX, final float pValueY) {

                // Vertical input drives arm 1 and horizontal input drives arm 2.
                GameManager.getInstance().getTrailer().setCraneArm1VelocityY(pValueY);
                GameManager.getInstance().getTrailer().setCraneArm2VelocityY(pValueX);
            }
        });

        // Alpha blending with alpha 0.5 makes the stick base half transparent.
        mDigitalOnScreenControl.getControlBase().setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        mDigitalOnScreenControl.getControlBase().setAlpha(0.5f);
        mDigitalOnScreenControl.refreshControlKnobPosition();

        ((ZoomCamera)ResourceManager.getInstance().engine.getCamera()).getHUD().setChildScene(mDigitalOnScreenControl);

        //STONETRAILER  analogcontrol
        mAnalogOnScreenControl2 = new AnalogOnScreenControl(ResourceManager.getInstance().cameraWidth - ResourceManager.getInstance().joystickPosX,
                ResourceManager.getInstance().joystickPosY, ResourceManager.getInstance().engine.getCamera(),
                ResourceManager.getInstance().textureOnScreenControlBase, ResourceManager.getInstance().textureOnScreenControlKnob, 0.1f,
                ResourceManager.getInstance().engine.getVertexBufferObjectManager(), new AnalogOnScreenControl.IAnalogOnScreenControlListener() {
            @Override
            public void onControlChange(final BaseOnScreenControl pBaseOnScreenControl, final float pValueX, final float pValueY) {

                // Pulling the stick below -0.5 closes the claw. A tile then gets welded only if
                // its sprite overlaps both claw halves.
                if(pValueY < -0.5f && clawOpen){
                    GameManager.getInstance().getTrailer().closeClaw();
                    clawOpen = false;

                    for (int i2 = 0; i2 < roofTilesList.size(); i2++) {
                        //check if RoofTile sprite collides with the claw
                        if(roofTilesList.get(i2).getSprite().collidesWith(GameManager.getInstance().getTrailer().getStoneClaw().getClawLeft()) &&
                                roofTilesList.get(i2).getSprite().collidesWith(GameManager.getInstance().getTrailer().getStoneClaw().getClawRight())) {

                            WeldJointDef weldJointDefLeft = new WeldJointDef();
                            // Welds the left claw body to the tile at the claw's world centre.
                            // collideConnected is false, so the two bodies stop colliding with
                            // each other.
                            weldJointDefLeft.initialize(GameManager.getInstance().getTrailer().getStoneClaw().getBodyClawLeft(), roofTilesList.get(i2).getBody(), GameManager.getInstance().getTrailer().getStoneClaw().getBodyClawLeft().getWorldCenter());
                            weldJointDefLeft.collideConnected = false;
                            jointList.add(physicsWorld.createJoint(weldJointDefLeft));

                        }
                        // This test holds exactly when the one above does, so every tile gripped
                        // by both halves gets two welds: one to each claw body.
                        if(roofTilesList.get(i2).getSprite().collidesWith(GameManager.getInstance().getTrailer().getStoneClaw().getClawRight()) &&
                                roofTilesList.get(i2).getSprite().collidesWith(GameManager.getInstance().getTrailer().getStoneClaw().getClawLeft())) {

                            WeldJointDef weldJointDefRight = new WeldJointDef();
                            weldJointDefRight.initialize(GameManager.getInstance().getTrailer().getStoneClaw().getBodyClawRight(), roofTilesList.get(i2).getBody(), GameManager.getInstance().getTrailer().getStoneClaw().getBodyClawRight().getWorldCenter());
                            weldJointDefRight.collideConnected = false;
                            jointList.add(physicsWorld.createJoint(weldJointDefRight));
                        }
                    }
                }
                // Pushing above 0.5 reopens a closed claw. Values between -0.5 and 0.5 leave the
                // claw as it is.
                if(pValueY > 0.5f & !clawOpen){
                    GameManager.getInstance().getTrailer().openClaw();
                    clawOpen = true;

                    destoyRoofTileJoints();
                }

                // Dead zone: for example, x = 0.15 stops the crane, while x = 0.3 is passed on as
                // its velocity.
                if(pValueX > 0.2f | pValueX < -0.2f){
                    GameManager.getInstance().getTrailer().setCraneVelocityX(pValueX);
                }else{
                    GameManager.getInstance().getTrailer().setCraneVelocityX(0);
                }
            }
            @Override
            public void onControlClick(final AnalogOnScreenControl pAnalogOnScreenControl) {
                /* Nothing. */
            }
        });
        mAnalogOnScreenControl2.getControlBase().setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        mAnalogOnScreenControl2.getControlBase().setAlpha(0.5f);
        mAnalogOnScreenControl2.refreshControlKnobPosition();

        // Makes the analog stick a child scene of the digital one, which is the HUD's child scene,
        // so both sticks show together.
        mDigitalOnScreenControl.setChildScene(mAnalogOnScreenControl2);
    }

    /**
     * Deletes tiles dropped onto the sensor and releases every claw weld. This runs on the
     * engine's update thread, so bodies and joints are not changed from the control callback.
     */
    private void destoyRoofTileJoints(){
        ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < roofTilesList.size(); i++) {
                    //CHECK IF THE ROOFTILE IS ON THE SENSOR AREA
                    if(roofTilesList.get(i).getSprite().collidesWith(sensorRect)){
                        ///DELETE ROOFTILE
                        deleteBody(roofTilesList.get(i).getBody(),roofTilesList.get(i).getSprite(), 1.5f);
                        //DELETE FROM THE LIST
                        roofTilesList.remove(i);
                        // Keeps the index in place after a removal so the next tile is not
                        // skipped. For example, with tiles A, B and C, removing A at i = 0 sets i
                        // to -1, and the loop then checks B at 0.
                        i--;
                    }
                }
                //delete the joints
                for (int i = 0; i < jointList.size(); i++) {
                    // Null entries are skipped; every other joint is destroyed, whether or not its
                    // tile was deleted.
                    if(jointList.get(i) != null) physicsWorld.destroyJoint(jointList.get(i));
                }
                // Clearing the list means the next opening will not try to destroy joints that are
                // already gone.
                jointList.clear();
            }
        });
    }
}
