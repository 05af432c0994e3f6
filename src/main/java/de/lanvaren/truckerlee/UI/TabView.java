/*
 * Groups tabs under one positioned entity and switches between them: setActiveTab activates only
 * the tab at the given list index, and an index out of range deactivates all of them.
 */
package de.lanvaren.truckerlee.UI;

import org.andengine.entity.Entity;
import org.andengine.util.adt.list.SmartList;

public class TabView extends Entity {

	public SmartList<Tab> tabList;

	public TabView(float x, float y) {
		tabList = new SmartList<Tab>();
		setPosition(x, y);
	}

	public void addTab(Tab tab) {
		tabList.add(tab);
		attachChild(tab);
	}

	public void setActiveTab(int tabIndex) {
		for (int i = 0; i < tabList.size(); i++) {
			if (i == tabIndex) {
				tabList.get(i).setActive(true);
			} else {
				tabList.get(i).setActive(false);
			}
		}
	}

}
