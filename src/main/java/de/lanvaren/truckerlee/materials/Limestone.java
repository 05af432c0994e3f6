/*
 * Defines the material tagged Limestone as cargo with id 16, pay 1.4 and weight 25. The
 * no-argument constructor is the catalogue form returned by Material's id and name lookups. The
 * four-argument constructor adds a dynamic box body made from a sprite at v2 and ties sprite and
 * body with a PhysicsConnector. It then moves the body to v2 in meters at the given angle, tags it
 * and adds the sprite to the scene.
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

public class Limestone extends Material {

    private static final String userData = "Limestone";

    /**
     * Konstruktor
     */
    public Limestone() {
        // Id 16 must match its case in Material.getMaterialByID. The Scene exists only for the base
        // constructor, which gets no PhysicsWorld.
        super(16,
                ResourceManager.getInstance().activity.getString(R.string.material_lime_sand_brick),
                Limestone.userData,
                new Vector2(0,0),
                new Scene(),
                null);
        super.moneyForTransport=1.4f;
        super.weight=25;
        this.texture= ResourceManager.getInstance().textureMaterialLimestoneMap;
    }

    /**
     * Konstruktor
     */
    public Limestone(PhysicsWorld pPhysicsWorld, Scene pScene, Vector2 v2, float angle) {
        // Runs first so that id, name, pay, weight and texture are set before the physics setup.
        this();

        this.fixtureDef = new FixtureDef();
        this.fixtureDef.density = 0.6f;
        this.fixtureDef.friction = 0.3f;
        this.fixtureDef.restitution = 0;

        this.sprite = new Sprite(v2.x, v2.y,
                ResourceManager.getInstance().textureMaterialLimestone,
                ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        // createBoxBody reads the sprite's size and position; setTransform below then repositions
        // the body.
        this.body = PhysicsFactory.createBoxBody(pPhysicsWorld, this.sprite, BodyDef.BodyType.DynamicBody, this.fixtureDef);

        // Physics verbinden
        pPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this.sprite, this.body));

        //Position setzen
        this.body.setTransform(v2.x/32, v2.y/32, angle);

        // UserData setzen
        this.body.setUserData(userData);

        //Objekt der Szene hinzufügen
        pScene.attachChild(this.sprite);
        this.sprite.setZIndex(3);
        this.sprite.setCullingEnabled(true);
        // Needed for the z-index of 3 to change the draw order.
        pScene.sortChildren();

    }
}
