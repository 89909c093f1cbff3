/*
 * A single-line form field whose icon, input type, hint and required status depend on the
 * message's sub type, with validation that reports problems over EventBus. setup inflates the
 * layout and picks an icon, plus a phone input type for sub type 2. It also sets the hint from the
 * message tip and attaches an OrderableTextWatcher. validate skips optional fields, then checks
 * that the text is not empty, matches the allowed characters and, for phone fields, has a
 * mobile-number format; on failure it marks the input selected and focused.
 */
package com.valtalin.commerce.ui.view;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtalin.commerce.core.message.Message2;
import com.valtalin.commerce.core.state.Status;
import com.telvorix.util.PhoneValidator;
import com.bratelio.vanke.sunan.mobile.R;

import java.util.regex.Pattern;

public class OrderableTextFieldView extends FrameLayout implements Validatable {
    private Pattern allowedPattern = Pattern
            .compile("^[A-Za-z0-9\\u4e00-\\u9fa5\\-\\(\\)_\\[\\]\\?\\.\\,\\'\\&\\*\\^\\%\\$\\#\\@\\!\\~\\:\\;\\`/\\\"\\\"\\\\]+$");

    private Message2 fieldInfo;
    EditText input;

    public OrderableTextFieldView(Context context, Message2 fieldInfo) {
        super(context);
        setup(fieldInfo);
    }

    private void setup(Message2 fieldInfo) {
        this.fieldInfo = fieldInfo;
        inflate(getContext(), R.layout.cm_orderable_text_field_layout, this);
        ImageView icon = (ImageView) findViewById(R.id.cm_orderable_layout_icon);
        this.input = ((EditText) findViewById(R.id.cm_orderable_layout_text));
        // Sub type 1 is the optional field and also gets a marker text; sub type 4 and unknown
        // values keep the layout's default icon.
        switch (fieldInfo.getSubType()) {
        case 1:
            icon.setImageResource(R.mipmap.cm_shop_gold_address);
            TextView tv = (TextView) findViewById(R.id.cm_orderable_layout_mark_text);
            tv.setText(getContext().getText(R.string.cm_orderable_options_text));
            break;
        case 2:
            icon.setImageResource(R.mipmap.icon_mobile);
            this.input.setInputType(InputType.TYPE_CLASS_PHONE);
            break;
        case 3:
            icon.setImageResource(R.mipmap.icon_username);
            break;
        case 4:
        default:
            break;
        }
        this.input.setHint(this.fieldInfo.getTip());
        this.input.addTextChangedListener(new OrderableTextWatcher(this));
    }

    @Override
    public boolean validate() {
        if (isOptionField()) {
            return true;
        }
        String text = getText();
        boolean valid = !TextUtils.isEmpty(text);
        if (valid) {
            // The two checks are independent, so a phone field with disallowed characters and a
            // bad number posts both status messages.
            if (!this.allowedPattern.matcher(text).matches()) {
                de.greenrobot.event.EventBus.getDefault().post(new Status("输入了不正确的特殊字符", 1));
                this.input.setSelected(true);
                this.input.requestFocus();
                valid = false;
            }
            if (isPhoneField() && !PhoneValidator.isMobileNumber(text)) {
                de.greenrobot.event.EventBus.getDefault().post(new Status("请认真填写表单", 1));
                this.input.setSelected(true);
                this.input.requestFocus();
                valid = false;
            }
            // Clears the selected highlight left by an earlier failed validation when the text now
            // passes.
            this.input.setSelected(!valid);
        } else {
            this.input.setSelected(true);
            this.input.requestFocus();
            de.greenrobot.event.EventBus.getDefault().post(new Status("请认真填写表单", 1));
        }
        return valid;
    }

    public boolean isOptionField() {
        return this.fieldInfo.getSubType() == 1;
    }

    public boolean isPhoneField() {
        return this.fieldInfo.getSubType() == 2;
    }

    public boolean isNameField() {
        return this.fieldInfo.getSubType() == 3;
    }

    public boolean isIdField() {
        return this.fieldInfo.getSubType() == 4;
    }

    public String getText() {
        return this.input.getText().toString();
    }
}
