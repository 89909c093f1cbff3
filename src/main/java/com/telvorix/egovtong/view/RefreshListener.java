/*
 * Callback contract with separate hooks for refreshing and for loading more items.
 */
package com.telvorix.egovtong.view;

public interface RefreshListener
{
	void onRefresh();
	void onLoadMore();
}
