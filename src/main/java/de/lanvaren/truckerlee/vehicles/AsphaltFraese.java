/*
 * Builds a two-part machine from a hull body and a conveyor body, each synced to its sprite and
 * welded together so the conveyor is carried along when the hull moves. The constructor creates
 * both and leaves them greyed out and inactive. startFraese and stopFraese set the hull's
 * horizontal speed and start or stop the machine sound, with playSound keeping one playback
 * running at a time; onManagedUpdate does no per-frame work.
 */
package de.lanvaren.truckerlee.vehicles;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;

import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AsphaltFraese {

	public Scene scene;
	public PhysicsWorld physicsWorld;
	public float posX, posY;
	private Sprite rumpfSprite; // FT_KOMPLETT
	private Sprite fliesbandSprite; // Fliesband
	private Body bodyRumpf;
	private Body bodyFliesband;

	public boolean active = true;
	public int vehicle_id;

	private boolean playSound = false;

	public AsphaltFraese(float posX, float posY, Scene scene,
			PhysicsWorld physicsWorld) {
		this.posX = posX;
		this.posY = posY;
		this.scene = scene;
		this.physicsWorld = physicsWorld;
		addAsphaltFraese();
	}

	private void initJointsAsphaltFraese() {
		final WeldJointDef wdJoint = new WeldJointDef();
		wdJoint.bodyA = bodyRumpf;
		wdJoint.bodyB = bodyFliesband;
		// Positions here are pixels divided by 32; the anchors make the hull origin coincide with
		// the point (-390, -30) px of the conveyor, so at zero angle the conveyor origin sits 390
		// px further in x and 30 px further in y than the hull's.
		wdJoint.localAnchorA.set(new Vector2(0 / 32, 0 / 32));
		wdJoint.localAnchorB.set(new Vector2(-390f / 32, -30f / 32));
		// Keeps the welded parts from colliding with each other where their shapes overlap.
		wdJoint.collideConnected = false;
		physicsWorld.createJoint(wdJoint);
	}

	public void addAsphaltFraese() {

		VertexBufferObjectManager vertexBufferObjectManager = ResourceManager
				.getInstance().activity.getVertexBufferObjectManager();

		// ----------- sprites und bodys erstellen -------------//

		playSound = false;

		rumpfSprite = new Sprite(0, 0,
				ResourceManager.getInstance().textureAsphaltFraese,
				vertexBufferObjectManager);
		rumpfSprite.setPosition(posX, posY + 155);
		rumpfSprite.setZIndex(4);

		fliesbandSprite = new Sprite(0, 0,
				ResourceManager.getInstance().textureAsphaltFraeseFliesband,
				vertexBufferObjectManager);
		fliesbandSprite.setPosition(posX + 400 + 390, posY + 155 + 30);
		fliesbandSprite.setZIndex(4);

		bodyRumpf = ResourceManager.getInstance().physicsEditorShapeLibraryMaschinesNew
				.createBody("asphaltfraese", rumpfSprite, physicsWorld);
		bodyRumpf.setUserData("Asphaltfraese");

		bodyFliesband = ResourceManager.getInstance().physicsEditorShapeLibraryMaschinesNew
				.createBody("asphaltfraesefliesband", fliesbandSprite, physicsWorld);
		// Overrides the position the body was created at, in metres of 32 px: posX 100 gives x =
		// 490/32 ≈ 15.3. The connector then moves the sprite to follow this body.
		bodyFliesband.setTransform(new Vector2((posX + 390) / 32,(posY + 155 + 30) / 32), 0);
		bodyFliesband.setUserData("AsphaltfraeseFliesband");

		// ---------------- Physics Connectors---------------//
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(rumpfSprite,
				bodyRumpf, true, true));
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(
				fliesbandSprite, bodyFliesband, true, true));
		// ----------------attach childs----------------//
		scene.attachChild(fliesbandSprite);
		scene.attachChild(rumpfSprite);

		// ---------------- joints setzen---------------//

		initJointsAsphaltFraese();

		setActive(false);
	}

	public Body getFliesbandBody() {
		return bodyFliesband;
	}

	public Body getRumpfBody() {
		return bodyRumpf;
	}

	public boolean isActive() {
		return active;
	}

	public void onManagedUpdate(float pSecondsElapsed) {
	}

	public void setActive(boolean active) {
		if (active) {
			setAlpha(1f);
			bodyRumpf.setActive(true);
			bodyFliesband.setActive(true);
		} else {
			setAlpha(0.4f);
			bodyRumpf.setActive(false);
			bodyFliesband.setActive(false);
		}
		this.active = active;
	}

	public void setAlpha(float alpha) {
		rumpfSprite.setAlpha(alpha);
		fliesbandSprite.setAlpha(alpha);
	}

	public void startFraese() {
		// Only the hull gets a velocity; the weld drags the conveyor along.
		bodyRumpf.setLinearVelocity(new Vector2(2, 0));

		// With game sound off the flag stays false, so a later call checks again and can start the
		// sound once sound is on.
		if (GameManager.getInstance().isGameSoundOn() & !playSound) {
			ResourceManager.getInstance().soundAsphaltFraese.play();
			playSound = true;
		}
	}

	public void stopFraese() {
		bodyRumpf.setLinearVelocity(new Vector2(0, 0));

		// The flag is cleared whenever the sound was started, so a later start call can play the
		// sound again.
		if (playSound) {
			ResourceManager.getInstance().soundAsphaltFraese.stop();
			playSound = false;
		}
	}
}
