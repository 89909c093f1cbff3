/*
 * Handles the buttons of the nickname EditTextDialog for one room. The onCancel handler applies
 * the text: empty input refocuses the field and keeps the dialog open. Otherwise it stores the
 * nickname and refreshes the list and global label. onConfirm only dismisses.
 */
package com.valtalin.control.ui.setting.activity;

import android.text.TextUtils;

import com.valtalin.control.ui.setting.room.RoomInfo;
import com.telvorix.base.widget.DialogClickListener;
import com.telvorix.base.widget.MessageDialog;
import com.telvorix.smartcontrols.dialogs.EditTextDialog;

class NameDialogListener
    implements DialogClickListener
{

    final RoomInfo room;
    final RoomSettingActivity activity;

    NameDialogListener(RoomSettingActivity roomsettingactivity, RoomInfo roominfo)
    {
        activity = roomsettingactivity;
        room = roominfo;
    }

    @Override
    public void onCancel(MessageDialog dialog)
    {
    	// The cast holds because showNameDialog attaches this listener only to an EditTextDialog.
    	final EditTextDialog dlg = (EditTextDialog) dialog ;
    	final String nickname = dlg.getInputText();
    	if(TextUtils.isEmpty(nickname)) {
    		dlg.focusInput();
    	} else {
    		dialog.dismiss();
    		// Changes only the in-memory RoomInfo; nothing is persisted until saveRooms runs.
    		room.setRoomNickname(nickname);
    		activity.refreshRooms();
    	}
    }

    @Override
    public void onConfirm(MessageDialog messagedialog)
    {
        messagedialog.dismiss();
    }
}
