/*
 * Defines iron as cargo with id 8, pay 1.05 and weight 25. The no-argument constructor gives the
 * catalogue entry used by Material's lookups. The four-argument one adds a dynamic box body built
 * from a sprite at v2 and joins them through a PhysicsConnector. It then moves the body to the
 * requested spot and angle and attaches the sprite to the scene at z-index 3.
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

public class Iron extends Material {

    private static final String userData = "Iron";

    /**
     * Konstruktor
     */
    public Iron() {
        // Id 8 must match its case in Material.getMaterialByID. The Scene is a throwaway and no
        // PhysicsWorld is given, so sprite and body stay null.
        super(8,
                ResourceManager.getInstance().activity.getString(R.string.material_iron),
                Iron.userData,
                new Vector2(0,0),
                new Scene(),
                null);
        super.moneyForTransport=1.05f;
        super.weight=25;
        this.texture=ResourceManager.getInstance().textureMaterialIronMap;
    }

    /**
     * Konstruktor
     */
    public Iron(PhysicsWorld pPhysicsWorld, Scene pScene, Vector2 v2, float angle) {
        this();
        this.fixtureDef = new FixtureDef();
        // Density 0.4 is the lowest of the box materials here, so an iron box of the same size has
        // less mass than a glass one at 0.5.
        this.fixtureDef.density = 0.4f;
        this.fixtureDef.friction = 0.3f;
        this.fixtureDef.restitution = 0;

        this.sprite = new Sprite(v2.x, v2.y,
                ResourceManager.getInstance().textureMaterialIron,
                ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        // The box size comes from the sprite; the position found here is then overridden by
        // setTransform.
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
        pScene.sortChildren();
    }
}
