/*
 * Represents one row of ShopAdapter: a type code plus the row's data object.
 */
package com.valtalin.commerce.ui.shop;

class ShopListItem {
    /**
     * Rows of type 1 carry a Merchant, rows of type 0 a ServiceItem; ShopAdapter and ShopFilter
     * cast data by this type.
     */
    public static final int TYPE_SHOP_HEADER = 1;
    public static final int TYPE_GOODS = 0;

    final ShopAdapter owner;
    public int type;
    public Object data;

    public ShopListItem(ShopAdapter shopadapter, int type, Object data) {
        owner = shopadapter;
        this.type = type;
        this.data = data;

    }
}
