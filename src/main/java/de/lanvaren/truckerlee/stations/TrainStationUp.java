/*
 * Runs a built train station where the trailer type decides how goods move. A FRIGO trailer docks
 * behind a traffic light and swaps food items. A TANK trailer is joined by a hose that pumps
 * diesel. A KIPPER trailer gets coal and glass dropped at fixed x zones, and a TIMBER trailer is
 * loaded by two cranes, steered from on-screen joysticks, that weld logs to their claws.
 * drawStation must run first: it stores the anchor, scene and physics world, resets the shared
 * static flags and builds the sprites that createStationPhysics reads, after which onManagedUpdate
 * runs each frame and paces every transfer with loadingTime. Goods placed on the trailer add to
 * producedMaterialWeight, which leaveStation uses to return unplaced wood before copying
 * countInMaterials into the three GameManager train station objects and saving them, while
 * production shows missing building materials until construction is ready.
 */
package de.lanvaren.truckerlee.stations;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.gameentities.TimberClaw;
import de.lanvaren.truckerlee.helper.Hose;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.managers.TipManager;
import de.lanvaren.truckerlee.materials.Cole;
import de.lanvaren.truckerlee.materials.Concrete;
import de.lanvaren.truckerlee.materials.Diesel;
import de.lanvaren.truckerlee.materials.Food;
import de.lanvaren.truckerlee.materials.Glass;
import de.lanvaren.truckerlee.materials.Limestone;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.Steel;
import de.lanvaren.truckerlee.materials.Wood;
import de.lanvaren.truckerlee.scenes.GameLevel;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.camera.hud.controls.BaseOnScreenControl;
import org.andengine.engine.camera.hud.controls.DigitalOnScreenControl;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.list.SmartList;
import org.andengine.util.math.MathUtils;

import javax.microedition.khronos.opengles.GL10;

/**
 * Station with five input materials and no output. It must be built from concrete, steel and
 * limestone before any loading can happen, and after that the current trailer type selects which
 * branch of onManagedUpdate runs each frame.
 */
public class TrainStationUp extends Station {
    private final static ResourceManager.StationType stationType = ResourceManager.StationType.TRAINSTATIONUP;
    /**
     * Fuel tank sprite kept from drawStation because createStationPhysics starts and ends the hose
     * relative to its x position.
     */
    private Sprite stationSpriteTank2;
    /**
     * Static, like the other flags below, so every instance shares one docking state, and
     * drawStation resets them on each visit. onManagedUpdate sets it once a FRIGO trailer has
     * passed the dock, and setDock ignores a dock request until then.
     */
    private static boolean readyToDock = false; // dockar ist ausgefahren
    /**
     * Only ever reset to false, in drawStation.
     */
    private static boolean docked = false;
    /**
     * True while the trailer counts as docked; the food branch of onManagedUpdate reads it through
     * isDock to start and stop loading.
     */
    private static boolean dock = false;
    /**
     * Slot index, 0 to 5, for the next food item placed on the dock; it wraps back to 0 after the
     * sixth item.
     */
    private static int loadingCount = 0;
    /**
     * Fixes the direction for the dock and the hose. True means the trailer already carried load
     * when the transfer began, so the station takes goods off it; false means the station fills
     * it.
     */
    private static boolean trailerWasLoading = false;
    /**
     * Gate for spawning logs: the timber branch only calls createWood while this is true, and
     * setLoadingFree changes it from outside.
     */
    private static boolean loadingFree = true;

    /**
     * Created only in drawStation when construction is ready. Both share one position and exactly
     * one of them is shown at a time, which is why setAmpelGreen tests for null first.
     */
    private static Sprite trafficLightGreen, trafficLightRed;

    /**
     * Left edge of the hose window as an offset from endpoint.x; a trailer x between
     * endpoint.x+860 and endpoint.x+1020 counts as in position.
     */
    private final float LOADINGZONE = 860f;
    /**
     * Kipper drop points as x offsets from endpoint.x. Zone 1 receives coal and zone 2 glass; zone
     * 3 only sets its start flag in the shown code.
     */
    private final float SANDSTATIONLOADINGZONE1 = -340f;
    private final float SANDSTATIONLOADINGZONE2 = 1300f + 60f;
    private final float SANDSTATIONLOADINGZONE3 = 3000f + 60f;

    /**
     * Dock sprite built in drawStation; its position anchors the dock sensors, the traffic lights
     * and the six food slots.
     */
    private Sprite dockSprite;

    /**
     * Static silo sprites whose positions createStationPhysics uses to place the side walls.
     */
    private static Sprite siloCoal;
    private static Sprite siloGlass;
    private static Sprite siloWood;

    private Hose hose; //verbindungsschlauch falls Tankwagen

    /**
     * Near and far cranes; the first joystick moves one of them depending on where the trailer bed
     * stands.
     */
    private TimberClaw timberClaw, timberClaw2;

    /**
     * Seconds between two hose transfers of one diesel unit; drawStation lowers it to 0.035 for
     * vehicle ID 222.
     */
    private float sollLoadingTime = 0.05f; // oil

    /**
     * bLoad1 flips on every kipper dump and picks addPos, so successive drops alternate between 10
     * and -30 units around the drop point. Both kipper zones share the toggle.
     */
    private boolean bLoad1 = true;
    private float addPos = 20f;

    //Hose
    private boolean isHoseConnected = false;
    /**
     * Turns false as soon as the hose is sent toward a trailer, and true again only when
     * disconnectFromTrailer reports that it is back home.
     */
    private boolean isHoseAtStart = true;


    /**
     * Weld joints that hold logs to claw fingers. drawStation replaces the list, and
     * destoyWoodJoints empties it on the update thread.
     */
    public SmartList<Joint> jointList = new SmartList<Joint>();
    /**
     * Tracks both claws together, so one joystick stroke closes or opens them once rather than on
     * every callback while the stick is held.
     */
    private boolean clawOpen = true;

    /**
     * Sets the fixed description of the station. Wood, Glass, Cole, Diesel and Food take indexes 0
     * to 4, and onManagedUpdate relies on that order: 0 for timber, 1 for the glass zone, 2 for
     * the coal zone, 3 for the hose and 4 for the dock. It also lists four accepted trailer types
     * and a build cost of 1000 of each construction material, with none delivered yet.
     */
    public TrainStationUp(int pID, float x, float y) {
        super(pID, stationType,x,y, ResourceManager.getInstance().textureMapTrainStationUp, new Vector2(0,0), new Vector2(240,0), new Vector2(7500,0), 6000);
        numInMaterials = 5;
        inMaterials[0] = new Wood();
        inMaterials[1] = new Glass();
        inMaterials[2] = new Cole();
        inMaterials[3] = new Diesel();
        inMaterials[4] = new Food();
        producesOutMaterial = false;
        station_name = ResourceManager.getInstance().activity.getString(R.string.station_trainstation);
        upgradeAble = false;
        neededTrailerTypes = new ResourceManager.TrailerType[4];
        neededTrailerTypes[0] = ResourceManager.TrailerType.FRIGO;
        neededTrailerTypes[1] = ResourceManager.TrailerType.KIPPER;
        neededTrailerTypes[2] = ResourceManager.TrailerType.TANK;
        neededTrailerTypes[3] = ResourceManager.TrailerType.TIMBER;
        // Starts inactive and unbuilt. production only raises the construction percentage while
        // mActiv is true and every construction material has arrived.
        mActiv = false;
        constructionNeeded = true;
        constructionReady = false;
        constructionMaterials = new Material[3];
        constructionMaterials[0] = new Concrete();
        constructionMaterials[1] = new Steel();
        constructionMaterials[2] = new Limestone();
        constructionMaterialCount = new int[3];
        constructionMaterialCount[0] = 1000;
        constructionMaterialCount[1] = 1000;
        constructionMaterialCount[2] = 1000;
        constructionMaterialCountIst = new int[3];
        constructionMaterialCountIst[0] = 0;
        constructionMaterialCountIst[1] = 0;
        constructionMaterialCountIst[2] = 0;
        neededTrailerTypesForConstruction = new ResourceManager.TrailerType[]{ResourceManager.TrailerType.CONCRETE, ResourceManager.TrailerType.KIPPER};

    }

