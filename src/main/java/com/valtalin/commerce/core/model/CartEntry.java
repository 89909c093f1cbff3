/*
 * One cart line pairing a service item with a quantity. Equality and hash follow the item alone,
 * which is what lets Cart find and merge entries.
 */
package com.valtalin.commerce.core.model;

import java.io.Serializable;

/**
 * 交易购物车 表示Cart中的一个服务项条目
 * 
 */
public class CartEntry implements Serializable {

	private static final long serialVersionUID = 3229077446727315208L;

	/**
	 * 服务项
	 * 
	 * @uml.property name="item"
	 * @uml.associationEnd
	 */
	private ServiceItem item;

	/**
	 * 服务项数量
	 * 
	 * @uml.property name="quantity"
	 */
	private int quantity;

	/**
	 * Quantity starts at 0; Cart.createEntry uses this form.
	 */
	protected CartEntry(ServiceItem item) {
		this.item = item;
	}

	protected CartEntry(ServiceItem item, int quantity) {
		this.item = item;
		this.quantity = quantity;
	}

	/**
	 * 增加条目数量
	 * 
	 * @param q
	 * @return 增加后的数量
	 */
	public int addQuantity(int q) {
		quantity += q;
		return quantity;
	}

	/**
	 * 返回购物车条目项的服务项
	 * 
	 * @return
	 */
	public ServiceItem getItem() {
		return item;
	}

	/**
	 * Replacing the item also changes this entry's equals and hashCode.
	 */
	public void setItem(ServiceItem item) {
		this.item = item;
	}

	public int getQuantity() {
		return quantity;
	}

	/**
	 * 增加1
	 * 
	 * @return
	 */
	public int increment() {
		return ++quantity;
	}

	/**
	 * 递减1
	 * 
	 * @return
	 */
	public int decrement() {
		// Floors at zero: decrementing 0 returns 0, while addQuantity adds any value as given.
		if (quantity > 0)
			quantity--;
		return quantity;
	}

	public double getSubtotal() {
		// Unit price times quantity, e.g. 2.5 times 4 gives 10.0.
		return item.getUnitPrice() * quantity;
	}

	@Override
	public boolean equals(Object o) {
		return !(o instanceof CartEntry) ? false : ((CartEntry) o).item
				.equals(item);
	}

	@Override
	public int hashCode() {
		return item.hashCode();
	}
}
