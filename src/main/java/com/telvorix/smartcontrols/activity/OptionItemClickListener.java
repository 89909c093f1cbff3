package com.telvorix.smartcontrols.activity;

import android.view.View;
import android.widget.AdapterView;

class OptionItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * 外部类引用
     */
    final SceneModeDetailsActivity activity;

    OptionItemClickListener(SceneModeDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position must match the order of getOptions(). The option is stored on the
        // activity before the apply and dismiss calls below.
        activity.selectedCommandName = (String) activity.selectedCommand.getValues().get(position);

        activity.applySelectedOption();
        activity.dismissPickerDialogs();
    }
}
