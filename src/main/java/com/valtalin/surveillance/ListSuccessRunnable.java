/*
 * Shows the async-list-success text as a warning toast on the activity of the ListLoadCallback
 * that posted it after a sync with no updates.
 */
package com.valtalin.surveillance;

import com.bratelio.vanke.sunan.mobile.R;

class ListSuccessRunnable implements Runnable
{
	final ListLoadCallback owner;
	ListSuccessRunnable(ListLoadCallback callback)
	{
		owner = callback;
	}
	@Override
	public void run()
	{
		owner.activity.showWarningToast(owner.activity.getString(R.string.tip_async_list_success));
	}
}
