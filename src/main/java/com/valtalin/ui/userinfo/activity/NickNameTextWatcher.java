/*
 * One watcher shared by the password and nickname fields. After each edit it finds which field
 * changed by comparing the Editable with each field's text. It then clears that field's selected
 * state, which PasswordVerifyCallback sets on a failed check. The field's clear button shows only
 * while the field holds text.
 */
package com.valtalin.ui.userinfo.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

public class NickNameTextWatcher implements TextWatcher {

    final UpdateUserNickNameActivity activity;

    public NickNameTextWatcher(UpdateUserNickNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // An Editable that matches neither field changes nothing.
        if (s.equals(activity.passwordEditText.getText())) {
            activity.passwordEditText.setSelected(false);
            if (s.length() > 0) {
                activity.passwordClearButton.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE instead of GONE keeps the button's space, so the field's layout does
                // not shift when the text empties.
                activity.passwordClearButton.setVisibility(View.INVISIBLE);
            }
        } else if (s.equals(activity.nickNameEditText.getText())) {
            activity.nickNameEditText.setSelected(false);
            if (s.length() > 0) {
                activity.nickNameClearButton.setVisibility(View.VISIBLE);
            } else {
                activity.nickNameClearButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
        int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
