/*
 * Defines grain as cargo with id 45, pay 1.1 and weight 25, in a catalogue form and a physical
 * form. The four-argument constructor builds on the catalogue one. It creates a sprite at v2, a
 * dynamic box body sized from that sprite, and a PhysicsConnector that keeps the sprite on the
 * body; the sprite then joins the scene at z-index 3.
 */
package de.lanvaren.truckerlee.materials;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.ResourceManager;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class Grain extends Material {

    private static final String userData = "Grain";

    /**
     * Konstruktor
     */
    public Grain() {
        // Id 45 must match its case in Material.getMaterialByID. The Scene exists only for the base
        // constructor, which gets no PhysicsWorld.
        super(45,
                ResourceManager.getInstance().activity.getString(R.string.material_grain),
                Grain.userData,
                new Vector2(0,0),
                new Scene(),
                null);
        super.moneyForTransport=1.1f;
        super.weight=25;
        this.texture= ResourceManager.getInstance().textureMaterialGrainMap;
    }

    /**
     * Konstruktor
     */
    public Grain(PhysicsWorld pPhysicsWorld, Scene pScene, Vector2 v2, float angle) {
        this();

        this.fixtureDef = new FixtureDef();
        this.fixtureDef.density = 0.6f;
        this.fixtureDef.friction = 0.3f;
        this.fixtureDef.restitution = 0;

        this.sprite = new Sprite(v2.x, v2.y,
                ResourceManager.getInstance().textureMaterialGrain,
                ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        // This rotation is overwritten once the connector starts copying the body's angle onto the
        // sprite.
        sprite.setRotation(angle);
        this.body = PhysicsFactory.createBoxBody(pPhysicsWorld, this.sprite, BodyDef.BodyType.DynamicBody, this.fixtureDef);
        // Box2D works in meters: dividing by 32, the library's default pixel-to-meter ratio, maps
        // v2 = (320, 96) to (10, 3). This runs after createBoxBody and replaces the position it
        // derived from the sprite.
        this.body.setTransform(v2.x/32, v2.y/32, angle);
        // Physics verbinden
        pPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this.sprite, this.body));

        // UserData setzen
        this.body.setUserData(userData);

        //Objekt der Szene hinzufügen
        pScene.attachChild(this.sprite);
        this.sprite.setZIndex(3);
        this.sprite.setCullingEnabled(true);
        pScene.sortChildren();

    }
}
