/*
 * Builds one summary row of four icons spaced along x, with captions 50 units below three of them.
 * Everything is placed relative to the given x and y and attached to this entity once, in the
 * constructor.
 */
package de.lanvaren.truckerlee.helper;

import de.lanvaren.truckerlee.managers.ResourceManager;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;

public class TourOverviewEntity extends Entity {

	/**
	 * Icons sit at x, x+200, x+380 and x+570. The weight, box and distance captions sit under the
	 * first, second and fourth icon. The box is always drawn at 1.5 and the map at 0.7, while the
	 * packet and last icon use the passed scales.
	 */
	public TourOverviewEntity(float x, float y, ITextureRegion texturePacket,float scale, ITextureRegion textureBox, ITextureRegion textureDistance, ITextureRegion textureOutro, float scaleOutro , String packetWeight, String boxes, String distance) {
		Sprite packet = new Sprite(x, y, texturePacket, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		Text packetWeightText = new Text(x, y - 50, ResourceManager.getInstance().fontMKA, packetWeight, ResourceManager.getInstance().activity.getVertexBufferObjectManager());
		Sprite box = new Sprite(x + 200, y, textureBox, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		Text boxText = new Text(x + 200, y - 50, ResourceManager.getInstance().fontMKA, boxes, ResourceManager.getInstance().activity.getVertexBufferObjectManager());
		// Lowers the map by a quarter of its texture height; with y 300 and a 120-high texture,
		// its centre sits at 270.
		Sprite map = new Sprite(x + 380, y - textureDistance.getHeight()*0.25f, textureDistance, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		Sprite outro = new Sprite(x + 570, y, textureOutro, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		Text distanceText = new Text(x + 570, y - 50, ResourceManager.getInstance().fontMKA, distance, ResourceManager.getInstance().activity.getVertexBufferObjectManager());
		packet.setScale(scale);
		outro.setScale(scaleOutro);
		map.setScale(0.7f);
		box.setScale(1.5f);
		this.attachChild(packet);
		this.attachChild(box);
		this.attachChild(map);
		this.attachChild(outro);
		this.attachChild(packetWeightText);
		this.attachChild(boxText);
		this.attachChild(distanceText);
	}
	
	public TourOverviewEntity(float x, float y, ITextureRegion texturePacket,ITextureRegion textureBox, ITextureRegion textureDistance, ITextureRegion textureOutro, String packetWeight, String boxes, String distance) {
		// Shortcut that draws both the packet and the last icon at half size.
		this(x, y, texturePacket, 0.5f, textureBox, textureDistance, textureOutro, 0.5f, packetWeight, boxes, distance);
	}

}
