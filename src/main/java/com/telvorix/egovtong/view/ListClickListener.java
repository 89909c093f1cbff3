/*
 * Forwards a click on the attached view to the given XListView's startLoadMore.
 */
package com.telvorix.egovtong.view;

import android.view.View;

class ListClickListener implements View.OnClickListener
{
	final XListView listView;
	ListClickListener(XListView listView)
	{
		this.listView = listView;
	}
	@Override
	public void onClick(View v)
	{
		listView.startLoadMore();
	}
}
