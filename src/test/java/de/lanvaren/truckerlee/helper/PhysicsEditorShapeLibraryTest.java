package de.lanvaren.truckerlee.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;

import de.lanvaren.truckerlee.Player;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.materials.Container;

import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.entity.sprite.Sprite;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class PhysicsEditorShapeLibraryTest {

	@Rule
	public TemporaryFolder storage = new TemporaryFolder();

	@Test
	public void theGameBuildsBodiesFromItsShapeFiles() throws Exception {
		new Player(storage.getRoot());
		PhysicsWorld world = new PhysicsWorld(new Vector2(0, -9.81f), false);

		// A container as a station loads it: the body is dynamic, where the sprite is, with the
		// sensor the contact listener tests when a chassis carries it.
		Container container = new Container(world, new Scene(), new Vector2(320, 640), 0, 0);
		assertEquals(BodyDef.BodyType.DynamicBody, container.body.getType());
		assertEquals(10f, container.body.getPosition().x, 0.001f);
		assertEquals(20f, container.body.getPosition().y, 0.001f);
		boolean sensor = false;
		boolean solid = false;
		for (Fixture fixture : container.body.getFixtureList()) {
			sensor |= fixture.isSensor();
			solid |= !fixture.isSensor();
		}
		assertTrue(sensor && solid);

		// A name the file lacks fails, naming the body.
		try {
			ResourceManager.getInstance().physicsEditorShapeLibraryTrailer.createBody("nosuchbody",
					new Sprite(0, 0, ResourceManager.getInstance().textureContainer[0], ResourceManager.getInstance().engine.getVertexBufferObjectManager()), world);
			fail();
		} catch (IllegalArgumentException e) {
			assertTrue(e.getMessage().contains("nosuchbody"));
		}
	}
}
