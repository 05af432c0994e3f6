/*
 * Callback for reacting to a touch on a ShopEntry.
 */
package de.lanvaren.truckerlee.shop;

public interface IOnButtonTouchListener {
	public void onButtonTouched(ShopEntry shopEntry);
}
