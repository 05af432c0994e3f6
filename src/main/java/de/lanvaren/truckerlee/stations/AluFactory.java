/*
 * Defines an aluminium-producing station that consumes bauxite and coal, must first be built from
 * concrete and steel, and needs energy to load. drawStation stores the end point, scene and
 * physics world and places the sprites, and createStationPhysics later reads those fields to build
 * the static hole and grate bodies and, once construction is ready, a conveyor with eight
 * motor-driven rollers. Each frame, onManagedUpdate checks whether the trailer stands over the
 * loading point and whether the load would be full. While loading, it drops one aluminium piece
 * onto the conveyor per timed interval and starts the roller motors once.
 */
package de.lanvaren.truckerlee.stations;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.helper.Vorhang;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.materials.Alu;
import de.lanvaren.truckerlee.materials.Bauxite;
import de.lanvaren.truckerlee.materials.Cole;
import de.lanvaren.truckerlee.materials.Concrete;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.materials.Steel;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.math.MathUtils;

public class AluFactory extends Station {

    public final static ResourceManager.StationType stationType = ResourceManager.StationType.ALUFACTORY;

    /**
     * The loading point sits 4400 units right of endpoint.x; loading can only start while it lies
     * between a trailer's rear and front x coordinates.
     */
    private final float LOADINGZONE = 4400.0f;
    private final int numRollen = 8;
    /**
     * Holds one revolute joint per roller; createStationPhysics fills it only when
     * constructionReady is true, and the start and stop methods rely on all eight entries being
     * set.
     */
    private RevoluteJoint[] fliesbandMotor = new RevoluteJoint[numRollen];
    /**
     * Set true by startFliesband so that onManagedUpdate starts the motors only once, and reset
     * whenever new joints are built.
     */
    private boolean motorZustand = false; // motor ist an oder nicht

    public AluFactory(int id, float x, float y) {
        // The static stationType is passed to the superclass so every instance reports the same
        // type.
        super(id, stationType, x, y, ResourceManager.getInstance().textureMapAluFactory, new Vector2(0, 0), new Vector2(240, 0), new Vector2(7000, 0), 6000);

        needEnergy = true;
        // Two input slots are filled below, bauxite at index 0 and coal at index 1, matching this
        // count.
        numInMaterials = 2;
        inMaterials[0] = new Bauxite();
        inMaterials[1] = new Cole();

        outMaterial = new Alu();

        station_name = ResourceManager.getInstance().activity.getString(R.string.station_alufactory);
        neededTrailerTypes = new ResourceManager.TrailerType[]{ResourceManager.TrailerType.KIPPER};

        mActiv = false;
        constructionNeeded = true;
        constructionReady = false;
        // constructionMaterials, constructionMaterialCount and constructionMaterialCountIst line
        // up by index: index 0 is concrete with 1500 required, index 1 is steel with 2000
        // required, and both delivered counts start at zero.
        constructionMaterials = new Material[]{new Concrete(), new Steel()};
        constructionMaterialCount = new int[]{1500, 2000};
        constructionMaterialCountIst = new int[]{0, 0};
        neededTrailerTypesForConstruction = new ResourceManager.TrailerType[]{ResourceManager.TrailerType.CONCRETE, ResourceManager.TrailerType.KIPPER};
    }

    private void startFliesband() {

        for (int i = 0; i < numRollen; i++) {
            // -600 degrees per second converts to about -10.47 radians per second; the negative
            // sign sets the rollers' turning direction.
            fliesbandMotor[i].setMotorSpeed(MathUtils.degToRad(-600));
            fliesbandMotor[i].enableMotor(true);
        }
        motorZustand = true;
    }

    private void stopFliesband() {
        for (int i = 0; i < numRollen; i++) {
            // Only the speed is zeroed and the motor stays enabled, so each Box2D motor brakes its
            // roller toward zero speed using up to its maximum torque instead of letting it spin
            // freely.
            fliesbandMotor[i].setMotorSpeed(0);
        }
        motorZustand = false;
    }

