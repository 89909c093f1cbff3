/*
 * Full-screen popup on a translucent grey backdrop that shows a list of id and text items. It
 * forwards item taps to a registered ItemClickListener, together with the tapped index. It is also
 * the list view's click callback, so the list's action click dismisses the popup if it is showing.
 */
package com.telvorix.base.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.telvorix.device.manage.view.ItemClickCallback;
import com.telvorix.device.manage.view.ItemListView;
import com.bratelio.vanke.sunan.mobile.R;

public class ItemPopupWindow extends PopupWindow implements ItemClickCallback {

	private int[] itemIds = null;
	private String[] itemTexts = null;
	private ItemClickListener listener = null;
	
	public ItemPopupWindow(Context context, int[] itemIds, String[] itemTexts) {
		super(context);

		// Null or mismatched arrays leave the popup unconfigured: no size, background or content
		// view is set, and the fields stay null.
		if (itemIds == null || itemTexts==null || itemIds.length!=itemTexts.length) {
			return;
		}
		
		this.itemIds = itemIds;
		this.itemTexts = itemTexts;
		
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT); 
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);  
          
        // 设置popWindow获取焦点可以与用户交互，默认是不响应的。  
        setFocusable(true);  
        setOutsideTouchable(true);  
        setBackgroundDrawable(new ColorDrawable(0xaa4a4a4a));  
          
        // 设置这个弹出框显示的动画效果
        setAnimationStyle(R.style.popupWindow ); 
		
	    ItemListView curView = new ItemListView(context, itemIds, itemTexts);
	    curView.setOnItemClickListener(this);
		setContentView(curView );
	}

	@Override
	public void onActionClick() {
		if (this.isShowing()) {
			this.dismiss();
		}
	}

	@Override
	public void onItemClick(View view, int index) {
		// Without a listener, item taps do nothing and the popup stays open.
		if (listener != null) {
			listener.onItemClick(this, index);
		}
		
	}

	public void setItemClickListener(ItemClickListener listener) {
		this.listener = listener;
	}
	
}
