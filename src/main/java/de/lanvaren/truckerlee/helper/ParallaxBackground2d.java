package de.lanvaren.truckerlee.helper;

import java.util.ArrayList;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.background.Background;

/**
 * Background of layered entities that move slower than the camera. setParallaxValue moves every
 * layer from the position it had when attached by the value times its factor; nothing is drawn.
 */
public class ParallaxBackground2d extends Background
{
    private final ArrayList<ParallaxBackground2dEntity> parallaxEntities = new ArrayList<>();
    private float parallaxValueX = 0;
    private float parallaxValueY = 0;

    public ParallaxBackground2d (float pRed, float pGreen, float pBlue)
    {
        super(pRed, pGreen, pBlue);
    }

    /**
     * Layers are kept in the order attached, far ones first.
     */
    public void attachParallaxEntity (ParallaxBackground2dEntity pParallaxEntity)
    {
        pParallaxEntity.baseX = pParallaxEntity.entity.getX();
        pParallaxEntity.baseY = pParallaxEntity.entity.getY();
        this.parallaxEntities.add(pParallaxEntity);
    }

    /**
     * Called every frame with the camera centre. With factor -0.02 a value of 1000 moves a layer
     * 20 to the left of where it was attached.
     */
    public void setParallaxValue (float pParallaxValueX, float pParallaxValueY)
    {
        this.parallaxValueX = pParallaxValueX;
        this.parallaxValueY = pParallaxValueY;

        for (ParallaxBackground2dEntity parallaxEntity : this.parallaxEntities)
        {
            parallaxEntity.entity.setPosition(parallaxEntity.baseX + this.parallaxValueX * parallaxEntity.parallaxFactorX,
                    parallaxEntity.baseY + this.parallaxValueY * parallaxEntity.parallaxFactorY);
        }
    }

    /**
     * The layers' entities, far ones first.
     */
    public ArrayList<IEntity> getLayerEntities ()
    {
        ArrayList<IEntity> entities = new ArrayList<>();
        for (ParallaxBackground2dEntity parallaxEntity : this.parallaxEntities)
        {
            entities.add(parallaxEntity.entity);
        }
        return entities;
    }

    public static class ParallaxBackground2dEntity
    {
        final float parallaxFactorX;
        final float parallaxFactorY;
        final IEntity entity;
        /** Position of the entity when it was attached. */
        float baseX;
        float baseY;

        public ParallaxBackground2dEntity (float pParallaxFactorX, float pParallaxFactorY, IEntity pEntity)
        {
            this(pParallaxFactorX, pParallaxFactorY, pEntity, false, false);
        }

        public ParallaxBackground2dEntity (float pParallaxFactorX, float pParallaxFactorY, IEntity pEntity,
                boolean pRepeatX, boolean pRepeatY)
        {
            this.parallaxFactorX = pParallaxFactorX;
            this.parallaxFactorY = pParallaxFactorY;
            this.entity = pEntity;
        }

        /**
         * Only the moon's earth layer passes a third flag, always false; it changes nothing here.
         */
        public ParallaxBackground2dEntity (float pParallaxFactorX, float pParallaxFactorY, IEntity pEntity,
                boolean pRepeatX, boolean pRepeatY, boolean pThirdFlag)
        {
            this(pParallaxFactorX, pParallaxFactorY, pEntity, pRepeatX, pRepeatY);
        }
    }
}
