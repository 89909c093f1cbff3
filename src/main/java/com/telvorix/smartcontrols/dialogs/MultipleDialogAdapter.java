/*
 * Backs a list of labelled checkboxes with a string array of labels and a parallel boolean array
 * of check states. getView reuses rows through an ItemViewHolder stored as the row tag. One shared
 * ItemCheckListener writes every toggle back into the checked array, and getChecked hands that
 * array back to the caller.
 */
package com.telvorix.smartcontrols.dialogs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.bratelio.vanke.sunan.mobile.R;

class MultipleDialogAdapter extends BaseAdapter {
    final MultiChoiceDialog host;
    private String[] items;
    /**
     * This is the array passed to the constructor, so toggles are visible to any holder of it. It
     * must be at least as long as items.
     */
    boolean[] checked;

    private CompoundButton.OnCheckedChangeListener checkListener = new ItemCheckListener(this);

    MultipleDialogAdapter(MultiChoiceDialog multiChoiceDialog,String[] items, boolean[] checked) {
        this.host = multiChoiceDialog;
        this.items = items;
        this.checked = checked;

    }

    public boolean[] getChecked() {
        return checked;
    }

    @Override
    public int getCount() {
        // A null items array shows an empty list instead of failing.
        return items == null ? 0 : items.length;
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder viewHolder;
        if (convertView == null) {
            convertView = host.getInflater().inflate(R.layout.multiple_dialog_item, null);
            viewHolder = new ItemViewHolder(host);
            viewHolder.label = (TextView) convertView.findViewById(R.id.textView1);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox1);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ItemViewHolder) convertView.getTag();
        }
        viewHolder.label.setText(items[position]);
        // Detaching the listener first matters on a recycled row. Otherwise setChecked would fire
        // it with the old position still in the tag, and this row's state would be written over
        // the previous row's entry.
        viewHolder.checkBox.setOnCheckedChangeListener(null);
        viewHolder.checkBox.setChecked(checked[position]);
        viewHolder.checkBox.setOnCheckedChangeListener(checkListener);
        // The position is tagged after the listener is reattached, so later taps write to this
        // row's index.
        viewHolder.checkBox.setTag(Integer.valueOf(position));
        return convertView;
    }

}
