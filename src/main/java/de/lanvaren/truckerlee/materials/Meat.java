/*
 * Defines meat as cargo with id 23, pay 1.6 and weight 20. The no-argument constructor is the
 * catalogue form without sprite or body. The four-argument constructor runs it, creates a sprite
 * at v2 and a dynamic box body sized from that sprite, and ties them with a PhysicsConnector. It
 * moves the body to v2 in meters with the angle, tags sprite and body with "Meat" and attaches the
 * sprite to the scene.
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

public class Meat extends Material {

    private static final String userData = "Meat";

    /**
     * Konstruktor
     */
    public Meat() {
        // Id 23 must match its case in Material.getMaterialByID. The Scene is a throwaway and no
        // PhysicsWorld is given, so sprite and body stay null.
        super(23,
                ResourceManager.getInstance().activity.getString(R.string.material_meat),
                Meat.userData,
                new Vector2(0,0),
                new Scene(),
                null);
        super.moneyForTransport=1.6f;
        super.weight=20;
        this.texture=ResourceManager.getInstance().textureMaterialMeatMap;
    }

    /**
     * Konstruktor
     */
    public Meat(PhysicsWorld pPhysicsWorld, Scene pScene, Vector2 v2, float angle) {
        // Sets the catalogue fields before any physics object is created.
        this();

        this.fixtureDef = new FixtureDef();
        // Density 0.6, friction 0.3 and restitution 0 give a box that does not bounce.
        this.fixtureDef.density = 0.6f;
        this.fixtureDef.friction = 0.3f;
        this.fixtureDef.restitution = 0;

        // The sprite is positioned in scene pixels, while the body later gets v2 divided by 32 in
        // meters, so (64, 32) becomes (2, 1).
        this.sprite = new Sprite(v2.x, v2.y,
                ResourceManager.getInstance().textureMaterialFish,
                ResourceManager.getInstance().engine.getVertexBufferObjectManager());

        // setUserData
        this.sprite.setUserData(Meat.userData);

        // Box2d Objekt erstellen
        this.body = PhysicsFactory.createBoxBody(pPhysicsWorld, this.sprite, BodyDef.BodyType.DynamicBody, this.fixtureDef);

        // Physics verbinden
        pPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this.sprite, this.body));

        //Position setzen
        this.body.setTransform(v2.x/32, v2.y/32, angle);

        // setUserData
        this.body.setUserData(Meat.userData);

        //Objekt der Szene hinzufügen
        pScene.attachChild(this.sprite);
        this.sprite.setZIndex(3);
        this.sprite.setCullingEnabled(true);
        pScene.sortChildren();

    }
}
