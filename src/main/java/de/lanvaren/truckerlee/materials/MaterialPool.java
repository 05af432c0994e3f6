/*
 * A GenericPool of Material objects that hides recycled items instead of destroying them.
 * Recycling stops sprite updates, hides the sprite and deactivates the body, and obtaining
 * reverses all three. New items are built from the id, scene and world set beforehand.
 */
package de.lanvaren.truckerlee.materials;

import com.badlogic.gdx.math.Vector2;

import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.util.adt.pool.GenericPool;

public class MaterialPool extends GenericPool<Material> {

    private PhysicsWorld physicsWorld;
    private Scene scene;
    private int id;

    public void setAttributes(int pId, Scene pScene, PhysicsWorld pPhysicsWorld) {
        this.id = pId;
        this.scene = pScene;
        this.physicsWorld = pPhysicsWorld;
    }

    @Override
    public Material onAllocatePoolItem() {

        // Only id 2 creates an item, a Cole at the origin with angle 0; any other id gives null.
        if(this.id ==2) return new Cole(this.physicsWorld, this.scene, new Vector2(0, 0), 0);
        else return null;
    }

    @Override
    public void onHandleObtainItem(final Material pItem) {
        // Guards against the null that allocation returns for ids other than 2.
        if (pItem == null) return;
        pItem.getSprite().setIgnoreUpdate(false);
        pItem.getSprite().setVisible(true);

        pItem.getBody().setActive(true);
    }

    @Override
    public void onHandleRecycleItem(Material pItem) {
        // Sprite und Body deaktivieren
        pItem.getSprite().setIgnoreUpdate(true);
        pItem.getSprite().setVisible(false);

        pItem.getBody().setActive(false);
    }

    public void setId(int pId) {
        this.id = pId;
    }

    public void setPhysicsWorld(PhysicsWorld pPhysicsWorld) {
        this.physicsWorld = pPhysicsWorld;
    }

    public void setScene(Scene pScene) {
        this.scene = pScene;
    }
}