    /**
     * Builds the two on-screen joysticks for the timber branch. The left one steers a crane and
     * the right one closes or opens both claws. onManagedUpdate calls this once per visit, when
     * the trailer passes endpoint.x+1000, and the createdJoystick flag prevents repeats.
     */
    private void createJoystick() {
        mDigitalOnScreenControl = new DigitalOnScreenControl(ResourceManager.getInstance().joystickPosX, ResourceManager.getInstance().joystickPosY, ResourceManager.getInstance().engine.getCamera(), ResourceManager.getInstance().textureOnScreenControlBase, ResourceManager.getInstance().textureOnScreenControlKnob, 0.1f, ResourceManager.getInstance().engine.getVertexBufferObjectManager(), new BaseOnScreenControl.IOnScreenControlListener() {
            @Override
            public void onControlChange(final BaseOnScreenControl pBaseOnScreenControl, final float pValueX, final float pValueY) {
                // Chooses the crane by how far the trailer bed is past endpoint.x: below 3800 the
                // near crane moves, otherwise the far one. Example: a bed at endpoint.x+4000 gives
                // 4000, so timberClaw2 receives the input.
                float diffX = GameManager.getInstance().getTrailer().getTrailerMuldeSprite().getX()-endpoint.x;
                if (diffX<3800){
                    // Vertical input is scaled by 1.5 and horizontal input by 1.0, so the claw
                    // rises and sinks faster than it travels sideways.
                    timberClaw.setCraneXVelocity(1.0f*pValueX);
                    timberClaw.setCraneYVelocity(1.5f*pValueY);
                } else {
                    timberClaw2.setCraneXVelocity(1.0f*pValueX);
                    timberClaw2.setCraneYVelocity(1.5f*pValueY);
                }

                // Outside a dead zone of 0.1 on either axis, the camera follows the top of the
                // active claw and the trailer is braked so it stays still while the crane works.
                if (pValueX > 0.1 || pValueY > 0.1 || pValueY < -0.1 || pValueX < -0.1) {
                    if (diffX<3800){
                        GameManager.setBodyForCameraCenter(timberClaw.getBodyClawTop());
                    } else {
                        GameManager.setBodyForCameraCenter(timberClaw2.getBodyClawTop());
                    }
                    GameLevel.getInstance().getTrailer().brake();
                }
            }
        });

        // Half-transparent base with standard alpha blending, so the level stays visible beneath
        // the control.
        mDigitalOnScreenControl.getControlBase().setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        mDigitalOnScreenControl.getControlBase().setAlpha(0.5f);
        mDigitalOnScreenControl.refreshControlKnobPosition();
        ((ZoomCamera) ResourceManager.getInstance().engine.getCamera()).getHUD().setChildScene(mDigitalOnScreenControl);

        // Second control mirrored to the right edge of the screen: its x is cameraWidth minus the
        // first control's x, at the same height.
        mDigitalOnScreenControl2 = new DigitalOnScreenControl(ResourceManager.getInstance().cameraWidth - ResourceManager.getInstance().joystickPosX, ResourceManager.getInstance().joystickPosY, ResourceManager.getInstance().engine.getCamera(), ResourceManager.getInstance().textureOnScreenControlBase, ResourceManager.getInstance().textureOnScreenControlKnob, 0.1f, ResourceManager.getInstance().engine.getVertexBufferObjectManager(), new BaseOnScreenControl.IOnScreenControlListener() {
            @Override
            public void onControlChange(final BaseOnScreenControl pBaseOnScreenControl, final float pValueX, final float pValueY) {
                boolean closeJoints = false;
                // Pushing down past -0.5 while the claws are open closes both claws and then welds
                // the logs they touch. Setting clawOpen to false first blocks a second pass while
                // the stick stays down.
                if (pValueY < -0.5f && clawOpen) {
                    timberClaw.closeClaw();
                    timberClaw2.closeClaw();
                    clawOpen = false;
                    // Every log is tested against all four finger parts of both cranes, so one log
                    // can receive several joints, one for each finger it touches.
                    for (int woodCounter = 0; woodCounter < woodList.size(); woodCounter++) {
                        if (woodList.get(woodCounter).sprite.collidesWith(timberClaw.getClawLeft())) {
                            // Vertical gap from finger to log. Only the upper bound of 55 is
                            // tested, so a log level with or above the finger also qualifies.
                            // Example: finger y 300 and log y 260 give 40, so a weld is made.
                            float diff = timberClaw.getClawLeft().getY() - woodList.get(woodCounter).getSprite().getY();
                            String text = Float.toString(diff);
                            if (diff < 55) {
                                // The weld is anchored at the finger body's world centre and fixes
                                // the log to the finger; collideConnected set to false stops the
                                // two bodies colliding while they are joined.
                                WeldJointDef weldJointDef = new WeldJointDef();
                                weldJointDef.initialize(timberClaw.getBodyClawLeft(), woodList.get(woodCounter).getBody(), timberClaw.getBodyClawLeft().getWorldCenter());
                                weldJointDef.collideConnected = false;
                                // Kept in jointList so that opening the claws can destroy this
                                // joint again.
                                jointList.add(physicsWorld.createJoint(weldJointDef));
                            }
                        }
                        if (woodList.get(woodCounter).sprite.collidesWith(timberClaw.getClawRight())) {
                            float diff = timberClaw.getClawRight().getY() - woodList.get(woodCounter).getSprite().getY();
                            String text = Float.toString(diff);

                            if (diff < 55) {
                                WeldJointDef weldJointDef = new WeldJointDef();
                                weldJointDef.initialize(timberClaw.getBodyClawRight(), woodList.get(woodCounter).getBody(), timberClaw.getBodyClawRight().getWorldCenter());
                                weldJointDef.collideConnected = false;
                                jointList.add(physicsWorld.createJoint(weldJointDef));
                            }
                        }
                        if (woodList.get(woodCounter).sprite.collidesWith(timberClaw.getClawLeft2())) {
                            float diff = timberClaw.getClawLeft2().getY() - woodList.get(woodCounter).getSprite().getY();
                            String text = Float.toString(diff);

                            if (diff < 55) {
                                WeldJointDef weldJointDef = new WeldJointDef();
                                weldJointDef.initialize(timberClaw.getBodyClawLeft2(), woodList.get(woodCounter).getBody(), timberClaw.getBodyClawLeft2().getWorldCenter());
                                weldJointDef.collideConnected = false;
                                jointList.add(physicsWorld.createJoint(weldJointDef));
                            }
                        }

                        if (woodList.get(woodCounter).sprite.collidesWith(timberClaw.getClawRight2())) {
                            float diff = timberClaw.getClawRight2().getY() - woodList.get(woodCounter).getSprite().getY();
                            String text = Float.toString(diff);

                            if (diff < 55) {
                                WeldJointDef weldJointDef = new WeldJointDef();
                                weldJointDef.initialize(timberClaw.getBodyClawRight2(), woodList.get(woodCounter).getBody(), timberClaw.getBodyClawRight2().getWorldCenter());
                                weldJointDef.collideConnected = false;
                                jointList.add(physicsWorld.createJoint(weldJointDef));
                            }
                        }
                        if (woodList.get(woodCounter).sprite.collidesWith(timberClaw2.getClawLeft())) {
                            float diff = timberClaw2.getClawLeft().getY() - woodList.get(woodCounter).getSprite().getY();
                            String text = Float.toString(diff);

                            if (diff < 55) {
                                WeldJointDef weldJointDef = new WeldJointDef();
                                weldJointDef.initialize(timberClaw2.getBodyClawLeft(), woodList.get(woodCounter).getBody(), timberClaw2.getBodyClawLeft().getWorldCenter());
                                weldJointDef.collideConnected = false;
                                jointList.add(physicsWorld.createJoint(weldJointDef));
                            }
                        }
                        if (woodList.get(woodCounter).sprite.collidesWith(timberClaw2.getClawRight())) {
                            float diff = timberClaw2.getClawRight().getY() - woodList.get(woodCounter).getSprite().getY();
                            String text = Float.toString(diff);

                            if (diff < 55) {
                                WeldJointDef weldJointDef = new WeldJointDef();
                                weldJointDef.initialize(timberClaw2.getBodyClawRight(), woodList.get(woodCounter).getBody(), timberClaw2.getBodyClawRight().getWorldCenter());
                                weldJointDef.collideConnected = false;
                                jointList.add(physicsWorld.createJoint(weldJointDef));
                            }
                        }
                        if (woodList.get(woodCounter).sprite.collidesWith(timberClaw2.getClawLeft2())) {
                            float diff = timberClaw2.getClawLeft2().getY() - woodList.get(woodCounter).getSprite().getY();
                            String text = Float.toString(diff);

                            if (diff < 55) {
                                WeldJointDef weldJointDef = new WeldJointDef();
                                weldJointDef.initialize(timberClaw2.getBodyClawLeft2(), woodList.get(woodCounter).getBody(), timberClaw2.getBodyClawLeft2().getWorldCenter());
                                weldJointDef.collideConnected = false;
                                jointList.add(physicsWorld.createJoint(weldJointDef));
                            }
                        }

                        if (woodList.get(woodCounter).sprite.collidesWith(timberClaw2.getClawRight2())) {
                            float diff = timberClaw2.getClawRight2().getY() - woodList.get(woodCounter).getSprite().getY();
                            String text = Float.toString(diff);

                            if (diff < 55) {
                                WeldJointDef weldJointDef = new WeldJointDef();
                                weldJointDef.initialize(timberClaw2.getBodyClawRight2(), woodList.get(woodCounter).getBody(), timberClaw2.getBodyClawRight2().getWorldCenter());
                                weldJointDef.collideConnected = false;
                                jointList.add(physicsWorld.createJoint(weldJointDef));
                            }
                        }
                    }
                }
                // Pushing up past 0.5 while the claws are closed opens both claws and releases
                // every welded log.
                if ((pValueY > 0.5f | closeJoints) & !clawOpen) {
                    timberClaw.openClaw();
                    timberClaw2.openClaw();
                    clawOpen = true;
                    destoyWoodJoints();
                }

            }
        });
        // Diagonal input is turned off, so up and down strokes are reported cleanly and stay
        // distinct.
        mDigitalOnScreenControl2.setAllowDiagonal(false);
        mDigitalOnScreenControl2.getControlBase().setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        mDigitalOnScreenControl2.getControlBase().setAlpha(0.5f);
        mDigitalOnScreenControl2.refreshControlKnobPosition();
        // Nesting the second control as the child scene of the first puts both on the HUD at the
        // same time.
        mDigitalOnScreenControl.setChildScene(mDigitalOnScreenControl2);

    }

