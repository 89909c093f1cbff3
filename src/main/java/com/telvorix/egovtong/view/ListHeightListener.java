/*
 * Copies headerContent's height into the XListView's headerHeight after a layout pass, then
 * unregisters itself so the measurement is taken only once.
 */
package com.telvorix.egovtong.view;

import android.view.ViewTreeObserver;

class ListHeightListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	final XListView listView;

	ListHeightListener(XListView listView)
	{
		this.listView = listView;
	}

	@Override
	public void onGlobalLayout()
	{
		listView.headerHeight = listView.headerContent.getHeight();
		listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
