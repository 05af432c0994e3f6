package de.lanvaren.truckerlee;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import de.lanvaren.truckerlee.Map.Map;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.managers.SceneManager;
import de.lanvaren.truckerlee.scenes.WohniLevel;
import de.lanvaren.truckerlee.stations.GasStation;
import de.lanvaren.truckerlee.vehicles.Wohni;

import java.lang.reflect.Field;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The camper level behind the hidden button in the sand pit's dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class CamperTest {

	@Rule
	public TemporaryFolder storage = new TemporaryFolder();

	@Test
	public void theCamperDrivesUntilItsTankIsEmptyAndRefuelsAtTheGasStation() throws Exception {
		Player player = new Player(storage.getRoot());
		Drive.fromShop(player);

		// The picture in the sand pit's dialog hides a button into the camper level: a truck with
		// two campers and 150 of its 500 l.
		enter(player);
		WohniLevel level = WohniLevel.getInstance();
		assertTrue(level.getTrailer() instanceof Wohni);
		assertNotNull(player.line("150/500"));
		// On the road its tyres touch the ground, so the pedals don't tip it as they do in the air.
		Field airborne = WohniLevel.class.getDeclaredField("bTruckInTheAir");
		airborne.setAccessible(true);
		assertFalse(airborne.getBoolean(null));

		// With the gas held the tank runs dry; once the camper stands, the map is back.
		player.act("down " + Drive.GAS);
		for (int i = 0; i < 300 && SceneManager.getInstance().mCurrentScene == level; i++) {
			player.run(1);
		}
		player.act("up " + Drive.GAS);
		assertSame(Map.getInstance(), SceneManager.getInstance().mCurrentScene);
		assertTrue(level.getTruck().getTankCapacity() <= 0);

		// The gas station stands at least a quarter of the 31 km road in, far beyond what 150 l
		// reach, so the camper is set down in front of it; standing there it fills up and pays.
		enter(player);
		GasStation gas = null;
		for (int i = 0; i < level.getChildCount(); i++) {
			if (level.getChildByIndex(i) instanceof GasStation) {
				gas = (GasStation) level.getChildByIndex(i);
			}
		}
		((SmoothCamera) ResourceManager.getInstance().engine.getCamera()).setCenterDirect(gas.getX() * ResourceManager.getInstance().cameraScaleFactorX, gas.getY() * ResourceManager.getInstance().cameraScaleFactorY);
		player.run(0.05f);
		Field field = PhysicsWorld.class.getDeclaredField("mWorld");
		field.setAccessible(true);
		World world = (World) field.get(WohniLevel.getmPhysicsWorld());
		Array<Body> bodies = new Array<Body>();
		world.getBodies(bodies);
		float dx = gas.getX() / 32f - level.getTruck().getTruckBody().getPosition().x;
		float dy = (gas.getY() - gas.getHeight() / 2) / 32f + 0.5f;
		for (Body body : bodies) {
			if (body.getType() == BodyDef.BodyType.DynamicBody) {
				body.setTransform(body.getPosition().x + dx, body.getPosition().y + dy, body.getAngle());
			}
		}
		float fuel = level.getTruck().getTankCapacity();
		long money = GameManager.getInstance().getMoney();
		player.run(5);
		assertTrue(level.getTruck().getTankCapacity() > fuel + 50);
		assertTrue(GameManager.getInstance().getMoney() < money);

		// The back key leaves the camper level for the map.
		player.act("back");
		assertSame(Map.getInstance(), SceneManager.getInstance().mCurrentScene);
	}

	private static void enter(Player player) throws Exception {
		Drive.openStation(player, GameManager.sandStation);
		player.tap("transparent.png");
		player.run(1);
		assertSame(WohniLevel.getInstance(), SceneManager.getInstance().mCurrentScene);
	}
}
