// Stand-in for the AndEngine engine class org.andengine.util.adt.pool.GenericPool (written from the game's call sites).
package org.andengine.util.adt.pool;

/** A pool of items: allocation and the obtain/recycle hooks are the subclass's. */
public abstract class GenericPool<T> {

	public GenericPool() {
	}

	protected abstract T onAllocatePoolItem();

	protected void onHandleObtainItem(final T pItem) {
	}

	protected void onHandleRecycleItem(final T pItem) {
	}
}
