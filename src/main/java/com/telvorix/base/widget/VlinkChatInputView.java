package com.telvorix.base.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import com.telvorix.vlink.widget.RecordButton;
import com.telvorix.vlink.widget.RecordListener;
import com.bratelio.vanke.sunan.mobile.R;

/**
 * Input bar of a chat: a text field or a hold-to-record button, switched by the keyboard/voice
 * button, and a button that sends the typed text, or, while the field is empty, picks a picture.
 * Everything is reported to the PickerCallback: onInput(text), onConfirm() for a picture, and for
 * a recording onShow() at the start, onHide() in the cancel zone, onReset() back out of it and
 * onToggle(send) at the end, send being false when released in the cancel zone.
 */
public class VlinkChatInputView extends LinearLayout implements View.OnClickListener, RecordListener, TextWatcher {

    private PickerCallback event;
    private ViewSwitcher viewSwitcher;
    private EditText inputText;
    private Button sendButton;
    private Button keyboardButton;
    private RecordButton recordButton;
    private boolean cancelled = false;

    public VlinkChatInputView(Context context) {
        super(context);
        init(context);
    }

    public VlinkChatInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.vlink_chat_input_view, this);
        viewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
        inputText = (EditText) findViewById(R.id.formclient_text);
        sendButton = (Button) findViewById(R.id.formclient_btsend);
        keyboardButton = (Button) findViewById(R.id.keyboard_button);
        recordButton = (RecordButton) findViewById(R.id.voice_button);
        sendButton.setOnClickListener(this);
        keyboardButton.setOnClickListener(this);
        inputText.addTextChangedListener(this);
        recordButton.setRecordButtonEvent(this);
    }

    public void setEvent(PickerCallback event) {
        this.event = event;
    }

    public void clearInput() {
        inputText.setText("");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.keyboard_button) {
            // The first child is the text field, the second the record button.
            if (viewSwitcher.getDisplayedChild() == 0) {
                viewSwitcher.setDisplayedChild(1);
                keyboardButton.setText("键盘");
            } else {
                viewSwitcher.setDisplayedChild(0);
                keyboardButton.setText("语音");
            }
        } else if (v.getId() == R.id.formclient_btsend && event != null) {
            if (inputText.getText().length() > 0) {
                event.onInput(inputText.getText().toString());
            } else {
                event.onConfirm();
            }
        }
    }

    @Override
    public void onRecordStart() {
        cancelled = false;
        if (event != null) event.onShow();
    }

    @Override
    public void onCancelHint() {
        cancelled = true;
        if (event != null) event.onHide();
    }

    @Override
    public void onResumeHint() {
        cancelled = false;
        if (event != null) event.onReset();
    }

    @Override
    public void onRecordFinish() {
        if (event != null) event.onToggle(!cancelled);
        cancelled = false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        sendButton.setText(s.length() > 0 ? "发送" : "图片");
    }
}
