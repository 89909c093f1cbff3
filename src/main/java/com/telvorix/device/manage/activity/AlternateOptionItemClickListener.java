/*
 * Handles a tap in a list-select dialog: it closes the dialog and writes the chosen option string
 * into the activity's modelValue text field.
 */
package com.telvorix.device.manage.activity;

import android.view.View;
import android.widget.AdapterView;

import com.telvorix.smartcontrols.dialogs.ListSelectDialog;

class AlternateOptionItemClickListener
  implements AdapterView.OnItemClickListener
{
  final AddManuallyActivity activity;
  final ListSelectDialog dialog;
  final String options[];

  @Override
  public void onItemClick(AdapterView adapterview, View view, int i, long l)
  {
      // The tapped position indexes options directly, so the array must match the dialog's rows in
      // order and length, and a position past its end throws.
      dialog.dismiss();
      activity.modelValue.setText(options[i]);
  }

  
  AlternateOptionItemClickListener(AddManuallyActivity addmanuallyactivity, ListSelectDialog listselectdialog, String as[])
  {
      super();
      activity = addmanuallyactivity;
      dialog = listselectdialog;
      options = as;
  }
}
