/*
 * Places one vehicle sprite and body in the physics world and drives it right for a time budget
 * that callers add up, halting it once the frame time spent reaches that budget. It starts greyed
 * out and inactive until setActive(true) is called. Each added budget also lowers a horn weight by
 * 1000, and onManagedUpdate sounds the truck horn once that weight drops to zero or below.
 */
package de.lanvaren.truckerlee.vehicles;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AsphaltFertiger {

	public Scene scene;
	public PhysicsWorld physicsWorld;
	public float posX, posY;
	private Sprite rumpfSprite; // FT_KOMPLETT
	private Body bodyRumpf;

	public int vehicle_id;

	/**
	 * Target seconds of driving, summed over addAsphaltTime calls; asphaltTimeIst counts the
	 * seconds already driven against it.
	 */
	private float asphaltTimeSoll = 0;
	private float asphaltTimeIst = 0;

	public boolean active = true;
	private boolean startFertiger = false;

	private boolean playSound = false;

	private float hornWeight;

	public AsphaltFertiger(float posX, float posY, Scene scene,
			PhysicsWorld physicsWorld, float hornWeight) {
		this.posX = posX;
		this.posY = posY;
		this.scene = scene;
		this.physicsWorld = physicsWorld;
		this.hornWeight = hornWeight;
		addAsphaltFraese();
	}

	public void addAsphaltFraese() {

		VertexBufferObjectManager vertexBufferObjectManager = ResourceManager
				.getInstance().activity.getVertexBufferObjectManager();

		playSound = false;

		asphaltTimeIst = 0;
		asphaltTimeSoll = 0;

		// ----------- sprites und bodys erstellen -------------//
		rumpfSprite = new Sprite(0, 0,
				ResourceManager.getInstance().textureAsphaltFertiger,
				vertexBufferObjectManager);
		rumpfSprite.setPosition(posX, posY + 125);
		rumpfSprite.setZIndex(4);

		bodyRumpf = ResourceManager.getInstance().physicsEditorShapeLibraryMaschinesNew
				.createBody("asphaltfertiger", rumpfSprite, physicsWorld);
		bodyRumpf.setUserData("Asphaltfertiger");

		// ---------------- Physics Connectors---------------//
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(rumpfSprite,
				bodyRumpf, true, true));

		// ----------------attach childs----------------//
		scene.attachChild(rumpfSprite);

		setActive(false);
	}

	public void addAsphaltTime(float asphaltTime) {
		asphaltTimeSoll = asphaltTimeSoll + asphaltTime;
		// Example: with a hornWeight of 2500, the third call brings it to -500, and the next
		// update sounds the horn.
		hornWeight = hornWeight - 1000;
	}

	public Body getRumpfBody() {
		return bodyRumpf;
	}

	public boolean isActive() {
		return active;
	}

	public void onManagedUpdate(float pSecondsElapsed) {
		
		// Example: a budget of 2 s with 0.5 s frames drives four frames; on the fourth,
		// asphaltTimeIst reaches 2 and the velocity set just before is zeroed again.
		if (asphaltTimeSoll > asphaltTimeIst) {
			asphaltTimeIst = asphaltTimeIst + pSecondsElapsed;
			bodyRumpf.setLinearVelocity(new Vector2(1, 0));
			if (asphaltTimeIst >= asphaltTimeSoll) {
				stopFertiger();
			}
		}
		
		//----------- Sound -----------------------//
		if (hornWeight <=0 & !playSound) {
			playSound = true;
			if(GameManager.getInstance().isGameSoundOn()){
				ResourceManager.getInstance().soundTruckHorn.play();
			}
		}
	}

	public void setActive(boolean active) {
		if (active) {
			setAlpha(1f);
			bodyRumpf.setActive(true);
		} else {
			setAlpha(0.4f);
			bodyRumpf.setActive(false);
		}
		this.active = active;
	}

	public void setAlpha(float alpha) {
		rumpfSprite.setAlpha(alpha);
	}

	public void setForground() {
		rumpfSprite.setZIndex(6);
	}

	/**
	 * Sets the speed without touching the timers, so onManagedUpdate will not stop it when no
	 * budget is left.
	 */
	public void startFertiger() {
		bodyRumpf.setLinearVelocity(new Vector2(1, 0));
	}

	public void stopFertiger() {
		bodyRumpf.setLinearVelocity(new Vector2(0, 0));
	}
}
