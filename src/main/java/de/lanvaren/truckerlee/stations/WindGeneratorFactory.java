/*
 * Runs a wind generator factory that is first built from concrete, steel and glass, then turns
 * steel and aluminium into wind generators that a crane lifts onto a heavy trailer. drawStation
 * and createStationPhysics build either the building site or the finished factory with its crane,
 * and they must run in that order because physics uses the endpoint, scene and world that
 * drawStation stores. onManagedUpdate shows an on-screen joystick that drives the crane once a
 * HEAVY2 trailer reaches the factory, and it updates the crane on every frame. disconnectGenerator
 * ends the lift by moving the generated loading into the loaded list.
 */
package de.lanvaren.truckerlee.stations;

import android.opengl.GLES20;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.materials.Alu;
import de.lanvaren.truckerlee.materials.Concrete;
import de.lanvaren.truckerlee.materials.Glass;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.Steel;
import de.lanvaren.truckerlee.materials.WindGenerator;
import de.lanvaren.truckerlee.vehicles.ConcreteCrane;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.camera.hud.controls.BaseOnScreenControl;
import org.andengine.engine.camera.hud.controls.DigitalOnScreenControl;
import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;

public class WindGeneratorFactory extends Station {
    // ===========================================================
    // Constants
    // ===========================================================
    private final static int tileCount = 15;

    // ===========================================================
    // Fields
    // ===========================================================

    public final static ResourceManager.StationType stationType = ResourceManager.StationType.WINDGENERATORFACTORY;
    /**
     * Tile sprites of the finished factory; static, so all instances share the array.
     */
    private static Sprite stationSprite[]=new Sprite[tileCount];
    /**
     * Created only when a finished factory is drawn, so crane calls must stay behind the
     * constructionReady checks.
     */
    private ConcreteCrane crane;
    // ===========================================================
    // Constructors
    // ===========================================================

