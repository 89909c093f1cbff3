/*
 * Holds cart entries in a list and reports changes to observers through a shared CartObservable.
 * Entries are matched by their service item, so addEntry merges a repeated item into the existing
 * entry's quantity. findEntry and removeEntry locate entries through the same equality. Adding a
 * new entry fires the general change callback, and removing one fires the per-item callback.
 */
package com.valtalin.commerce.core.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 交易购物车
 */
public final class Cart {

	private final CartObservable observable = new CartObservable(this);

	/**
	 * Raw list of CartEntry objects; addEntry keeps at most one entry per service item.
	 */
	private List items = new ArrayList();

	public CartEntry createEntry(ServiceItem item) {
		return new CartEntry(item);
	}

	public void notifyChanged() {
		observable.notifyChanged();
	}

	public void registerObserver(CartObserver observer) {
		observable.registerObserver(observer);
	}

	protected void notifyItemChanged(CartEntry user) {
		observable.dispatchItemChanged(user);
	}

	/**
	 * 查找服务项
	 * 
	 * @param item
	 *            服务项
	 * @return 返回找到的条目项，如果null则表示没有找到
	 */
	public CartEntry findEntry(ServiceItem item) {
		// A throwaway entry works as a probe because CartEntry equality depends only on the item.
		CartEntry entry = new CartEntry(item);
		int idx = items.indexOf(entry);
		return idx != -1 ? (CartEntry) items.get(idx) : null;
	}

	/**
	 * 返回购物车条目项
	 * 
	 * @return
	 */
	public List getEntries() {
		return new ArrayList(items);
	}

	public void unregisterObserver(CartObserver observer) {
		observable.unregisterObserver(observer);
	}

	/**
	 * 添加条目
	 */
	public void addEntry(CartEntry entry) {
		if (entry != null) {
			int idx = this.items.indexOf(entry);
			if (idx == -1) {
				this.items.add(entry);
				this.notifyChanged();
			} else {
				// Merging adds the incoming quantity to the stored entry and sends no
				// notification: stored 2 plus incoming 3 leaves 5.
				CartEntry ce = (CartEntry) this.items.get(idx);
				ce.addQuantity(entry.getQuantity());
			}
		}
	}

	/**
	 * 获得交易总金额
	 * 
	 * @return
	 */
	public double getTotal() {
		Double d = 0d;
		Iterator itor = this.items.iterator();
		while (itor.hasNext()) {
			d += ((CartEntry) itor.next()).getSubtotal();
		}

		return d;
	}

	public void removeEntry(CartEntry entry) {
		if (items.contains(entry)) {
			items.remove(entry);
			notifyItemChanged(entry);
		}
	}

	/**
	 * 清空购物车条目项
	 */
	public void removeAll() {
		// Iterates over a copy because removeEntry changes items during the loop.
		ArrayList al = new ArrayList(items);
		Iterator itor = al.iterator();
		while(itor.hasNext()){
			removeEntry((CartEntry) itor.next());
		}
	}

	public boolean isEmpty() {
		 return items.size() == 0;
	}

	protected void reset() {
		observable.unregisterAll();
		items.clear();
	}

}
