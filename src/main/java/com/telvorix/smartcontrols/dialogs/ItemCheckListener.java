/*
 * Copies each checkbox toggle into the adapter's checked array, at the row position stored in the
 * checkbox tag.
 */
package com.telvorix.smartcontrols.dialogs;

import android.widget.CompoundButton;

class ItemCheckListener implements CompoundButton.OnCheckedChangeListener {
    final MultipleDialogAdapter adapter;

    ItemCheckListener(MultipleDialogAdapter multipleDialogAdapter) {
        this.adapter = multipleDialogAdapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The tag must be the Integer that getView sets. A missing tag fails when it is unboxed.
        int index = (Integer) buttonView.getTag();
        adapter.checked[index] = isChecked;
    }
}
