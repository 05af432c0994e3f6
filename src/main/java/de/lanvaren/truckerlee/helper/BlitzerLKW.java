/*
 * Wraps an animated sprite that stays hidden until setOn shows it and loops twelve frames
 * alternating images 0 and 1; setOff hides and stops it.
 */
package de.lanvaren.truckerlee.helper;

import de.lanvaren.truckerlee.managers.ResourceManager;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.AnimatedSprite;

public class BlitzerLKW extends Entity
{
	private AnimatedSprite animatedSprite;
	
	private boolean isOn = false;
	
    /**
     * One cycle lasts 2000 ms: ten 100 ms frames and two 500 ms frames, giving bursts of quick
     * blinks.
     */
    private long[] duration = new long[] {100,100,100,100,100,100,100,500,100,100,100,500};
    private int[] index = new int[] {0,1,0,1,0,1,0,1,0,1,0,1};

	public BlitzerLKW(final float pX, final float pY)
	{
		this.animatedSprite = new AnimatedSprite(pX,pY, ResourceManager.getInstance().textureBlitzerLKW, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		this.animatedSprite.setVisible(false);
		this.attachChild(this.animatedSprite);
	}
	
	public void setOff()
	{
	    if(isOn)
	    {	
	    	this.animatedSprite.setVisible(false);
	    	this.animatedSprite.stopAnimation();
	    	
	    	this.isOn = false;
	    }
	}
	
	public void setOn()
	{
	    // The isOn guard makes repeated calls no-ops, so a running animation is not restarted.
	    if(!isOn)
	    {	
			this.animatedSprite.setVisible(true);
	    	this.animatedSprite.animate(duration, index, true);
	    	this.isOn = true;
	    	
	    }
	}

}