    @Override
    public void createStationPhysics() {
        // The new joints below start with their motors disabled, so motorZustand is reset to match
        // them and the next loading pass calls startFliesband again.
        producedMaterialWeight = 0;
        motorZustand = false;
        // Sprites here are positioned by their centre, so subtracting half the texture height
        // sinks the hole below the road level at endpoint.y; the x offset works out to endpoint.x
        // + 120.
        Sprite spriteHole = new Sprite(endpoint.x + 1320 - 1200, endpoint.y - ResourceManager.getInstance().texturePowerStationHole.getHeight() * 0.5f, ResourceManager.getInstance().texturePowerStationHole, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        spriteHole.setZIndex(2);
        Body bodyHole = ResourceManager.getInstance().physicsEditorShapeLibraryStation.createBody("powerstationhole", spriteHole, physicsWorld);
        scene.attachChild(spriteHole);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(spriteHole, bodyHole, true, true));

        // Eleven static circles spaced 18 units apart, from endpoint.x + 30 to endpoint.x + 210,
        // form a grate over the hole, each tagged with the string "Gitter".
        for (int i = 0; i < 11; i++) {
            Sprite spriteHoleGitter = new Sprite(endpoint.x + 1320 - 1200 + (i * 18) - 90, endpoint.y - 0 - 8, ResourceManager.getInstance().texturePowerStationHoleGitter, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            spriteHoleGitter.setZIndex(4);
            Body bodyHoleGitter = PhysicsFactory.createCircleBody(physicsWorld, spriteHoleGitter, BodyDef.BodyType.StaticBody, new FixtureDef());
            physicsWorld.registerPhysicsConnector(new PhysicsConnector(spriteHoleGitter, bodyHoleGitter));
            scene.attachChild(spriteHoleGitter);
            bodyHoleGitter.setUserData("Gitter");
        }

        scene.sortChildren();

        //Unterboden
        Rectangle rect = new Rectangle(endpoint.x + 1320 - 1200, endpoint.y - 500, 230, 10, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        FixtureDef FIXTURE_RECT = PhysicsFactory.createFixtureDef(0, 0, 0);
        // As a sensor, this zero-density floor 500 units below the hole reports contacts but gives
        // no collision response, so bodies pass through it.
        FIXTURE_RECT.isSensor = true;
        Body bodyRect = PhysicsFactory.createBoxBody(physicsWorld, rect, BodyDef.BodyType.StaticBody, FIXTURE_RECT);
        bodyRect.setUserData("HoleBottum");

        // Without a finished construction, no conveyor or joints exist, and fliesbandMotor keeps
        // its null entries.
        if (constructionReady) {

            // Fliesband
            FixtureDef FIXTURE_FLIESBAND = PhysicsFactory.createFixtureDef(1f, 0, 5.0f);
            Rectangle rectKalt = new Rectangle(endpoint.x + 4100, endpoint.y + 225, 150, 6, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            // The conveyor is a static 150 by 6 box centred at endpoint.x + 4100, above road
            // level; the rollers are pinned to it.
            Body bodyFliesband = PhysicsFactory.createBoxBody(physicsWorld, rectKalt, BodyDef.BodyType.StaticBody, FIXTURE_FLIESBAND);
            bodyFliesband.setUserData("Fliesband");

            // Rollen vom Fliesband
            Body bodyRolle[] = new Body[numRollen];
            Sprite spriteRolle[] = new Sprite[numRollen];

            RevoluteJointDef revoluteJointFliesband = new RevoluteJointDef();
            for (int i = 0; i < numRollen; i++) {
                // Roller centres run from endpoint.x + 4020 to endpoint.x + 4370 in steps of 50.
                spriteRolle[i] = new Sprite(endpoint.x + 4110 + i * 50 - 90, endpoint.y + 232, ResourceManager.getInstance().texturePowerStationHoleGitter, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
                spriteRolle[i].setZIndex(1);
                bodyRolle[i] = PhysicsFactory.createCircleBody(physicsWorld, spriteRolle[i], BodyDef.BodyType.DynamicBody, FIXTURE_FLIESBAND);
                bodyRolle[i].setUserData("Fliesband");
                physicsWorld.registerPhysicsConnector(new PhysicsConnector(spriteRolle[i], bodyRolle[i]));
                // Only rollers 4 to 7 get a visible sprite; rollers 0 to 3 still exist as physics
                // bodies and are driven like the others.
                if (i > 3) {
                    scene.attachChild(spriteRolle[i]);
                }
                // Motor an Rollen
                revoluteJointFliesband.initialize(bodyFliesband, bodyRolle[i], bodyRolle[i].getWorldCenter());
                revoluteJointFliesband.enableMotor = false;
                revoluteJointFliesband.motorSpeed = MathUtils.degToRad(-600);
                revoluteJointFliesband.maxMotorTorque = 2000;
                // Turning off collideConnected keeps each roller from colliding with the conveyor
                // body it is pinned to.
                revoluteJointFliesband.collideConnected = false;
                fliesbandMotor[i] = (RevoluteJoint) physicsWorld.createJoint(revoluteJointFliesband);
            }

            new Vorhang(bodyFliesband, 4, 20.0f, 5.0f, 0.0f, 0.01f, 0.1f, 90, 80, scene, physicsWorld, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        }
    }

    @Override
    public void drawStation(Vector2 e, Scene s, PhysicsWorld pw) {
        // createStationPhysics reads endpoint, scene and physicsWorld, so these assignments must
        // happen before it runs.
        endpoint = e;
        scene = s;
        physicsWorld = pw;
        ResourceManager.getInstance().loadAluFactoryResources();
        if (!constructionReady) {
            // Before construction the station ends 1800 units after its start; the finished
            // factory extends to 6000.
            endOfStationX = 1800.0f;
        } else {
            endOfStationX = 6000.0f;
            //Gebäude***************************************************
            final ITextureRegion textureMiddle = ResourceManager.getInstance().textureAluFactory;
            // The 450-wide front part is centred at endpoint.x + 500, and the parts to its right
            // are chained from each previous sprite's centre and width.
            Sprite spriteMiddle = new Sprite(endpoint.x + 500, endpoint.y + 0 + textureMiddle.getHeight() * 0.5f, 450, textureMiddle.getHeight(), textureMiddle, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            spriteMiddle.setZIndex(3);
            scene.attachChild(spriteMiddle);

            Sprite spriteWindows = new Sprite(spriteMiddle.getX() + 1650, spriteMiddle.getY(), 3200, ResourceManager.getInstance().textureAluFactoryWindow.getHeight(), ResourceManager.getInstance().textureAluFactoryWindow, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            spriteWindows.setZIndex(3);
            scene.attachChild(spriteWindows);

            // The right part's centre is 3975 units from endpoint.x: the windows' centre at 2150
            // plus half their 3200 width plus 225.
            Sprite spriteRight = new Sprite(spriteWindows.getX() + spriteWindows.getWidth() * 0.5f + 225, endpoint.y + 0 + textureMiddle.getHeight() * 0.5f, 450, textureMiddle.getHeight(), textureMiddle, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            scene.attachChild(spriteRight);

            // Image Sawmill
            final ITextureRegion textureSawMill = ResourceManager.getInstance().textureSawMill3;
            Sprite spriteElalu = new Sprite(spriteRight.getX() + spriteRight.getWidth() * 0.5f + textureSawMill.getWidth() * 0.5f, endpoint.y + textureSawMill.getHeight() * 0.5f, textureSawMill, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            spriteElalu.setZIndex(1);
            scene.attachChild(spriteElalu);

            //Loading
            final ITextureRegion textureLoadingOnFlatScreen = ResourceManager.getInstance().textureSteelStationLoading;
            // The loading screen sits 140 units left of the right part's right edge, at about
            // endpoint.x + 4060, near the loading point at 4400.
            Sprite spriteLoadingOnFlatScreen = new Sprite(spriteRight.getX() + spriteRight.getWidth() * 0.5f - 140, spriteRight.getY(), textureLoadingOnFlatScreen, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            spriteLoadingOnFlatScreen.setZIndex(4);
            scene.attachChild(spriteLoadingOnFlatScreen);

            Sprite spriteLoadingSign = new Sprite(spriteLoadingOnFlatScreen.getX(), endpoint.y + ResourceManager.getInstance().textureLoadingSign.getHeight() * 0.5f, ResourceManager.getInstance().textureLoadingSign, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            spriteLoadingSign.setZIndex(7);
            scene.attachChild(spriteLoadingSign);
        }
        // Schild am Stationsanfang
        Sprite spriteWarteEnergyStationSign = new Sprite(endpoint.x - ResourceManager.getInstance().textureLoadingSign.getWidth() * 0.5f, endpoint.y + ResourceManager.getInstance().textureLoadingSign.getHeight() * 0.5f, ResourceManager.getInstance().textureLoadingSign, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        spriteWarteEnergyStationSign.setZIndex(7);
        scene.attachChild(spriteWarteEnergyStationSign);
    }

    @Override
    public void onManagedUpdate(float pSecondsElapsed, float trailerposition, float trailerspitze, float maxLoadingWeightTruck, Sprite BackLight, float angle) {
        super.onManagedUpdate(pSecondsElapsed, trailerposition, trailerspitze, maxLoadingWeightTruck, BackLight, angle);

        // FULL
        fullLoading2st = false;
        fullLoading1st = false;
        fullLoading = false;
        // Each drop adds outMaterial.getWeight() * 100, so loading counts as full once one more
        // drop would exceed the truck limit, whether measured by the weight produced here plus
        // generatedOldLoadingWeight or by the GameManager loading weight.
        if (((producedMaterialWeight + generatedOldLoadingWeight ) + (outMaterial.getWeight() * 100)) > maxLoadingWeightTruck || GameManager.getInstance().getLoadingWeight() + outMaterial.getWeight() * 100 > maxLoadingWeightTruck) {
            fullLoading = true;
            Station.startedLoading = false;
        }
        // Laden ende
        if (GameManager.getInstance().getTrailer().getVehicleID() == 214 || GameManager.getInstance().getTrailer().getVehicleID() == 232) {
            float massNettoWeightWithout2ndTruck = mNettoWeight - mNettoWeight2ndTrailer;
            if (massNettoWeightWithout2ndTruck >= ((maxLoadingWeightTruck / 2) - outMaterial.getWeight() * 150)) {
                fullLoading1st = true;
            }
            if (mNettoWeight2ndTrailer >= ((maxLoadingWeightTruck / 2) - outMaterial.getWeight() * 150)) {
                fullLoading2st = true;
            }
        }
        // Start Loading
        // wenn dran, wenn nicht voll und wenn LE Anhänger steht, dann start loading
        if (endpoint == null) {
            return;
        }
        // The first condition tests the front trailer and needs energy on; the other two test a
        // second trailer shifted back 470 or 520 units by vehicle ID. Every case requires the
        // angle to stay between -2 and 2.
        if ((endpoint.x + LOADINGZONE < trailerspitze && endpoint.x + LOADINGZONE > trailerposition && GameManager.getInstance().isEnergyOn() && !fullLoading1st && angle < 2 && angle > -2) // for 1st trailer
                || (GameManager.getInstance().getTrailer().getVehicleID() == 214 && endpoint.x + LOADINGZONE < (trailerspitze - 470) && endpoint.x + LOADINGZONE > (trailerposition - 470) && !fullLoading && !fullLoading2st && angle < 2 && angle > -2) // for 2nd Trailer
                || (GameManager.getInstance().getTrailer().getVehicleID() == 232 && endpoint.x + LOADINGZONE < (trailerspitze - 520) && endpoint.x + LOADINGZONE > (trailerposition - 520) && !fullLoading && !fullLoading2st && angle < 2 && angle > -2)) {
            if (!Station.startedLoading & !fullLoading) {
                // Loading starts only once per stay in the zone, and this station is then
                // registered with GameManager as the current one.
                Station.startedLoading = true;
                GameManager.getInstance().setActuallyStation(this); //setzte actuelle Station auf diese.
            }
        } else {
            // Leaving the zone, or failing the angle, energy or full checks, stops loading until
            // the conditions hold again.
            Station.startedLoading = false;
        }
        // Laden, wenn startloading und kein Energy out und nicht loadingStopped
        if (Station.startedLoading && GameManager.getInstance().isEnergyOn() & !loadingStopped) {

            loadingTimeFactor = 1.0f;
            // A larger truck loads faster: at a 30000 limit the factor is 1.7 and a drop needs
            // loadingTime above about 3.53; above 36000 it is 2.5, giving 2.4.
            if (maxLoadingWeightTruck > 20000) {
                loadingTimeFactor = 1.7f;
            }
            if (maxLoadingWeightTruck > 36000) {
                loadingTimeFactor = 2.5f;
            }
            // A drop also needs at least one material weight in countOutMaterials, so an exhausted
            // stock stops production even while the timer runs.
            if (loadingTime > (6 / loadingTimeFactor) && countOutMaterials >= outMaterial.getWeight()) {
                // Material drop
                addAlu(endpoint.x + 4100, endpoint.y + 270, 0);

                producedMaterialWeight += (outMaterial.getWeight() * 100); // Produziertes Gewicht
                countOutMaterials -= outMaterial.getWeight();
                // Resetting the timer after each drop spaces the drops by the threshold computed
                // above.
                loadingTime = 0;
            }
            // Start Bandmotor
            if (!motorZustand) {
                startFliesband();
            }
        }
    }

    @Override
    public void unloadStationResources() {
        // Releases the textures that drawStation loaded through loadAluFactoryResources.
        ResourceManager.getInstance().unloadAluFactoryResources();
    }
}
