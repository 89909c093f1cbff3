/*
 * Shows the async-list-error toast on the owning callback's activity; ListLoadCallback posts one
 * shared instance for each error, exception and failure.
 */
package com.valtalin.surveillance;

import com.bratelio.vanke.sunan.mobile.R;

class ListErrorRunnable implements Runnable
{
	final ListLoadCallback owner;
	ListErrorRunnable(ListLoadCallback callback)
	{
		owner = callback;
	}
	@Override
	public void run()
	{
		owner.activity.showInfoToast(owner.activity.getString(R.string.tip_async_list_error));
	}
}
