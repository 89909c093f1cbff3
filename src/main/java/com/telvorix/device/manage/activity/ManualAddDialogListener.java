/*
 * Handles the two buttons of a text-input dialog for AddManuallyActivity. onConfirm only closes
 * the dialog. onCancel copies non-empty input into the activity's ipValue view and closes it, or
 * keeps the dialog open with its input refocused when the text is empty.
 */
package com.telvorix.device.manage.activity;

import android.text.TextUtils;

import com.telvorix.base.widget.DialogClickListener;
import com.telvorix.base.widget.MessageDialog;
import com.telvorix.smartcontrols.dialogs.EditTextDialog;

class ManualAddDialogListener
  implements DialogClickListener
{
	final AddManuallyActivity activity;

  @Override
  public void onConfirm(MessageDialog messageDialog)
  {
      messageDialog.dismiss();
  }

  @Override
  public void onCancel(MessageDialog messageDialog)
  {
      // The cast requires this listener to be attached only to an EditTextDialog.
      String text = ((EditTextDialog)messageDialog).getInputText();
      if(!TextUtils.isEmpty(text))
      {
          activity.ipValue.setText(text);
          messageDialog.dismiss();
          return;
      } else
      {
          ((EditTextDialog)messageDialog).focusInput();
          return;
      }
  }
  
  ManualAddDialogListener(AddManuallyActivity addmanuallyactivity)
  {
      super();
      activity = addmanuallyactivity;
  }
}
