/*
 * Drag controller for the room list that limits dragging around the adapter's selected position.
 * Drags start only at or below that row. The floating view grows taller as the finger moves right
 * of the list's centre. The float is held on the side of the selected row where the drag began.
 */
package com.valtalin.control.ui.setting.activity;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;

class RoomDragController extends DragSortController
{
    /**
     * Copied from the adapter once in the constructor, so later changes to the adapter's value are
     * not seen here.
     */
    private int selectedPosition;
    /**
     * Height of the float view at its first drag callback, used as the base for stretching; -1
     * means not yet measured.
     */
    private int cachedItemHeight;
    private int dragPosition;
    final RoomSettingActivity activity;

    public RoomDragController(RoomSettingActivity roomsettingactivity, DragSortListView dragsortlistview)
    {
        super(dragsortlistview);
        selectedPosition = -1;
        cachedItemHeight = -1;
        dragPosition = -1;
        activity = roomsettingactivity;
        selectedPosition = roomsettingactivity.adapter.getSelectedPosition();
    }

    @Override
    public int startDragPosition(MotionEvent event)
    {
        int i = dragHandleHitPosition(event);
        int j = -1;
        // Rows above selectedPosition return -1, which refuses the drag; with selectedPosition at
        // -1, every hit passes to the superclass.
        if(i >= selectedPosition)
            j = super.startDragPosition(event);
        return j;
    }

    @Override
    public View onCreateFloatView(int i)
    {
        dragPosition = i;
        return super.onCreateFloatView(i);
    }

    @Override
    public void onDragFloatView(View view, Point point, Point point1)
    {
        int i = activity.listView.getFirstVisiblePosition();
        int j = activity.listView.getDividerHeight();
        if(cachedItemHeight == -1)
            cachedItemHeight = view.getHeight();
        // Null when the selected row is scrolled off-screen, in which case no clamping is done.
        View view1 = activity.listView.getChildAt(selectedPosition - i);
        if(point1.x > activity.listView.getWidth() / 2)
        {
            // f measures the distance past the centre in fifths of the width; e.g. width 1000 and
            // x 800 give 300/200 = 1.5, so the height becomes 1.5 times the cached height. For f
            // below 1, Math.max keeps the cached height.
            float f = (float)(point1.x - activity.listView.getWidth() / 2) / (float)(activity.listView.getWidth() / 5);
            ViewGroup.LayoutParams layoutparams = view.getLayoutParams();
            layoutparams.height = Math.max(cachedItemHeight, (int)(f * (float)cachedItemHeight));
            view.setLayoutParams(layoutparams);
        }
        if(view1 != null)
            if(dragPosition > selectedPosition)
            {
                // The drag started below the selected row, so the float's top is kept at least one
                // divider below that row's bottom.
                int l = j + view1.getBottom();
                if(point.y < l)
                    point.y = l;
            } else
            {
                // The drag started above the selected row, so the float's bottom is kept one
                // divider above that row's top.
                int k = view1.getTop() - j - view.getHeight();
                if(point.y > k)
                    point.y = k;
            }
    }
}
