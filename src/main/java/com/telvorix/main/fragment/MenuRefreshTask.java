/*
 * Rebuilds a MenuView's contents when run; MenuView posts it after clearing its children on an
 * EventList event.
 */
package com.telvorix.main.fragment;

class MenuRefreshTask implements Runnable
{
    private final MenuView menuView;

    MenuRefreshTask(MenuView paramMenuView)
    {
        this.menuView = paramMenuView;
    }

    @Override
    public void run()
    {
        this.menuView.initView(this.menuView.getContext());
    }
}