    /**
     * Spawns up to four logs stacked at endpoint.x+4100, each 25 units higher than the last. It
     * takes their stock from countInMaterials[0] and adds their weight to producedMaterialWeight,
     * capping the count so the logs fit the remaining trailer capacity.
     */
    private void createWood(float trailerMaxWeight) {
        //create next Woods
        int count = 0;
        // The int cast binds to the difference before the division, so the difference is truncated
        // and the division is done in ints.
        int maxWoodCount = (int) (trailerMaxWeight-generatedOldLoadingWeight) / (inMaterials[0].getWeight()*100);
        for (int j = 0; j < 4 && count < maxWoodCount; j++) {
            // When stock runs short a slot is skipped rather than filled later, so fewer than four
            // logs can appear.
            if (countInMaterials[0] >= inMaterials[0].getWeight()) {
                addWood(endpoint.x + 760f + 3340f, endpoint.y + 240f + 0f + j * 25, 0);
                countInMaterials[0] -= inMaterials[0].getWeight();
                // Trailer weight is counted at 100 times the stock unit: one log adds weight*100
                // here, and leaveStation divides by 100 when it returns logs that never reached
                // the trailer.
                producedMaterialWeight = producedMaterialWeight + inMaterials[0].getWeight()*100;
                count++;
                if (count==maxWoodCount) {break;}
            }
        }
    }

