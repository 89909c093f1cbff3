/*
 * Keeps one row's label and checkbox so that a recycled row can skip its view lookups.
 */
package com.telvorix.smartcontrols.dialogs;

import android.widget.CheckBox;
import android.widget.TextView;

class ItemViewHolder {
    TextView label;
    CheckBox checkBox;

    final MultiChoiceDialog owner;

    ItemViewHolder(MultiChoiceDialog multiChoiceDialog) {
        this.owner = multiChoiceDialog;
    }
}
