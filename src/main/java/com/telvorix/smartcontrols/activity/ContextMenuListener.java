/*
 * Builds the long-press context menu for a scene command row, and records on the activity which
 * row was pressed before adding the delete and modify items.
 */
package com.telvorix.smartcontrols.activity;

import android.view.ContextMenu;
import android.view.Menu;
import android.view.View;

class ContextMenuListener implements View.OnCreateContextMenuListener {

    /**
     * 外部类引用
     */
    final SceneModeDetailsActivity activity;

    ContextMenuListener(SceneModeDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // The view's tag must hold an Integer row index. Menu item ids 1 and 2 tell delete and
        // modify apart when an item is chosen.
        activity.selectedIndex = (Integer) v.getTag();
        menu.add(Menu.NONE, 1, Menu.NONE, "删除");
        menu.add(Menu.NONE, 2, Menu.NONE, "修改");
    }
}
