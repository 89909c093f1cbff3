/*
 * Robolectric test of the booking form of a shop that takes bookings, whose fields come from the
 * shop's configure items. It signs in, opens the shop from the business list and waits for the
 * form's title. It first submits with the name left empty and expects a refusal, the empty field
 * marked, and the form still in front. It then fills the name, picks a service mode and submits,
 * expecting the chat with the owner (user 5) to open with the booking already written into its
 * input box.
 */
package com.valtalin.commerce.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.baidu.location.LocationClient;
import com.bratelio.vanke.sunan.mobile.R;
import com.bratelio.vanke.sunan.mobile.host.AppHost;
import com.telvorix.main.activity.MainActivity;
import com.telvorix.main.fragment.CommunitySteps;
import com.telvorix.vlink.activity.ChatActivity;
import com.telvorix.vlink.bean.UserBean;
import com.valtalin.commerce.ui.view.DateTimeSelectorView;
import com.valtalin.commerce.ui.view.OrderableTextFieldView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The booking form of a shop that takes bookings (洁家家政, operation 1), built from the shop's configure items. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp") // a tall phone: the whole form on one screen
public class OrderableShopActivityTest {

    private AppHost host;

    @Before
    public void setUp() {
        host = new AppHost();
        // A fixed location is set before every test and cleared in tearDown, so it does not carry
        // over into other tests.
        LocationClient.setStandInLocation(31.3000, 120.6000);
    }

    @After
    public void tearDown() {
        LocationClient.clearStandInLocation();
        CommunitySteps.end(host);
    }

    /** The form's text field whose hint is this (the configure item's tip). */
    private static EditText field(OrderableShopActivity form, String hint) {
        LinearLayout container = form.findViewById(R.id.container);
        // Only direct children of the container that are OrderableTextFieldView are searched, and
        // the first whose hint matches is returned; contentEquals is used because the hint is a
        // CharSequence.
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof OrderableTextFieldView) {
                EditText input = container.getChildAt(i).findViewById(R.id.cm_orderable_layout_text);
                if (hint.contentEquals(input.getHint())) {
                    return input;
                }
            }
        }
        throw new AssertionError("no field " + hint);
    }

    @Test
    public void aMissingFieldIsRefusedAndAGoodFormOpensTheChatWithTheOwnerHoldingTheText() {
        MainActivity main = CommunitySteps.signIn(host);
        CommunitySteps.openBusiness(host, main, "家政", "洁家家政");
        assertTrue(host.runUntilShown(OrderableShopActivity.class, 5000));
        OrderableShopActivity form = (OrderableShopActivity) host.current();
        assertTrue(CommunitySteps.waitForText(host, "预约上门保洁", 5000));
        // Gives the freshly built form 300 ms more on the host before fields are filled.
        host.run(300);

        field(form, "楼号、门牌号").setText("3-1-1201");
        field(form, "手机号").setText("13800000001");
        form.findViewById(R.id.cm_orderable_submit_container).performClick();
        assertTrue("the missing name is refused", CommunitySteps.waitForText(host, "请认真填写表单", 5000));
        // The refused field is marked as selected, which is how the form points out the missing
        // entry.
        assertTrue(field(form, "您的称呼").isSelected());
        assertEquals(OrderableShopActivity.class, host.current().getClass());

        field(form, "您的称呼").setText("张三");
        LinearLayout container = form.findViewById(R.id.container);
        Spinner mode = container.findViewById(R.id.spinner1);
        // Index 1 of the mode spinner is 深度清洁, as the expected chat text shows.
        mode.setSelection(1);
        DateTimeSelectorView when = null;
        // The loop keeps the last DateTimeSelectorView it finds; the form is expected to have one.
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof DateTimeSelectorView) {
                when = (DateTimeSelectorView) container.getChildAt(i);
            }
        }
        // The test never changes the time, so the expected text is the day button's label followed
        // by the preset 9时00分.
        String time = ((Button) when.findViewById(R.id.cm_time_day)).getText() + "9时00分";
        form.findViewById(R.id.cm_orderable_submit_container).performClick();
        assertTrue(host.runUntilShown(ChatActivity.class, 5000));
        ChatActivity chat = (ChatActivity) host.current();
        assertEquals(5, ((UserBean) chat.getIntent().getParcelableExtra("USERBEAN")).getId());
        host.run(300);
        // The chat text lists time, mode, address, name and phone in that order, each on its own
        // line joined by \r\n.
        assertEquals("预约时间:" + time + "\r\n服务方式:深度清洁\r\n地址:3-1-1201\r\n联系人:张三\r\n联系电话:13800000001",
                ((EditText) chat.findViewById(R.id.formclient_text)).getText().toString());
    }
}
