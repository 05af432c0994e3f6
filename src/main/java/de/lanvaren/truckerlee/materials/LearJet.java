/*
 * Defines a Learjet as cargo with id 35, pay 8.9 and weight 100, the heaviest here. Its physical
 * form uses a body from a shape library rather than a box. That body is linked to a sprite and
 * placed at v2 with the given angle.
 */
package de.lanvaren.truckerlee.materials;

import com.badlogic.gdx.math.Vector2;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.ResourceManager;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class LearJet extends Material {

    private static final String userData = "LearJet";

    /**
     * Konstruktor
     */
    public LearJet() {
        super(35,
                ResourceManager.getInstance().activity.getString(R.string.material_learjet),
                LearJet.userData,
                new Vector2(0,0),
                new Scene(),
                null);
        super.moneyForTransport=8.9f;
        super.weight=100;
        this.texture=ResourceManager.getInstance().textureMaterialLearJetMap;
    }

    /**
     * Konstruktor
     */
    public LearJet(PhysicsWorld pPhysicsWorld, Scene pScene, Vector2 v2, float angle) {
        // Sets the catalogue fields; no FixtureDef is built afterwards, so fixtureDef stays null.
        this();

        this.sprite = new Sprite(v2.x, v2.y,
                ResourceManager.getInstance().textureMaterialLearJet,
                ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        // Body and fixtures come from the shape library entry keyed "learjet", created in
        // pPhysicsWorld for this sprite.
        this.body = ResourceManager.getInstance().physicsEditorShapeLibraryMaschines.createBody("learjet", this.sprite, pPhysicsWorld);

        // Physics verbinden
        pPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this.sprite, this.body));

        //Position setzen
        this.body.setTransform(v2.x/32, v2.y/32, angle);

        // UserData setzen
        this.body.setUserData(userData);

        //Objekt der Szene hinzufügen
        pScene.attachChild(this.sprite);
        this.sprite.setZIndex(3);
        // Culling skips drawing the sprite while it is outside the camera view.
        this.sprite.setCullingEnabled(true);
        // Applies z-index 3 by re-sorting the scene.
        pScene.sortChildren();
    }
}
