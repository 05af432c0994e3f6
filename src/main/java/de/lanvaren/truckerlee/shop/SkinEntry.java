/*
 * Builds one shop tile for a skin as a clickable button: a background with the skin's name, its
 * vehicle preview, a swinging airbrush icon and a cost panel. The cost panel shows a diamond price
 * when the skin has one, otherwise a real-money price if the skin is flagged for it. The panel is
 * hidden when the game manager reports the player owns the skin's id, and callers can hide it
 * later through this entry.
 */
package de.lanvaren.truckerlee.shop;

import de.lanvaren.truckerlee.MainActivity;
import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.helper.Skin;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;

import org.andengine.entity.Entity;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.util.modifier.ease.EaseSineInOut;

public class SkinEntry extends ButtonSprite {
    /**
     * Copied from the skin once at construction, so it does not follow later changes to the skin.
     */
    public int vehicleId;
    private Skin skin;
    /**
     * Kept as a field so the cost panel can be hidden after construction.
     */
    private Sprite costSprite;

    public SkinEntry(float pX, float pY, Skin skin) {
        super(pX, pY, ResourceManager.getInstance().textureShopEntryBackground, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        this.setUserData("UserData");
        this.skin = skin;
        this.vehicleId = skin.getVehicleID();

        Text title = new Text(100, 190, ResourceManager.getInstance().fontMKA, this.skin.getName(), this.skin.getName().length(), ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        this.attachChild(title);

        // With AndEngine's centered anchor, a y of half the texture height plus 2 puts the
        // sprite's bottom edge 2 px above the tile's bottom; a 100 px tall texture gives y = 52.
        Sprite vehicle = new Sprite(130, skin.getShopTexture().getHeight() / 2f + 2, this.skin.getShopTexture(), ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        this.attachChild(vehicle);

        Entity brush = new Sprite(430, 160, ResourceManager.getInstance().textureShopAirbrush, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        // Swings between -30 and 30 degrees and back, 1.2 s each way, so one full cycle takes 2.4
        // s and repeats forever.
        brush.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new RotationModifier(1.2f, -30f, 30f, EaseSineInOut.getInstance()), new RotationModifier(1.2f, 30f, -30f, EaseSineInOut.getInstance()))));
        brush.setScale(1.3f);
        this.attachChild(brush);

        costSprite = new Sprite(430, 50, ResourceManager.getInstance().textureShopCostBackground, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        this.attachChild(costSprite);

        // Placed at 70% of the panel height so the price line at 30% sits below it.
        costSprite.attachChild(new Text(ResourceManager.getInstance().textureShopCostBackground.getWidth() * 0.5f,
                ResourceManager.getInstance().textureShopCostBackground.getHeight() * 0.7f,
                ResourceManager.getInstance().fontMKA,
                ResourceManager.getInstance().activity.getString(R.string.zum_kauf_bereit),
                ResourceManager.getInstance().activity.getString(R.string.zum_kauf_bereit).length(),
                ResourceManager.getInstance().activity.getVertexBufferObjectManager()));

        // A positive diamond cost wins over the real-money flag; when neither applies, only the
        // text above is shown.
        if (skin.getDiamondCost() > 0) { // Buy with diamonds
            Sprite diamondsSprite = new Sprite(135, 20, ResourceManager.getInstance().textureDiamond, ResourceManager.getInstance().activity.getVertexBufferObjectManager());
            diamondsSprite.setScale(0.4f);

            // Offset 20 px right of the diamond's position so the number sits beside the
            // 0.4-scaled icon.
            Text priceText = new Text(diamondsSprite.getX() + 20, diamondsSprite.getY(), ResourceManager.getInstance().fontMKA,
                    String.valueOf(skin.getDiamondCost()),
                    ResourceManager.getInstance().activity.getVertexBufferObjectManager());

            costSprite.attachChild(diamondsSprite);
            costSprite.attachChild(priceText);
        } else if (skin.isCostRealMoney()) { // Buy with real money
            Sprite moneySprite = new Sprite(280, 70, ResourceManager.getInstance().textureShopNoAds, ResourceManager.getInstance().activity.getVertexBufferObjectManager());
            moneySprite.setScale(0.7f);

            // Every real-money skin shows the same MainActivity.PRICE_SKIN505 value.
            String costs = ResourceManager.getInstance().activity.getString(R.string.kosten) + " " + MainActivity.PRICE_SKIN505;

            costSprite.attachChild(new Text(ResourceManager.getInstance().textureShopCostBackground.getWidth() * 0.5f,
                    ResourceManager.getInstance().textureShopCostBackground.getHeight() * 0.3f,
                    ResourceManager.getInstance().fontMKA,
                    costs,
                    costs.length(),
                    ResourceManager.getInstance().activity.getVertexBufferObjectManager()));

            costSprite.attachChild(moneySprite);
        }

        if (GameManager.getInstance().isOwnerOfVehicle(skin.getId()))
            costSprite.setVisible(false);
    }

    public Skin getSkin() {
        return skin;
    }

    /**
     * Lets a caller hide the price after a purchase without rebuilding the entry.
     */
    public void setCostSpriteInvisible() {
        costSprite.setVisible(false);
    }
}
