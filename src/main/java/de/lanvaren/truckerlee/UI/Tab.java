/*
 * Holds one page of vehicle selection buttons. Trailers and trucks are collected in two lists,
 * then updatePositions lays them out in one shared grid on a translucent black background
 * rectangle and attaches them to it. setActive shows or hides that background, toggles each
 * button's enabled state and moves the whole tab between the origin and an x of 3000. Call
 * addTrailer and addTruck before updatePositions, because the layout only covers sprites already
 * in the lists.
 */
package de.lanvaren.truckerlee.UI;

import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.list.SmartList;

public class Tab extends Entity {

	private Sprite tabIcon;
	private ButtonSprite tabSprite;
	private final int WIDTH = 760;
	private final int HEIGHT = 405;
	private int rows = 0;
	private int index;
	public SmartList<TrailerSelectionSprite> trailerList;
	public SmartList<TruckSelectionSprite> truckList;
	private Rectangle backgroundRect;

	public Tab(int index, int rows, ITextureRegion texturRegion) {
		this.index = index;
		this.rows = rows;
		trailerList = new SmartList<TrailerSelectionSprite>();
		truckList = new SmartList<TruckSelectionSprite>();
		// The background becomes the parent of every laid-out sprite, so hiding it hides the
		// buttons too; it starts hidden until setActive(true).
		backgroundRect = new Rectangle(0, -25, WIDTH, HEIGHT, ResourceManager
				.getInstance().engine.getVertexBufferObjectManager());
		backgroundRect.setColor(0, 0, 0);
		backgroundRect.setAlpha(.8f);
		backgroundRect.setZIndex(0);
		backgroundRect.setVisible(false);
		attachChild(backgroundRect);
	}

	public void addTrailer(TrailerSelectionSprite sprite) {
		trailerList.add(sprite);
	}

	public void addTruck(TruckSelectionSprite sprite) {
		truckList.add(sprite);
	}

	public Sprite getTabIcon() {
		return tabIcon;
	}

	public Sprite getTabSprite() {
		return tabSprite;
	}

	public void setActive(boolean active) {
		backgroundRect.setVisible(active);
		// inactive tabs are moved off screen
		if (active) {
			setPosition(0, 0);
		} else {
			setPosition(3000, 0);
		}

		for (int i = 0; i < trailerList.size(); i++) {
			trailerList.get(i).setEnabled(active);
		}

		for (int i = 0; i < truckList.size(); i++) {
			truckList.get(i).setEnabled(active);
		}
	}

	public void updatePositions() {
		int intColumns = 0;

		if (trailerList.size() > 0) {
			// Columns round up: 5 items in 2 rows gives 2.5, so 3 columns. When both
			// lists are filled, the truck count decides.
			intColumns = (int) Math.ceil((float) trailerList.size() / (float) rows);
		}
		if (truckList.size() > 0) {
			intColumns = (int) Math.ceil((float) truckList.size() / (float) rows);
		}
		// Integer division runs before the +1: with rows 2, 405/2 is 202, so offsetY is 203; with
		// 3 columns, 760/3 is 253, so offsetX is 254.
		float offsetY = HEIGHT / (rows) + 1;
		float offsetX = WIDTH / (intColumns) + 1;
		// These 1-based counters are shared by both loops, so trucks continue in the grid cell
		// after the last trailer.
		int activeColumns = 1;
		int activeRows = 1;
		// With the numbers above, column 1 of row 1 is centred at x 254 - 127 = 127 and y 405 -
		// 101.5 = 303.5; each later column adds offsetX, and each later row subtracts offsetY.
		for (int i = 0; i < trailerList.size(); i++) {
			trailerList.get(i).setPosition(activeColumns * offsetX - offsetX
					* .5f, HEIGHT - offsetY / 2 - (activeRows - 1) * offsetY);
			// Owned trailers are raised to alpha 0.8; the others keep the 0.1 their constructor
			// set.
			if (GameManager.getInstance().isOwnerOfVehicle(
					trailerList.get(i).vehicleId)) {
				trailerList.get(i).setAlpha(.8f);
			}
			backgroundRect.attachChild(trailerList.get(i));
			activeColumns++;
			// Wraps after the last column: with 3 columns the counter reaches 4 after the third
			// item, so the row advances and the column resets to 1.
			if (intColumns == activeColumns - 1) {
				activeRows++;
				activeColumns = 1;
			}
		}

		for (int i = 0; i < truckList.size(); i++) {
			truckList.get(i).setPosition(activeColumns * offsetX - offsetX
					* .5f, HEIGHT - offsetY / 2 - (activeRows - 1) * offsetY);

			// A truck counts as owned when its vehicle is owned and it either uses skin 0 or its
			// skin id is owned too.
			if ((GameManager.getInstance().isOwnerOfVehicle(
					truckList.get(i).vehicleId)
					&& truckList.get(i).skinId == 0)
					|| (GameManager.getInstance().isOwnerOfVehicle(
							truckList.get(i).vehicleId) && GameManager
							.getInstance().isOwnerOfVehicle(
									truckList.get(i).skinId))) {
				truckList.get(i).setAlpha(.8f);
			}
			backgroundRect.attachChild(truckList.get(i));
			activeColumns++;
			if (intColumns == activeColumns - 1) {
				activeRows++;
				activeColumns = 1;
			}
		}

	}
}