    /**
     * Destroys all claw welds on the engine update thread rather than in the touch callback, so
     * the physics world is changed on the thread that steps it. The list is cleared in the same
     * task, so each joint is destroyed only once.
     */
    private void destoyWoodJoints() {
        ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable() {
            @Override
            public void run() {
                for (int jointCounter = 0; jointCounter < jointList.size(); jointCounter++) {
                    if (jointList.get(jointCounter) != null) {
                        physicsWorld.destroyJoint(jointList.get(jointCounter));
                    }
                }
                jointList.clear();
            }
        });

    }

    /**
     * Read each frame by the food branch of onManagedUpdate to start or stop dock loading.
     */
    public static boolean isDock() {
        return dock;
    }

    /**
     * Shows exactly one of the two lights. It does nothing before drawStation has built them; only
     * the green light is tested for null because both are created together.
     */
    private static void setAmpelGreen(boolean amgreen) {
        if (amgreen) {
            if (trafficLightGreen != null) {
                trafficLightGreen.setVisible(true);
                trafficLightRed.setVisible(false);
            }
        } else {
            if (trafficLightGreen != null) {
                trafficLightGreen.setVisible(false);
                trafficLightRed.setVisible(true);
            }
        }
    }

    /**
     * A dock counts only after readyToDock has been set, which onManagedUpdate does once a FRIGO
     * trailer has passed the dock. The loading direction is recorded only on the change from
     * undocked to docked, so repeated true calls keep the first reading. A false call, or a true
     * call before the station is ready, undocks and turns the light green.
     */
    public static void setDock(boolean dockAktiv) {
        if (readyToDock && dockAktiv) {
            setAmpelGreen(false);
            if (!dock) {
                if (GameManager.getInstance().getLoadingWeight() > 0) {
                    trailerWasLoading = true;
                } else {
                    trailerWasLoading = false;
                }
            }
            dock = true;
        } else {
            dock = false;
            setAmpelGreen(true);
        }
    }

    /**
     * Controls whether the timber branch may spawn more logs.
     */
    public static void setLoadingFree(boolean free) {
        loadingFree = free;
    }

    /**
     * Builds the physics for the hole at the station start and, once construction is ready, the
     * sensors, silo walls, hose and unloading belt. It reads dockSprite, stationSpriteTank2 and
     * both silos, which drawStation creates under the same constructionReady test, so drawStation
     * must run first.
     */
    @Override
    public void createStationPhysics() {
        // Starts a fresh count of the goods placed on the trailer during this visit.
        producedMaterialWeight = 0;
        Sprite stationSprite;

        Rectangle rectangle;
        FixtureDef wallFixtureDef3;

        // The hole sprite sits at endpoint.x+120 and is shifted down by half its texture height;
        // its body shape is taken from the physics editor library entry "powerstationhole".
        stationSprite = new Sprite(endpoint.x + 1320 - 1200, endpoint.y - ResourceManager.getInstance().texturePowerStationHole.getHeight() * 0.5f, ResourceManager.getInstance().texturePowerStationHole, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        stationSprite.setZIndex(2);
        final Body body = ResourceManager.getInstance().physicsEditorShapeLibraryStation.createBody("powerstationhole", stationSprite, physicsWorld);
        scene.attachChild(stationSprite);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(stationSprite, body, true, true));
        //Gitter
        for (int i = 0; i < 11; i++) {
            final Sprite gitterSprite = new Sprite(endpoint.x + 1320 - 1200 + i * 18 - 10 * 9, endpoint.y - 8, ResourceManager.getInstance().texturePowerStationHoleGitter, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            gitterSprite.setZIndex(4);
            final Body body2 = PhysicsFactory.createCircleBody(this.physicsWorld, gitterSprite, BodyDef.BodyType.StaticBody, new FixtureDef());
            physicsWorld.registerPhysicsConnector(new PhysicsConnector(gitterSprite, body2));
            scene.attachChild(gitterSprite);
            body2.setUserData("Gitter");
        }
        // Sorting applies the z indexes set above, so the grate draws over the hole.
        scene.sortChildren();
        // Sensor strip 300 wide and 10 high, 500 below the road and tagged "HoleBottum". Because
        // it is a sensor, it reports contacts without stopping the bodies that pass through it.
        rectangle = new Rectangle(endpoint.x + 1320 - 1200, endpoint.y - 500, 300, 10, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        wallFixtureDef3 = PhysicsFactory.createFixtureDef(0, 0, 0);
        wallFixtureDef3.isSensor = true;
        final Body bodyWall3 = PhysicsFactory.createBoxBody(physicsWorld, rectangle, BodyDef.BodyType.StaticBody, wallFixtureDef3);
        bodyWall3.setUserData("HoleBottum");
        scene.attachChild(rectangle);
        if (constructionReady) {
            FixtureDef WallFixtureDef4 = new FixtureDef();
            WallFixtureDef4.isSensor = true;
            // Sensor 10 by 50 at the dock's left edge, tagged "loadingSensor".
            Rectangle sensor = new Rectangle(dockSprite.getX() - dockSprite.getWidth() * 0.5f + 5, dockSprite.getY(), 10, 50, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            Body bodyWallSensor = PhysicsFactory.createBoxBody(physicsWorld, sensor, BodyDef.BodyType.StaticBody, WallFixtureDef4);
            bodyWallSensor.setUserData("loadingSensor");
            // The hose exists only for TANK trailers and spans 130 units from the tank sprite, 170
            // above the road. The TANK branch of onManagedUpdate uses it and depends on this
            // having run.
            if (GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.TANK)) {
                hose = new Hose(endpoint.y, new Vector2(stationSpriteTank2.getX(), endpoint.y + 170), new Vector2(stationSpriteTank2.getX() + 130, endpoint.y + 170), 8, 3, scene, physicsWorld, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
                hose.draw();
            }

            // Four static walls, 105 wide and 300 tall, stand 100 units to each side of the coal
            // and glass silos and are tagged "wall".
            rectangle = new Rectangle(siloCoal.getX()-100, siloCoal.getY() + 90, 105, 300, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            Rectangle rectangle0 = new Rectangle(siloCoal.getX()+100, siloCoal.getY() + 90, 105, 300, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            Rectangle rectangle01 = new Rectangle(siloGlass.getX()-100, siloGlass.getY() + 90, 105, 300, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            Rectangle rectangle02 = new Rectangle(siloGlass.getX()+100, siloGlass.getY() + 90, 105, 300, ResourceManager.getInstance().engine.getVertexBufferObjectManager());

            Body wall = PhysicsFactory.createBoxBody(this.physicsWorld, rectangle, BodyDef.BodyType.StaticBody, new FixtureDef());
            Body wall0 = PhysicsFactory.createBoxBody(this.physicsWorld, rectangle0, BodyDef.BodyType.StaticBody, new FixtureDef());
            Body wall01 = PhysicsFactory.createBoxBody(this.physicsWorld, rectangle01, BodyDef.BodyType.StaticBody, new FixtureDef());
            Body wall02 = PhysicsFactory.createBoxBody(this.physicsWorld, rectangle02, BodyDef.BodyType.StaticBody, new FixtureDef());

            wall.setUserData("wall");
            wall0.setUserData("wall");
            wall01.setUserData("wall");
            wall02.setUserData("wall");

            this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(rectangle, wall));
            this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(rectangle0, wall0));
            this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(rectangle01, wall01));
            this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(rectangle02, wall02));

            // The unloading belt starts at endpoint.x+3100, level with the road.
            createUnloadingFliesband(endpoint.x+760+2340, endpoint.y);
            FixtureDef WallFixtureDef5 = new FixtureDef();
            WallFixtureDef5.isSensor = true;
            // Sensor 200 by 80 at endpoint.x+4650, tagged "loadingSensorWood"; createWood drops
            // its logs at endpoint.x+4100.
            Rectangle sensor2 = new Rectangle(endpoint.x + 760 + 3890, endpoint.y+240+40, 200, 80, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            Body bodySensor2 = PhysicsFactory.createBoxBody(this.physicsWorld, sensor2, BodyDef.BodyType.StaticBody, WallFixtureDef5);
            bodySensor2.setUserData("loadingSensorWood");

        }
    }

    /**
     * Stores the anchor, scene and physics world for later calls and resets all per-visit state,
     * static flags included, so a redrawn station starts undocked with open claws and empty joint
     * and wood lists. The buildings, dock, lights, silos, belts and cranes appear only once
     * construction is ready.
     */
    @Override
    public void drawStation(Vector2 anchor, Scene mainScene, PhysicsWorld mPhysicsWorld) {
        this.endpoint = anchor;
        this.scene = mainScene;
        this.physicsWorld = mPhysicsWorld;
        createdJoystick = false;
        readyToDock = false;
        docked = false;
        dock = false;
        loadingCount = 0;
        jointList = new SmartList<Joint>();
        woodList = new SmartList<>();
        clawOpen = true;
        loadingFree = true;

        // Resources are loaded before any sprite below reads a train station texture region.
        ResourceManager.getInstance().loadTrainStationResources();

        Sprite loadingSign = new Sprite(anchor.x - ResourceManager.getInstance().textureLoadingSign.getWidth()*0.5f, anchor.y + ResourceManager.getInstance().textureLoadingSign.getHeight()*0.5f, ResourceManager.getInstance().textureLoadingSign, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        loadingSign.setZIndex(7);
        scene.attachChild(loadingSign);
        if (constructionReady) {
            // Two tank sprites are placed at anchor+700 and anchor+1440; the first is kept as
            // stationSpriteTank2 for the hose.
            stationSpriteTank2 = new Sprite(anchor.x + 700 , this.endpoint.y + ResourceManager.getInstance().textureCarPartsFactoryTank.getHeight() * 0.5f, ResourceManager.getInstance().textureCarPartsFactoryTank, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            Sprite stationSprite1 = new Sprite(anchor.x + 1000 + 440 , this.endpoint.y + ResourceManager.getInstance().textureCarPartsFactoryTank.getHeight() * 0.5f, ResourceManager.getInstance().textureCarPartsFactoryTank, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            scene.attachChild(stationSpriteTank2);
            scene.attachChild(stationSprite1);

            // Eight platform tiles are laid edge to edge from the anchor, each one texture width
            // further right.
            Sprite[] sprite1 = new Sprite[8];
            for (int j = 0; j < 8; j++) {
                sprite1[j] = new Sprite(anchor.x + j*ResourceManager.getInstance().textureTrainStation.getWidth(), anchor.y + ResourceManager.getInstance().textureTrainStation.getHeight()/2 , ResourceManager.getInstance().textureTrainStation, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
                scene.attachChild(sprite1[j]);
            }

            // The dock sits directly after the eighth tile, overlapping it by 5 units.
            dockSprite = new Sprite(sprite1[7].getX() + ResourceManager.getInstance().textureTrainStation.getWidth()*0.5f + ResourceManager.getInstance().textureFishFactoryDock.getWidth()*0.5f - 5, anchor.y + ResourceManager.getInstance().textureFishFactoryDock.getHeight() * 0.5f, ResourceManager.getInstance().textureFishFactoryDock, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            dockSprite.setZIndex(3);
            scene.attachChild(dockSprite);

            // Both lights sit at the same spot, 25 left of the dock x; red starts hidden, so the
            // station opens showing green.
            trafficLightGreen = new Sprite(dockSprite.getX() - 25, anchor.y + ResourceManager.getInstance().textureFishFactoryDock.getHeight() - 25, ResourceManager.getInstance().textureFishFactoryTrafficLightGreen, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            trafficLightGreen.setZIndex(3);
            scene.attachChild(trafficLightGreen);
            trafficLightRed = new Sprite(dockSprite.getX() - 25, anchor.y + ResourceManager.getInstance().textureFishFactoryDock.getHeight() - 25, ResourceManager.getInstance().textureFishFactoryTrafficLightRed, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            trafficLightRed.setZIndex(3);
            trafficLightRed.setVisible(false);

            scene.attachChild(trafficLightRed);

            ITextureRegion gigaiTextureRegion = ResourceManager.getInstance().textureTrainStationSilo;
            // The coal silo at endpoint.x-350 lines up with zone 1 at -340, where coal drops. The
            // glass silo 1700 further right lands at 1350, next to zone 2 at 1360.
            siloCoal = new Sprite(endpoint.x - 350, endpoint.y + ResourceManager.getInstance().textureTrainStationSilo.getHeight()*0.5f, gigaiTextureRegion, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            siloCoal.setZIndex(7);
            scene.attachChild(siloCoal);
            Sprite koll = new Sprite(siloCoal.getX(), siloCoal.getY()-15, ResourceManager.getInstance().textureMaterialColeMap, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            koll.setZIndex(7);
            scene.attachChild(koll);

            siloGlass = new Sprite(siloCoal.getX()+1700, endpoint.y + ResourceManager.getInstance().textureTrainStationSilo.getHeight()*0.5f, gigaiTextureRegion, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            siloGlass.setZIndex(7);
            scene.attachChild(siloGlass);
            Sprite glass = new Sprite(siloGlass.getX(), siloGlass.getY()-15, ResourceManager.getInstance().textureMaterialGlassMap, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            glass.setZIndex(7);
            scene.attachChild(glass);

            // A second group of four tiles starts at endpoint.x+3335.
            Sprite[] sprite2 = new Sprite[4];
            for (int j = 0; j < 4; j++) {
                sprite2[j] = new Sprite(this.endpoint.x+3335 +j*ResourceManager.getInstance().textureTrainStation.getWidth(), anchor.y + ResourceManager.getInstance().textureTrainStation.getHeight()/2 , ResourceManager.getInstance().textureTrainStation, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
                scene.attachChild(sprite2[j]);
            }
            //SkyLine
            ResourceManager.getInstance().textureTrainStation.setTextureHeight(210);
            ResourceManager.getInstance().textureTrainStation.setTexturePosition(0, 128);

            // The skyline row uses the train station region after it has been cropped to height
            // 210 from y 128, and is placed at anchor.y+320 above the second tile group.
            Sprite[] sprite3 = new Sprite[4];
            for (int j = 0; j < 4; j++) {
                sprite3[j] = new Sprite(sprite2[0].getX() + j*ResourceManager.getInstance().textureTrainStation.getWidth(), anchor.y + 320, ResourceManager.getInstance().textureTrainStation, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
                sprite3[j].setZIndex(4);
                scene.attachChild(sprite3[j]);
            }

            // create the Static Fliesband Blocks
            int count = 1;
            // The first block gets count 1 and an x shift of -600, the second count 5 and no
            // shift. Both start 240 past the last tile, 210 apart.
            float addXPos = -600f;
            for (int j = 0; j < 2; j++) {
                if (j == 1) {
                    count = 5;
                    addXPos = 0f;
                }
                createFliesbandBock(sprite2[3].getX()+240+j*210, this.endpoint.y, true, (float) count, addXPos);
            }

            createLoadingFliesband(sprite2[3].getX()-100, anchor.y + 232, 6, false);

            // The near crane stands at anchor+2500 and the far one at anchor+4580; both use the
            // level's physics world.
            timberClaw = new TimberClaw(anchor.x + 2500, anchor.y + 380, -400,  + 250, 65, 470, GameLevel.getmPhysicsWorld());
            timberClaw.setZIndex(4);
            scene.attachChild(timberClaw);
            timberClaw2 = new TimberClaw(anchor.x + 4580, anchor.y + 430, -250,  600, 15, 470, GameLevel.getmPhysicsWorld());
            timberClaw2.setZIndex(4);
            scene.attachChild(timberClaw2);

            TipManager.getInstance().showTip(24);
            // Vehicle ID 222 gets the shorter hose interval of 0.035; all others use 0.05, which
            // also resets any value left from an earlier visit.
            if (GameManager.getInstance().getTrailer().getVehicleID() == 222) {
                sollLoadingTime = 0.035f;
            } else {
                sollLoadingTime = 0.05f;
            }
        }

    }

    /**
     * Returns unplaced wood to stock, then copies this station's counts into the three shared
     * train station objects and saves each one, so every variant shows the same stock afterwards.
     */
    @Override
    public void leaveStation() {
        if (constructionReady) {
            if (GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.TIMBER)) {
                // Example: a trailer net weight of 5000 with 2000 already aboard on arrival gives
                // a difference of 3000. If 4000 was produced, the 1000 that never reached the
                // trailer returns 10 units of wood to stock.
                float trailerWeight = getTrailerNettoWeight(GameManager.getInstance().getTrailer().getTrailerMuldeSprite());
                float differenz = trailerWeight - generatedOldLoadingWeight;
                if (producedMaterialWeight > differenz) {
                    countInMaterials[0] = (int) ((float) countInMaterials[0] + ((float) producedMaterialWeight - differenz) / 100f);
                }
            }
            //update StationCop
            for (int j = 0; j < inMaterials.length; j++) {
                GameManager.trainStation.countInMaterials[j] = countInMaterials[j];
                GameManager.trainStationUp.countInMaterials[j] = countInMaterials[j];
                GameManager.trainStationUp2.countInMaterials[j] = countInMaterials[j];
            }
            //save in DB
            saveStationMaterialsInDB(GameManager.trainStation);
            saveStationMaterialsInDB(GameManager.trainStationUp);
            saveStationMaterialsInDB(GameManager.trainStationUp2);
        }
        // Before construction, station ID 89 takes its counts from GameManager.trainStation and
        // saves GameManager.trainStationUp2.
        if (!constructionReady) {
            if (station_id == 89) {
                for (int j = 0; j < inMaterials.length; j++) {
                    countInMaterials[j] = GameManager.trainStation.countInMaterials[j];
                }
                //save in DB
                saveStationMaterialsInDB(GameManager.trainStationUp2);

            }
        }
        super.leaveStation();
    }

    /**
     * Per-frame loading logic, run only after construction is ready and once drawStation has set
     * endpoint. Each trailer type has its own branch, and loadingTime and loadingTime2 act as
     * interval timers that are reset to 0 after each transfer.
     */
    @Override
    public void onManagedUpdate(float pSecondsElapsed, float trailerX, float trailerX2, float trailerMaxWeight, Sprite trailerSprite, float trailerRotation) {
        super.onManagedUpdate(pSecondsElapsed, trailerX, trailerX2, trailerMaxWeight, trailerSprite, trailerRotation);
        if (constructionReady && endpoint != null) {
            // Runs once per visit, because readyToDock stays true afterwards. When a FRIGO
            // trailer's x passes the dock's x plus its width plus 20, the dock and lights are
            // raised above the trailer, a 10 by 300 static body tagged "FishFactoryDock" is added
            // at the dock's left edge, and the trailer's loaded state is recorded.
            if (dockSprite.getX()+dockSprite.getWidth()+20 < trailerX & !readyToDock && GameManager.getInstance().getTrailer().trailerType.equals(ResourceManager.TrailerType.FRIGO)) {
                readyToDock = true;
                dockSprite.setZIndex(7);
                trafficLightGreen.setZIndex(8);
                trafficLightRed.setZIndex(8);
                scene.sortChildren();
                Rectangle sensor = new Rectangle(dockSprite.getX() - dockSprite.getWidth() * 0.5f, dockSprite.getY(), 10, 300, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
                final Body body = PhysicsFactory.createBoxBody(physicsWorld, sensor, BodyDef.BodyType.StaticBody, new FixtureDef());
                body.setUserData("FishFactoryDock");
                physicsWorld.registerPhysicsConnector(new PhysicsConnector(sensor, body, true, true));
                if (GameManager.getInstance().getLoadingWeight() > 0) {
                    trailerWasLoading = true;
                } else {
                    trailerWasLoading = false;
                }

            }
            // startedLoading follows the dock state. On first docking, loadingTime is set to 1.0,
            // which is already past the 0.7 threshold, so the first item moves at once; the
            // trailer's current goods are listed at the same time.
            if (GameManager.getInstance().getTrailer().trailerType.equals(ResourceManager.TrailerType.FRIGO)) {
                if (isDock()) {
                    if (!startedLoading) {
                        startedLoading = true;
                        this.loadingTime = 1.0f;
                        this.loadedList = getLoadedMaterials(trailerSprite);
                        GameManager.getInstance().setActuallyStation(this);
                    }
                } else {
                    startedLoading = false;
                }


                if (startedLoading & GameManager.getInstance().isEnergyOn() & !loadingStopped) {
                    if (loadingTime > 0.7f) {
                        if (trailerWasLoading) {
                            //Stop Loading?
                            if (loadedList.size() < 1) {
                                startedLoading = false;
                                setAmpelGreen(true);
                            }
                            int foodCount = 0;
                            // Takes the newest generated item. Only food is accepted: it is moved
                            // 150 down in physics units, added to stock and then removed from the
                            // list.
                            foodCount = generatedLoadings.size() - 1;
                            if (foodCount > -1) {
                                Body body = generatedLoadings.get(foodCount).getBody();
                                String name = (String) body.getUserData();
                                if (inMaterials[4].getUserData().equals(name)) {
                                    Vector2 vector = body.getPosition();
                                    float newY = vector.y - 150;
                                    vector.y = newY;
                                    body.setTransform(vector.x, vector.y, 0);
                                    countInMaterials[4] = countInMaterials[4] + inMaterials[4].getWeight();
                                    generatedLoadings.remove(foodCount);
                                }
                            }
                        } else {
                            //neu befüllen
                            boolean full = false;
                            // Example: with max 10000, produced 6000, 3000 aboard on arrival and a
                            // food weight of 10, the sum 6000+3000+1000 is not above 10000, so
                            // loading goes on. After one more item it reaches 11000, the trailer
                            // counts as full and the light turns green.
                            if (producedMaterialWeight+generatedOldLoadingWeight+inMaterials[4].getWeight()*100 > trailerMaxWeight || GameManager.getInstance().getLoadingWeight()+inMaterials[4].getWeight()*100 > trailerMaxWeight) {
                                full = true;
                                startedLoading = false;
                                setAmpelGreen(true);
                            }

                            if (startedLoading && !full & GameManager.getInstance().isEnergyOn() && this.loadingTime > 0.7f) {
                                if (countInMaterials[4] >= inMaterials[4].getWeight()) {
                                    // Each item lands in one of six slots 40 units apart. Slot 5,
                                    // for example, sits at the dock x plus 240 and the dock y plus
                                    // 50.
                                    int i = loadingCount;
                                    final float x2 = 40;
                                    final float y2 = 50;
                                    final float x3 = dockSprite.getX() + x2 + i * 40;
                                    final float y3 = dockSprite.getY() + y2;
                                    addFood(x3, y3, 0);
                                    loadingCount++;
                                    if (loadingCount == 6) {
                                        loadingCount = 0;
                                    }
                                    countInMaterials[4] -= inMaterials[4].getWeight();
                                    producedMaterialWeight = producedMaterialWeight + inMaterials[4].getWeight()*100;

                                    this.loadingTime = 0;
                                }
                            }
                        }


                        // Reset after every pass, including passes that moved nothing, so the next
                        // check waits until loadingTime is past 0.7 again.
                        this.loadingTime = 0;
                    }
                }
            }

            //Tank
            if (GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.TANK)) {

                // A tilt beyond ±0.5 or a closed flap ends the connection. disconnectFromTrailer
                // is called each frame, moving the hose toward endpoint.x+820, 170 above the road,
                // until it reports the hose is home; the pump stops.
                if (trailerRotation > 0.5f|| trailerRotation < -0.5f || !GameManager.getInstance().getTrailer().isKlappeOpen()) {
                    if (!isHoseAtStart) {
                        isHoseAtStart = hose.disconnectFromTrailer(endpoint.x + LOADINGZONE - 40, endpoint.y + 170, pSecondsElapsed);
                        hose.setPumpOn(false);
                    }
                    isHoseConnected = false;
                }

                // For vehicle ID 222 the x used for the window is shifted 380 left. Example: with
                // endpoint.x 0, a trailerX of 1300 becomes 920, which is inside the 860 to 1020
                // window.
                if (GameManager.getInstance().getTrailer().getVehicleID() == 222) {
                    trailerX =  trailerX - 380;
                }

                if (endpoint.x + LOADINGZONE < trailerX && endpoint.x + LOADINGZONE + 160 > trailerX && GameManager.getInstance().isEnergyOn() && trailerRotation < 0.5f && trailerRotation > -0.5f && GameManager.getInstance().getTrailer().isKlappeOpen()) {
                    if (!isHoseConnected) {
                        // connectToTrailer is called each frame inside the window until it reports
                        // success. isHoseAtStart goes false on the first attempt, so leaving the
                        // window later sends the hose home.
                        isHoseConnected = hose.connectToTrailer(GameManager.getInstance().getTrailer(), pSecondsElapsed);
                        isHoseAtStart = false;
                    }
                    // Loading starts only once the hose is connected, and its direction is fixed
                    // at that moment from the trailer's current load.
                    if (!startedLoading) {
                        if (isHoseConnected && GameManager.getInstance().isEnergyOn()) {
                            startedLoading = true;
                            GameManager.getInstance().setActuallyStation(this);
                            hose.setPumpOn(true);
                            if (GameManager.getInstance().getLoadingWeight() > 0) {
                                trailerWasLoading = true;
                            } else {
                                trailerWasLoading = false;
                            }
                        }
                    }
                } else {
                    startedLoading = false;
                    hose.setPumpOn(false);
                }
                if (startedLoading & !loadingStopped) {
                    // Unloading takes one diesel unit per interval, and only while the trailer's
                    // liquid carries diesel's material ID and its liquid count is still above 0.
                    if (trailerWasLoading) {
                        if (loadingTime > sollLoadingTime) {
                            if (GameManager.getInstance().getTrailer().getLiquidLoadingMaterialId() == inMaterials[3].getId() && GameManager.getInstance().getTrailer().getLiquidLoadingCount() > 0) {
                                countInMaterials[3] += inMaterials[3].getWeight();
                                GameManager.getInstance().getTrailer().subLiquidLoading(inMaterials[3].getWeight(), inMaterials[3].getWeightFactor());
                                loadingTime = 0;
                            }
                        }
                    } else {
                        // Filling adds one unit per interval while stock is above 0 and one more
                        // unit still fits under trailerMaxWeight; the trailer's liquid material
                        // and its ID are set to diesel on each transfer.
                        if (loadingTime > sollLoadingTime & countInMaterials[3] > 0 & !(GameManager.getInstance().getLoadingWeight()+inMaterials[3].getWeight()*100 > trailerMaxWeight)) {
                            countInMaterials[3] -= inMaterials[3].getWeight();
                            GameManager.getInstance().getTrailer().addLiquidLoading(inMaterials[3].getWeight(), 0.0003f);
                            GameManager.getInstance().getTrailer().setLiquidMaterial(inMaterials[3]);
                            GameManager.getInstance().getTrailer().setLiquidLoadingMaterialId(inMaterials[3].getId());
                            loadingTime = 0;
                        }
                    }
                }
            }
            //Kipper
            if (GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.KIPPER)) {
                // The full flags are recomputed from scratch on every frame.
                fullLoading2st = false;
                fullLoading1st = false;
                fullLoading = false;

                // The same capacity test as the food branch, using the coal weight. Once it trips,
                // zone 1 stops and the zone windows below also refuse to start.
                if (producedMaterialWeight+generatedOldLoadingWeight+inMaterials[2].getWeight()*100 > trailerMaxWeight || GameManager.getInstance().getLoadingWeight()+inMaterials[2].getWeight()*100 > trailerMaxWeight) {
                    fullLoading = true;
                    startedLoading = false;

                }
                // Vehicle IDs 214 and 232 pull two trailer parts, and each part counts as full at
                // half the capacity minus one unit. Example: max 10000 and a unit of 1000 give
                // 4500, with the first part's weight taken as the total minus the second part's.
                if (GameManager.getInstance().getTrailer().getVehicleID() == 214 || GameManager.getInstance().getTrailer().getVehicleID() == 232) {
                    if (mNettoWeight - mNettoWeight2ndTrailer >= (trailerMaxWeight - inMaterials[2].getWeight()*100) / 2) {
                        fullLoading1st = true;
                    }
                    if (mNettoWeight2ndTrailer >= (trailerMaxWeight - inMaterials[2].getWeight()*100) / 2) {
                        fullLoading2st = true;
                    }
                }


                // Zone 1 starts when its x lies between trailerX and trailerX2. For vehicle 214
                // the window is shifted 470 to the left and for 232 shifted 520, to catch the
                // second part; those checks use fullLoading2st and allow a tilt of ±2 instead of
                // ±1.
                if (endpoint.x + SANDSTATIONLOADINGZONE1 < trailerX2 && endpoint.x + SANDSTATIONLOADINGZONE1 > trailerX && GameManager.getInstance().isEnergyOn() && !fullLoading & !fullLoading1st & trailerRotation < 1f && trailerRotation > -1f ) {
                    if (!startedLoading) {
                        startedLoading = true;
                        GameManager.getInstance().setActuallyStation(this);
                    }
                } else {
                    if (GameManager.getInstance().getTrailer().getVehicleID() == 214 && (endpoint.x + SANDSTATIONLOADINGZONE1 < trailerX2 - 470) && (endpoint.x + SANDSTATIONLOADINGZONE1 > trailerX - 470) && !fullLoading & !fullLoading2st & trailerRotation < 2f && trailerRotation > -2f) {
                        if (!startedLoading) {
                            startedLoading = true;
                            GameManager.getInstance().setActuallyStation(this);
                        }
                    } else if (GameManager.getInstance().getTrailer().getVehicleID() == 232 && (endpoint.x + SANDSTATIONLOADINGZONE1 < trailerX2 - 520) && (endpoint.x + SANDSTATIONLOADINGZONE1 > trailerX - 520) && !fullLoading & !fullLoading2st & trailerRotation < 2f && trailerRotation > -2f) {
                        if (!startedLoading) {
                            startedLoading = true;
                            GameManager.getInstance().setActuallyStation(this);
                        }
                    } else {
                        startedLoading = false;
                    }
                }
                //ZweiterKipper
                if (endpoint.x + SANDSTATIONLOADINGZONE2 < trailerX2 && endpoint.x + SANDSTATIONLOADINGZONE2 > trailerX && !fullLoading & !fullLoading1st & trailerRotation < 1f && trailerRotation > -1f && GameManager.getInstance().isEnergyOn()) {
                    if (!startedLoading2) {
                        startedLoading2 = true;
                        GameManager.getInstance().setActuallyStation(this);
                    }
                } else {
                    if (GameManager.getInstance().getTrailer().getVehicleID() == 214 && (endpoint.x + SANDSTATIONLOADINGZONE2 < trailerX2 - 470) && (endpoint.x + SANDSTATIONLOADINGZONE2 > trailerX - 470) && !fullLoading & !fullLoading2st && trailerRotation < 2f && trailerRotation > -2f) {
                        if (!startedLoading2) {
                            startedLoading2 = true;
                            GameManager.getInstance().setActuallyStation(this);
                        }
                    } else if (GameManager.getInstance().getTrailer().getVehicleID() == 232 && (endpoint.x + SANDSTATIONLOADINGZONE2 < trailerX2 - 520) && (endpoint.x + SANDSTATIONLOADINGZONE2 > trailerX - 520)  && !fullLoading & !fullLoading2st && trailerRotation < 2f && trailerRotation > -2f) {
                        if (!startedLoading2) {
                            startedLoading2 = true;
                            GameManager.getInstance().setActuallyStation(this);
                        }
                    } else {
                        startedLoading2 = false;
                    }
                }
                //DritterKipper
                if (endpoint.x + SANDSTATIONLOADINGZONE3 < trailerX2 && endpoint.x + SANDSTATIONLOADINGZONE3 > trailerX && !fullLoading & !fullLoading1st & trailerRotation < 1f && trailerRotation > -1f && GameManager.getInstance().isEnergyOn()) {
                    if (!startedLoading3) {
                        startedLoading3 = true;
                        GameManager.getInstance().setActuallyStation(this);
                    }
                } else {
                    if (GameManager.getInstance().getTrailer().getVehicleID() == 214 && (endpoint.x + SANDSTATIONLOADINGZONE3 < trailerX2 - 470) && (endpoint.x + SANDSTATIONLOADINGZONE3 > trailerX - 470) && !fullLoading & !fullLoading2st && trailerRotation < 2f && trailerRotation > -2f) {
                        if (!startedLoading3) {
                            startedLoading3 = true;
                            GameManager.getInstance().setActuallyStation(this);
                        }
                    } else if (GameManager.getInstance().getTrailer().getVehicleID() == 232 && (endpoint.x + SANDSTATIONLOADINGZONE3 < trailerX2 - 520) && (endpoint.x + SANDSTATIONLOADINGZONE3 > trailerX - 520) && !fullLoading & !fullLoading2st && trailerRotation < 2f && trailerRotation > -2f) {
                        if (!startedLoading3) {
                            startedLoading3 = true;
                            GameManager.getInstance().setActuallyStation(this);
                        }
                    } else {
                        startedLoading3 = false;
                    }
                }



                // While stock allows, coal drops once loadingTime passes 0.9. It falls 500 above
                // the road at zone 1 plus addPos, tilted 35 degrees.
                if (startedLoading & GameManager.getInstance().isEnergyOn() & !loadingStopped) {
                    //Kipper
                    if (loadingTime > 0.9f) {
                        if (countInMaterials[2] >= inMaterials[2].getWeight()) {
                            if (bLoad1) {
                                addPos = 10f;
                                bLoad1 = false;
                            } else {
                                addPos = -30f;
                                bLoad1 = true;
                            }
                            addCole(endpoint.x + SANDSTATIONLOADINGZONE1 + addPos, endpoint.y + 500, MathUtils.degToRad(35f));
                            countInMaterials[2] -= inMaterials[2].getWeight();
                            producedMaterialWeight = producedMaterialWeight + inMaterials[2].getWeight()*100;

                            this.loadingTime = 0;
                        }
                    }
                }
                //Kipper2
                if (startedLoading2 & !loadingStopped) {
                    if (loadingTime2 > 0.9f) {
                        if (countInMaterials[1] >= inMaterials[1].getWeight()) {
                            if (bLoad1) {
                                addPos = 10f;
                                bLoad1 = false;
                            } else {
                                addPos = -30f;
                                bLoad1 = true;
                            }
                            addGlass(endpoint.x + SANDSTATIONLOADINGZONE2 + addPos, endpoint.y + 500, MathUtils.degToRad(45f));
                            countInMaterials[1] -= inMaterials[1].getWeight();
                            producedMaterialWeight = producedMaterialWeight + inMaterials[1].getWeight()*100;

                            this.loadingTime2 = 0;
                        }
                    }
                }
            }
            //Holzstation
            if (GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.TIMBER)) {
                // The joysticks are created once per visit, when the trailer passes
                // endpoint.x+1000.
                if (trailerSprite.getX()>this.endpoint.x+1000 & !createdJoystick) {
                    createJoystick();
                    createdJoystick = true;
                }

                // After loadingTime passes 5, while loadingFree is true and the trailer is past
                // endpoint.x, a batch of logs spawns if at least one log is in stock. The timer
                // resets only when a batch is attempted.
                if (loadingTime > 5f & loadingFree) {
                    if (trailerSprite.getX()>this.endpoint.x) {

                    if (countInMaterials[0] >= inMaterials[0].getWeight()) {
                        createWood(trailerMaxWeight);
                        loadingTime = 0;
                    }
                    }
                }
            }
        }

    }

    /**
     * Runs every frame. It refreshes the labels each time 0.2 seconds have added up, and before
     * construction is ready it shows the missing building materials and drives construction
     * progress.
     */
    @Override
    public void production(float pSecondsElapsed) {
        numSecsForProduction = numSecsForProduction + pSecondsElapsed;
        // Example: at 0.07 per frame, the third frame brings the sum to 0.21, which sets the flag
        // and restarts the sum from 0.
        if (numSecsForProduction < 0.2f) {
            updateAnzeigen = false;
        } else {
            updateAnzeigen = true;
            numSecsForProduction = 0;
        }
        if (constructionReady) {
            if (updateAnzeigen) {
                for (int i = 0; i < numInMaterials; i++) {
                    // Counts are stored in tenths, so 125 shows as 12.5; stock of 0 or below is
                    // shown in red.
                    inMaterialText[i].setText(String.valueOf((float) countInMaterials[i] / 10));
                    if (countInMaterials[i] <= 0) {
                        inMaterialText[i].setColor(1f, 0, 0);
                    } else {
                        inMaterialText[i].setColor(1f, 1f, 1f);
                    }
                }

                if (producesOutMaterial) {
                    outMaterialText.setText(String.valueOf((float) countOutMaterials / 10));
                    if (countOutMaterials < outMaterial.getWeight()) {
                        outMaterialText.setColor(1f, 0, 0);
                    } else {
                        outMaterialText.setColor(1f, 1f, 1f);
                    }
                }
            }
        } else {
            // Starts true and is cleared by any material still short. Example: a need of 1000 with
            // 400 delivered shows "-60.0" in red, and once the delivered amount reaches the need,
            // that material's background is hidden.
            allConstructionMaterialsThere = true;
            int ai = 0;
            for (Material mater : constructionMaterials) {
                if (constructionMaterialCount[ai] > 0) {
                    constructionInMaterialText[ai].setText("-"+String.valueOf((float)(constructionMaterialCount[ai]-constructionMaterialCountIst[ai])/10));
                    constructionInMaterialText[ai].setColor(1f, 0, 0);
                    if (constructionMaterialCount[ai] > constructionMaterialCountIst[ai]) {
                        allConstructionMaterialsThere = false;
                    }
                    if (constructionMaterialCount[ai]-constructionMaterialCountIst[ai] <= 0) {
                        materialConstructionBackground[ai].setVisible(false);
                    }
                }
                ai++;
            }
            if (constructionProducesOutMaterial) {
                constructionOutMaterialText.setText(String.valueOf((float)constructionCountOutMaterials/10));
                if (constructionCountOutMaterials >= 700 ) {
                    constructionOutMaterialText.setColor(1f, 0, 0);
                } else {
                    constructionOutMaterialText.setColor(1f, 1f, 1f);
                }
            }
            //Construction Ready ?
            if (allConstructionMaterialsThere && mActiv) {
                if (!constructionProducesOutMaterial) {
                    constructionTimeCounter = constructionTimeCounter + pSecondsElapsed;
                    if (constructionTimeCounter > constructionTime) {
                        constructionPercent++;
                        if (constructionPercent >= 100) {
                            constructionPercent = 100;
                        }
                        constructionTimeCounter = 0;
                        constructionSignText.setText(constructionPercent + "%");
                    }
                } else {
                    if (constructionCountOutMaterials <= 0) {
                        constructionTimeCounter = constructionTimeCounter + pSecondsElapsed;
                        if (constructionTimeCounter > constructionTime) {
                            constructionPercent++;
                            if (constructionPercent >= 100) {
                                constructionPercent = 100;
                            }
                            constructionTimeCounter = 0;
                            constructionSignText.setText(constructionPercent + "%");
                        }
                    }
                }
            }
        }
        // Texture and sign checks run only when the labels refresh, so they follow the same 0.2
        // second pace.
        if (updateAnzeigen) {
            checkForTextureChange();
            checkSignVisibility();
        }
    }

    /**
     * Frees the resources that drawStation loaded through loadTrainStationResources.
     */
    @Override
    public void unloadStationResources() {
        ResourceManager.getInstance().unloadTrainStationResources();
    }

}
