package com.valtalin.commerce.core.model;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

class CartObservable extends DataSetObservable{
	
	final Cart cart;
	
	CartObservable(Cart cart){
		this.cart = cart;
	}
	
	/**
	 * Walks the inherited observer list from last to first while holding its lock, and calls
	 * onItemChanged only on observers that are CartObserver instances.
	 */
	public void dispatchItemChanged(CartEntry user) {
		synchronized(mObservers) {
			for (int i = mObservers.size() - 1; i >= 0; i--) {
				DataSetObserver ob = mObservers.get(i);
				if (ob instanceof CartObserver)
					((CartObserver) ob).onItemChanged(user);
            }
		}
	}
}
