/*
 * Scroll listener that additionally receives clicks on the list's footer button.
 */
package com.telvorix.egovtong.view;

import android.view.View;
import android.widget.AbsListView;

public interface XListViewScrollListener extends AbsListView.OnScrollListener
{

	void onFooterClick(View button);

}
