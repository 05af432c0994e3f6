/*
 * A Toast with the "you need this trailer" message that also shows one to four trailer images
 * inside the inherited myGroup. The array length alone selects a fixed layout around x = 400, and
 * images get smaller as their number grows. Any other length, including an empty array, adds no
 * images and shows only the message.
 */
package de.lanvaren.truckerlee.helper;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.managers.ResourceManager;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

public class WrongTrailerToast extends Toast{
	

	public WrongTrailerToast(ITextureRegion[] pRegion) {
		// The message text is resolved from the app's string resources through the shared activity
		// before any images are added.
		super(ResourceManager.getInstance().activity.getString(R.string.u_need_this_trailer));


		if(pRegion.length == 1){
			// A single image is centered at x = 400, with its y raised by half its own height
			// above 180.
			final Sprite imageA = new Sprite(400, 180 + pRegion[0].getHeight()*0.5f,
					pRegion[0],
					ResourceManager.getInstance().engine
							.getVertexBufferObjectManager());
			imageA.setZIndex(7);
			imageA.setScale(0.8f);
			myGroup.attachChild(imageA);
		}else if(pRegion.length == 2){
			// Both offsets use the first region's width; for example, with width 200 the images
			// sit at x = 300 and x = 500.
			final Sprite imageA = new Sprite(400 - pRegion[0].getWidth()*0.5f, 180 + pRegion[0].getHeight()*0.5f,
					pRegion[0],
					ResourceManager.getInstance().engine
							.getVertexBufferObjectManager());
			imageA.setZIndex(7);
			imageA.setScale(0.8f);
			myGroup.attachChild(imageA);
			final Sprite imageB = new Sprite(400 + pRegion[0].getWidth()*0.5f, 180 + pRegion[1].getHeight()*0.5f,
					pRegion[1],
					ResourceManager.getInstance().engine
							.getVertexBufferObjectManager());
			imageB.setZIndex(7);
			imageB.setScale(0.8f);
			myGroup.attachChild(imageB);	
		}else if(pRegion.length == 3){
			// Three images sit on one row: the outer ones are pushed a further half-width beyond x
			// = 350 and x = 450, and the middle one stays at x = 400.
			final Sprite imageA = new Sprite(350 - pRegion[0].getWidth()*0.5f, 180 + pRegion[0].getHeight()*0.5f,
					pRegion[0],
					ResourceManager.getInstance().engine
							.getVertexBufferObjectManager());
			imageA.setZIndex(7);
			imageA.setScale(0.6f);
			myGroup.attachChild(imageA);
			final Sprite imageB = new Sprite(400, 180 + pRegion[1].getHeight()*0.5f,
					pRegion[1],
					ResourceManager.getInstance().engine
							.getVertexBufferObjectManager());
			imageB.setZIndex(7);
			imageB.setScale(0.6f);
			myGroup.attachChild(imageB);	
			final Sprite imageC = new Sprite(450 + pRegion[2].getWidth()*0.5f, 180 + pRegion[2].getHeight()*0.5f,
					pRegion[2],
					ResourceManager.getInstance().engine
							.getVertexBufferObjectManager());
			imageC.setZIndex(7);
			imageC.setScale(0.6f);
			myGroup.attachChild(imageC);	
		}else if(pRegion.length == 4){
			// Four images form a two-by-two grid, with the top row based at y = 220 and the bottom
			// row at y = 140.
			final Sprite imageA = new Sprite(400 - pRegion[0].getWidth()*0.5f, 220 + pRegion[0].getHeight()*0.5f,
					pRegion[0],
					ResourceManager.getInstance().engine
							.getVertexBufferObjectManager());
			imageA.setZIndex(7);
			imageA.setScale(0.55f);
			myGroup.attachChild(imageA);
			final Sprite imageB = new Sprite(400 + pRegion[0].getWidth()*0.5f, 220 + pRegion[1].getHeight()*0.5f,
					pRegion[1],
					ResourceManager.getInstance().engine
							.getVertexBufferObjectManager());
			imageB.setZIndex(7);
			imageB.setScale(0.55f);
			myGroup.attachChild(imageB);	
			// The bottom row's x offsets use the third region's width, just as the top row uses
			// the first region's width.
			final Sprite imageC = new Sprite(400 - pRegion[2].getWidth()*0.5f, 140 + pRegion[2].getHeight()*0.5f,
					pRegion[2],
					ResourceManager.getInstance().engine
							.getVertexBufferObjectManager());
			imageC.setZIndex(7);
			imageC.setScale(0.5f);
			myGroup.attachChild(imageC);	
			final Sprite imageD = new Sprite(400 + pRegion[2].getWidth()*0.5f, 140 + pRegion[3].getHeight()*0.5f,
					pRegion[3],
					ResourceManager.getInstance().engine
							.getVertexBufferObjectManager());
			// Z-index 7 is given to every trailer image so it draws in front of lower-index parts
			// of the toast after sorting.
			imageD.setZIndex(7);
			imageD.setScale(0.55f);
			myGroup.attachChild(imageD);	
		}

	}

}