    public WindGeneratorFactory(int intStationsType, float posX, float posY) {
        super(intStationsType, stationType, posX, posY, ResourceManager.getInstance().textureMapWindgeneratorFactroy,
                new Vector2(0f,0), new Vector2(240f,0),
                new Vector2(5200f,0),4000f);
        numInMaterials = 2;
        inMaterials[0] = new Steel();
        inMaterials[1] = new Alu();
        outMaterial=new WindGenerator();
        maxMaterial=1100;
        // Keeps the starting maximum stock next to maxMaterial.
        baseMaxMaterial=maxMaterial;
        station_name = ResourceManager.getInstance().activity.getString(R.string.station_windgeneratorfactory);
        mActiv = false;
        neededTrailerTypes = new ResourceManager.TrailerType[]{ResourceManager.TrailerType.KIPPER,ResourceManager.TrailerType.HEAVY2};
        constructionNeeded = true;
        constructionReady = false;
        constructionMaterials = new Material[]{new Concrete(), new Steel(), new Glass()};
        constructionMaterialCount = new int[]{1000, 1000, 2000};
        constructionMaterialCountIst = new int[]{0, 0, 0};
        // The construction arrays are parallel by index, needing 1000 concrete, 1000 steel and
        // 2000 glass.
        neededTrailerTypesForConstruction = new ResourceManager.TrailerType[]{ResourceManager.TrailerType.KIPPER,ResourceManager.TrailerType.CONCRETE};
    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
    public void drawStation(Vector2 startPosition, Scene scene, PhysicsWorld physicsWorld) {
        this.endpoint = startPosition;
        this.scene = scene;
        this.physicsWorld = physicsWorld;
        // Both resource sets are loaded here and released together in unloadStationResources.
        ResourceManager.getInstance().loadPrecastConcretePartsFactoryResources();
        ResourceManager.getInstance().loadWindEnergyResources();
        if (!constructionReady) {
            Sprite loadingSign = new Sprite(startPosition.x + 430 - ResourceManager.getInstance().textureLoadingSign.getWidth() * 0.5f,
                    startPosition.y + ResourceManager.getInstance().textureLoadingSign.getHeight() * 0.5f,
                    ResourceManager.getInstance().textureLoadingSign, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            loadingSign.setZIndex(7);
            scene.attachChild(loadingSign);
            scene.sortChildren();
        } else {
            unloading = true;
            // Reset on every draw so each visit gets its own joystick.
            createdJoystick = false;
            this.crane = new ConcreteCrane(endpoint.x + 1000, endpoint.y + 100, 1000, -300, 300, endpoint.y + ResourceManager.getInstance().textureContainerCrane.getHeight() - 170,
                    endpoint.y + ResourceManager.getInstance().textureContainerCrane.getHeight() + 230, this.scene, this.physicsWorld, this);
            Sprite loadingSign = new Sprite(startPosition.x + 2000 - ResourceManager.getInstance().textureLoadingSign.getWidth() * 0.5f,
                    startPosition.y + ResourceManager.getInstance().textureLoadingSign.getHeight() * 0.5f,
                    ResourceManager.getInstance().textureLoadingSign, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            loadingSign.setZIndex(7);
            scene.attachChild(loadingSign);

            ITextureRegion tileTextureRegion = ResourceManager.getInstance().textureWindGeneratorFactoryTile;
            // Fifteen tiles are laid side by side, each one tile width to the right of the one
            // before.
            for (int i=0; i<tileCount;i++) {
                stationSprite[i] = new Sprite(endpoint.x+0+i*tileTextureRegion.getWidth(), endpoint.y+tileTextureRegion.getHeight()*0.5f, tileTextureRegion, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
                this.scene.attachChild(stationSprite[i]);
            }
            // A generator is hung on the crane only when the truck is empty, pulls a HEAVY2
            // trailer, and the stock holds at least one generator's weight.
            if(GameManager.getInstance().getLoading().size()==0) {
                // x position between both rope segments, converted from meters to pixels
                float middlePos= (this.crane.getLeftRopeSegment().getPosition().x+(this.crane.getRightRopeSegment().getPosition().x-this.crane.getLeftRopeSegment().getPosition().x)/2)*32;
                float actRopeY= this.crane.getRightRopeSegment().getPosition().y;
                if (GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.HEAVY2)&&
                        countOutMaterials >= outMaterial.getWeight()) {
                    WindGenerator precastConcretePart = addWindGenerator(middlePos, endpoint.y + 400, 0);
                    this.crane.connectWindGenerator(precastConcretePart);
                    // The generator on the hook replaces the station's output material object.
                    outMaterial=precastConcretePart;
                }
            }
        }
    }

    @Override
    public void createStationPhysics() {
        producedMaterialWeight=0;
        // Unlike the waste station, the hole and grate are built whether or not construction is
        // finished.
        Sprite powerStationHole = new Sprite(endpoint.x+120,
                endpoint.y-ResourceManager.getInstance().texturePowerStationHole.getHeight()*0.5f,
                ResourceManager.getInstance().texturePowerStationHole, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        powerStationHole.setZIndex(2);
        Body powerStationHoleBody= ResourceManager.getInstance().physicsEditorShapeLibraryStation.createBody("powerstationhole", powerStationHole, physicsWorld);
        scene.attachChild(powerStationHole);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(powerStationHole, powerStationHoleBody, true, true));
        for(int i =0; i<11;i++) {
            Entity powerStationHoleGitter = new Sprite(endpoint.x + 120 + i * 18 - 90,
                    endpoint.y - 8, ResourceManager.getInstance().texturePowerStationHoleGitter, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            powerStationHoleGitter.setZIndex(4);
            Body powerStationHoleGitterBody = PhysicsFactory.createCircleBody(physicsWorld, powerStationHoleGitter, BodyDef.BodyType.StaticBody, new FixtureDef());
            physicsWorld.registerPhysicsConnector(new PhysicsConnector(powerStationHoleGitter, powerStationHoleGitterBody));
            scene.attachChild(powerStationHoleGitter);
            powerStationHoleGitterBody.setUserData("Gitter");
        }
        scene.sortChildren();
        // Sensor strip tagged "HoleBottum" 500 pixels below the opening; it is not attached to the
        // scene, so it is not drawn.
        Rectangle powerStationBottumHole = new Rectangle(endpoint.x+120, endpoint.y -500, 300, 10, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        FixtureDef fixtureDefa = PhysicsFactory.createFixtureDef(0f,0f,0f);
        fixtureDefa.isSensor = true;
        Body powerStationBottumHoleBody1 = PhysicsFactory.createBoxBody(physicsWorld,powerStationBottumHole,BodyDef.BodyType.StaticBody, fixtureDefa);
        powerStationBottumHoleBody1.setUserData("HoleBottum");
        if(constructionReady){
            producedMaterialWeight=0;
        }
    }

    /**
     * Needs at least one entry in generatedLoadings, because the first one is moved into
     * loadedLoadings after the crane lets go.
     */
    public void disconnectGenerator(){
        crane.disconnectTransformator();
        loadedLoadings.add(generatedLoadings.get(0));
        // Registers this factory again as the current station after the load has changed.
        GameManager.getInstance().setActuallyStation(this);
    }

    private void createJoystick(){
        mDigitalOnScreenControl = new DigitalOnScreenControl(ResourceManager.getInstance().joystickPosX, ResourceManager.getInstance().joystickPosY, ResourceManager.getInstance().engine.getCamera(), ResourceManager.getInstance().textureOnScreenControlBase, ResourceManager.getInstance().textureOnScreenControlKnob, 0.1f, ResourceManager.getInstance().engine.getVertexBufferObjectManager(), new BaseOnScreenControl.IOnScreenControlListener() {
            @Override
            public void onControlChange(final BaseOnScreenControl pBaseOnScreenControl, final float pValueX, final float pValueY) {
                // The joystick values go straight into the crane velocities; the crane's update
                // then applies them.
                crane.setCraneXVelocity(pValueX);
                crane.setCraneYVelocity(pValueY);
            }
        });



        // With diagonals off, the crane moves along only one axis at a time.
        mDigitalOnScreenControl.setAllowDiagonal(false);
        mDigitalOnScreenControl.getControlBase().setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        // The base is drawn half transparent, using the alpha blend set just above.
        mDigitalOnScreenControl.getControlBase().setAlpha(0.5f);
        // Casts the camera to ZoomCamera to reach its HUD, so the engine camera has to be a
        // ZoomCamera.
        mDigitalOnScreenControl.refreshControlKnobPosition();
        ((ZoomCamera)ResourceManager.getInstance().engine.getCamera()).getHUD().setChildScene(mDigitalOnScreenControl);
    }

    @Override
    public void onManagedUpdate(float secondsElapsed, float actX, float actY, float loadingSpace, Sprite trailerbed, float trailerbedRotation){
        super.onManagedUpdate(secondsElapsed, actX, actY, loadingSpace, trailerbed, trailerbedRotation);
        if(constructionReady) {
            // The joystick is built once per draw, when a HEAVY2 trailer's bed has moved past the
            // station start.
            if (trailerbed.getX() > endpoint.x & !createdJoystick&&GameManager.getInstance().getTrailer().getTrailerType().equals(ResourceManager.TrailerType.HEAVY2)) {
                createJoystick();
                createdJoystick = true;
            }
            // The crane runs every frame while the factory is finished, whether or not the
            // joystick exists yet.
            this.crane.onManagedUpdate(secondsElapsed);
        }
    }

    @Override
    public void unloadStationResources(){
        ResourceManager.getInstance().unloadWindEnergyResources();
        ResourceManager.getInstance().unloadPrecastConcretePartsFactoryResources();
    }
}
