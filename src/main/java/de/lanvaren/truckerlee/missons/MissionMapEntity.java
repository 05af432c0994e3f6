package de.lanvaren.truckerlee.missons;

import de.lanvaren.truckerlee.managers.ResourceManager;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * Class for drawing missions onto the map
 * On the map the screen width is restricted, so the mission is shown in a single row:
 * amount, material icon and station icon
 */
public class MissionMapEntity extends Entity {

    /**
     * A compact single row for the map, with the amount at x 25, the material icon at x 70 and the
     * station icon at x 125, all at height pY.
     */
    public MissionMapEntity(final float pX, final float pY, float width, int missionCount, ITextureRegion materialTextureRegion,
                            ITextureRegion stationTextureRegion, float stationTextureScaleFactor, String materialName, String destination) {
        // First attach the textures with the text information
        // 1. Tonnen, at least 1
        int tonnen = (missionCount / 1000);
        // Integer division truncates, so 2999 shows as 2. Anything under 1000 would show 0 and is
        // raised to 1, so a small mission never reads as zero tonnes.
        if (tonnen == 0) {
            tonnen = 1;
        }
        Entity amount = new Text(25f, pY, ResourceManager.getInstance().fontMKA, String.valueOf(tonnen), ResourceManager.getInstance().activity.getVertexBufferObjectManager());


        // Now attach textures with icons
        Entity materialIcon = new Sprite(70f, amount.getY(), materialTextureRegion, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        Entity stationIcon = new Sprite(125f, amount.getY(), stationTextureRegion, ResourceManager.getInstance().engine.getVertexBufferObjectManager());

        // Set Scale of the entities
        stationIcon.setScale(stationTextureScaleFactor);
        materialIcon.setScale(0.7f);

        // Attach entities to the main entitiy
        this.attachChild(materialIcon);
        this.attachChild(stationIcon);
        // Attached last so the number is drawn above the icons.
        this.attachChild(amount);
    }

    public MissionMapEntity(final float pX, final float pY, int missionCount, ITextureRegion materialTextureRegion,
                            ITextureRegion stationTextureRegion, String materialName, String destination) {
        // Defaults are 0.5 for width and 0.2 for the station icon scale.
        this(pX, pY, 0.5f, missionCount, materialTextureRegion, stationTextureRegion, 0.2f, materialName, destination);
    }
}
