/*
 * Defines helium-3 as cargo with id 38, pay 3.2 and weight 1, with no physical form.
 */
package de.lanvaren.truckerlee.materials;

import com.badlogic.gdx.math.Vector2;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.ResourceManager;

import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class Helium3 extends Material {

    /**
     * Public, so code outside the class can read the tag directly.
     */
    public static final String userData = "Helium3";

    /**
     * Konstruktor
     */
    public Helium3() {
        super(38,
                ResourceManager.getInstance().activity.getString(R.string.material_helium3),
                Helium3.userData,
                new Vector2(0,0),
                new Scene(),
                null);
        super.moneyForTransport=3.2f;
        super.weight=1;
        this.texture=ResourceManager.getInstance().textureMaterialHelium3Map;
    }

    /**
     * Konstruktor
     */
    public Helium3(PhysicsWorld pPhysicsWorld, Scene pScene, Vector2 v2, float angle) {
        // Only runs the catalogue constructor: world, scene, position and angle are ignored, so
        // sprite, body and fixtureDef stay null.
        this();
    }
}
