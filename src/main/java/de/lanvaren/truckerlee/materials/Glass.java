/*
 * Defines glass as cargo with id 5, pay 1.4 per transport and weight 40. The no-argument
 * constructor fills only catalogue data, a localized name and a texture region, and it is what
 * Material's lookups return. The four-argument constructor runs it, then builds a dynamic Box2D
 * box from a 0.9-scaled sprite, connects sprite and body, positions the body and adds the sprite
 * to the scene.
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

public class Glass extends Material {

    private static final String userData = "Glass";

    /**
     * Konstruktor
     */
    public Glass() {
        // The new Scene and the null PhysicsWorld only satisfy the base constructor, so sprite and
        // body stay null. Id 5 must match its case in Material.getMaterialByID.
        super(5,
                ResourceManager.getInstance().activity.getString(R.string.material_glass),
                Glass.userData,
                new Vector2(0,0),
                new Scene(),
                null);
        super.moneyForTransport=1.4f;
        super.weight=40;
        this.texture=ResourceManager.getInstance().textureMaterialGlassMap;
    }

    /**
     * Konstruktor
     */
    public Glass(PhysicsWorld pPhysicsWorld, Scene pScene, Vector2 v2, float angle) {
        // Sets id, name, pay, weight and texture before the physics fields are filled in on top of
        // them.
        this();

        this.fixtureDef = new FixtureDef();
        // Friction 0.8 with restitution 0.01 gives a grippy box that barely bounces.
        this.fixtureDef.density = 0.5f;
        this.fixtureDef.friction = 0.8f;
        this.fixtureDef.restitution = 0.01f;

        this.sprite = new Sprite(v2.x, v2.y,
                ResourceManager.getInstance().textureMaterialGlass,
                ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        // Scaled before the body exists, because createBoxBody takes the box size from the sprite.
        sprite.setScale(0.9f);
        // Box2d Objekt erstellen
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
        // The z-index of 3 set above only takes effect once sortChildren reorders the scene.
        pScene.sortChildren();

    }
}
