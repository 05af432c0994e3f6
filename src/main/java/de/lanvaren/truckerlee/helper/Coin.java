/*
 * A collectible sprite: its texture picks a money value, a vertical offset and a tag string. It
 * carries a spinning kinematic sensor body, so it reports contacts without pushing anything.
 */
package de.lanvaren.truckerlee.helper;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.scenes.GameLevel;

import java.util.Random;

import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;

public class Coin extends Sprite {

    private Body body;
    public boolean active = true;
    /**
     * Stays 0 for the Helium3 texture and for any texture that matches none of the checks.
     */
    private int value = 0;
    private PhysicsWorld physicsWorld;

    public Coin(float pX, float pY, ITextureRegion pTextureRegion, PhysicsWorld physicsWorld) {
        super(pX, pY, pTextureRegion, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        this.physicsWorld = physicsWorld;
        String userdata = "coin100";
        // Textures are compared by identity with the shared resources. An unmatched texture keeps
        // the "coin100" tag, a value of 0 and the original y.
        if (pTextureRegion.equals(ResourceManager.getInstance().textureCoin100)) {
            this.value = 100;
            pY += 100;
        } else if (pTextureRegion.equals(ResourceManager.getInstance().textureCoin500)) {
            this.value = 500;
            pY += 160;
            userdata = "coin500";
        } else if (pTextureRegion.equals(ResourceManager.getInstance().textureCoin1000)) {
            this.value = 1000;
            pY += 290;
            userdata = "coin1000";
        } else if (pTextureRegion.equals(ResourceManager.getInstance().textureCoin10000)) {
            this.value = 10000;
            pY += 370;
            userdata = "coin10000";
        } else if (pTextureRegion.equals(ResourceManager.getInstance().textureMaterialHelium3)) {
            this.value = 0;
            // Helium3 ignores the given y and uses a random y from 100 to 399.
            pY = new Random().nextInt(300) + 100;
            userdata = "Helium3";
        }

        // The super call used the original coordinates; this applies the adjusted y.
        this.setPosition(pX, pY);
        this.setZIndex(10);
        setAlpha(1.0f);
        setCullingEnabled(true);
        FixtureDef FixtureDef = PhysicsFactory.createFixtureDef(0, 0, 0);
        // A sensor fixture reports overlaps but produces no collision response.
        FixtureDef.isSensor = true;
        body = PhysicsFactory.createCircleBody(this.physicsWorld, this, BodyDef.BodyType.KinematicBody, FixtureDef);
        body.setUserData(userdata);
        // The fixture carries the Coin itself, so contact handling can reach the object, while the
        // body carries the tag string.
        body.getFixtureList().get(0).setUserData(this);
        PhysicsConnector ConnectContainerPhysicsConnector = new PhysicsConnector(this, body, true, true);
        this.physicsWorld.registerPhysicsConnector(ConnectContainerPhysicsConnector);
        // The connector copies rotation too, so this steady spin of -2 rad/s turns the sprite.
        body.setAngularVelocity(-2);
    }

    /**
     * Hides the coin, adds 10 to the level's money whatever getValue returns, and stops its
     * updates.
     */
    public void coinHit() {
        setVisible(false);
        GameLevel.getInstance().addMoney(10);
        setIgnoreUpdate(true);
    }


    public int getValue() {
        return value;
    }
}
