/*
 * Defines milk as cargo with id 28, pay 1.6 and weight 1, without a physical form.
 */
package de.lanvaren.truckerlee.materials;

import com.badlogic.gdx.math.Vector2;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.ResourceManager;

import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class Milk extends Material {

    /**
     * Public, so code outside the class can read the tag.
     */
    public static final String userData = "Milk";

    /**
     * Konstruktor
     */
    public Milk() {
        super(28,
                ResourceManager.getInstance().activity.getString(R.string.material_milk),
                Milk.userData,
                new Vector2(0,0),
                new Scene(),
                null);
        super.moneyForTransport=1.6f;
        super.weight=1;
        this.texture=ResourceManager.getInstance().textureMaterialMilkMap;
    }

    /**
     * Konstruktor
     */
    public Milk(PhysicsWorld pPhysicsWorld, Scene pScene, Vector2 v2, float angle) {
        // Ignores every argument and calls only the catalogue constructor, leaving sprite, body
        // and fixtureDef null.
        this();
    }
}
