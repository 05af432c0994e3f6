/*
 * Builds one daily-mission card as a single entity: a background sprite carrying the amount and
 * material text, material icon, arrow, station icon and station name, each text with a black
 * shadow copy. Elements are laid out left to right in a chain, where each x is the previous
 * element's center plus half its width, plus half the new element's width, plus a 5-unit gap.
 * Because sprites are centered on their position, this leaves exactly 5 units between neighbours.
 */
package de.lanvaren.truckerlee.missons;

import de.lanvaren.truckerlee.managers.ResourceManager;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;

public class MissionEntity extends Entity {

    public MissionEntity(final float pX, final float pY, final float width, int missionCount, ITextureRegion materialTextureRegion,
                         ITextureRegion stationTextureRegion, float stationTextureScaleFactor, String materialName, String destination) {
        // Create the background sprite holding all parts
        Entity sprite = new Sprite(pX, pY, ResourceManager.getInstance().textureDailyMissionBackground, ResourceManager.getInstance().activity.getVertexBufferObjectManager());

        // First attach the textures with the text information
        // 1. Tonnen + material
        float tonnen = (float) missionCount / 1000;
        // missionCount is divided by 1000 as a float, so 2500 gives the label "2.5t " followed by
        // the material name.
        Entity amount = new Text(0, pY, ResourceManager.getInstance().fontMKA, String.valueOf(tonnen) + "t " + materialName, ResourceManager.getInstance().activity.getVertexBufferObjectManager());
        Entity amountShadow = new Text(2, pY - 2, ResourceManager.getInstance().fontMKA, String.valueOf(tonnen) + "t " + materialName, ResourceManager.getInstance().activity.getVertexBufferObjectManager());
        // Centering at half its own width plus 15 puts the text's left edge 15 units in from the
        // card, vertically centered on the background.
        amount.setPosition(((amount.getWidth() / 2) + 15), sprite.getHeight() / 2);
        // The shadow sits 2 units right and 2 down from the text.
        amountShadow.setPosition(amount.getX() + 2, amount.getY() - 2);


        // Now attach textures with icons
        Entity materialIcon = new Sprite(amount.getX() + (amount.getWidth() / 2) + (materialTextureRegion.getWidth() / 2) + 5, amount.getY(), materialTextureRegion, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        // Widths here are unscaled region widths, so the later 0.8 scale on the material icon
        // narrows it without moving the arrow.
        Entity arrow = new Sprite(materialIcon.getX() + (materialIcon.getWidth() / 2) + (ResourceManager.getInstance().textureArrowRight.getWidth() / 2) + 5, amount.getY(), ResourceManager.getInstance().textureArrowRight, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        // The station icon's half width is multiplied by the scale factor because it is shrunk
        // before drawing.
        Entity stationIcon = new Sprite(arrow.getX() + (arrow.getWidth() / 2) + ((stationTextureRegion.getWidth() * stationTextureScaleFactor) / 2) + 5, amount.getY(), stationTextureRegion, ResourceManager.getInstance().engine.getVertexBufferObjectManager());


        // Now attach text with station name
        Entity stationText = new Text(pX, pY, ResourceManager.getInstance().fontMKA, destination, ResourceManager.getInstance().activity.getVertexBufferObjectManager());
        Entity stationTextShadow = new Text(pX, pY, ResourceManager.getInstance().fontMKA, destination, ResourceManager.getInstance().activity.getVertexBufferObjectManager());
        // getWidth returns the unscaled width, so multiplying by the scale factor gives the icon's
        // drawn half width.
        stationText.setPosition(stationIcon.getX() + ((stationIcon.getWidth() / 2) * stationTextureScaleFactor) + (stationText.getWidth() / 2) + 5, sprite.getHeight() / 2);
        stationTextShadow.setPosition(stationText.getX() + 2, stationText.getY() - 2);

        // Set Scale of the entities
        stationIcon.setScale(stationTextureScaleFactor);
        materialIcon.setScale(0.8f);

        // Make text shadow
        amountShadow.setColor(0, 0, 0);
        stationTextShadow.setColor(0, 0, 0);

        // Attach entities to the main entitiy
        this.attachChild(sprite);
        // Children draw in attach order, so each shadow is attached before its text to end up
        // underneath it.
        sprite.attachChild(materialIcon);
        sprite.attachChild(stationIcon);
        sprite.attachChild(stationTextShadow);
        sprite.attachChild(stationText);
        sprite.attachChild(amountShadow);
        sprite.attachChild(amount);
        sprite.attachChild(arrow);
    }

    /**
     * Uses 0.3 as the station icon scale.
     */
    public MissionEntity(final float pX, final float pY, int missionCount, ITextureRegion materialTextureRegion,
                         ITextureRegion stationTextureRegion, String materialName, String destination) {
        this(pX, pY, 0.5f, missionCount, materialTextureRegion, stationTextureRegion, 0.3f, materialName, destination);

    }
}
