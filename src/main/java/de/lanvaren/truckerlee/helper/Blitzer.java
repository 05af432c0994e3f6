/*
 * Places a speed camera sprite, its sign and a static sensor body. It fines the player once, when
 * the sensor is first touched above the speed limit. The sensor body is kept only through its
 * "speedSensor" user data, and sensorContact receives the player's speed from outside. A fine
 * raises the shared GameManager counter, deducts money through GameLevel and shows a flash and a
 * floating amount on the HUD.
 */
package de.lanvaren.truckerlee.helper;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.scenes.GameLevel;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.util.adt.color.Color;
import org.andengine.util.modifier.ease.EaseCubicInOut;

public class Blitzer extends Sprite
{
	private Scene hud;
	public static final int STRAFE = 2000;
	public static final float SPEED_LIMIT = 21.0f;
	
	private boolean firstContact = false;
	
	public Blitzer(final float pX, final float pY,
						final float pX_sign, final float pY_sign,
							final Scene pScene,
							final Scene pHUD,
										final PhysicsWorld pPhysicsWorld)
	{
		super(pX, pY, ResourceManager.getInstance().textureBlitzer, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		// Raises the sprite by half its texture height minus 5, so with center positioning its
		// lower edge sits 5 units below pY.
		setPosition(pX, pY +  ResourceManager.getInstance().textureBlitzer.getHeight() * 0.5f - 5);
		setZIndex(0);
		
		Sprite blitzSign = new Sprite(pX_sign, pY_sign + ResourceManager.getInstance().textureBlitzeSign.getHeight() * 0.5f, ResourceManager.getInstance().textureBlitzeSign, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		blitzSign.setZIndex(7);
		pScene.attachChild(blitzSign);
		
		// Physics
		final FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.isSensor = true;
		// A 10 by 400 sensor box 80 units left of pX; the rectangle only supplies the shape and is
		// not attached to any scene.
		final Body speedSensor = PhysicsFactory.createBoxBody(pPhysicsWorld, new Rectangle(pX - 80, pY + 100, 10, 400, ResourceManager.getInstance().engine.getVertexBufferObjectManager()), BodyDef.BodyType.StaticBody, fixtureDef);
		speedSensor.setUserData("speedSensor");
		
		hud = pHUD;
		firstContact = false;
	}
	
	public void sensorContact(float playerVelocity)
	{
		// The latch is set on the first contact whatever the speed, and only the constructor
		// clears it, so each camera acts at most once.
		if(firstContact == false)
		{
			firstContact = true;
			
			// A speed of exactly 21 is not fined.
			if(playerVelocity > SPEED_LIMIT)
			{
				Rectangle flash = new Rectangle(400, 240, 800, 480, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
				flash.setColor(Color.WHITE);
				flash.registerEntityModifier(new AlphaModifier(1.2f, 1, 0, EaseCubicInOut.getInstance()));
				
				if(GameManager.getInstance().isGameSoundOn())
					ResourceManager.getInstance().soundPhoto.play();
				
				GameManager.getInstance();
				GameManager.blitzeCounter++;
				GameManager.getInstance();
				// The fine grows with the shared counter: 2000 for the first catch, 4000 for the
				// second, 6000 for the third.
				long amount = STRAFE * GameManager.blitzeCounter;
				GameLevel.getInstance().subMoney(amount);
				
				final Text moneyText = new Text(0, 0, ResourceManager.getInstance().fontMKA, "-" + String.valueOf(amount), ResourceManager.getInstance().activity.getVertexBufferObjectManager());
				// Centers the text on an 800-wide screen at y 300; it then drifts to y 400 over
				// 2.5 s and fades out in 0.3 s.
				moneyText.setPosition((800 * 0.5f) - moneyText.getWidth() * 0.5f, 300f);
				moneyText.setScale(2f);
				moneyText.setColor(Color.RED);
				moneyText.registerEntityModifier(new SequenceEntityModifier(new MoveModifier(2.5f, (800 * 0.5f) - moneyText.getWidth() * 0.5f, 300f, (800 * 0.5f) - moneyText.getWidth() * 0.5f, 400), new AlphaModifier(0.3f, 1.0f, 0)));
				hud.attachChild(moneyText);
				hud.attachChild(flash);
			}
			
		}
		
	}

	public void noSensorContact()
	{
	}
}
