/*
 * Drives the family screen under Robolectric against the StandIn server and checks both what the
 * screen shows and what the server records. Each test first calls openFamily, which resets
 * StandIn, signs in, opens the family module and waits for the member tiles. The helpers tile and
 * names read the screen through each tile's R.id.textView1 label. tapBar, openMenuEntry and decode
 * act on the bottom action bar, the title menu and the house-code picture. Results are then
 * checked against StandIn's status JSON or request log, and tearDown finishes the app before
 * stopping StandIn.
 */
package com.telvorix.family.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratelio.vanke.sunan.mobile.R;
import com.bratelio.vanke.sunan.mobile.host.AppHost;
import com.bratelio.vanke.sunan.mobile.host.StandIn;
import com.telvorix.family.view.MemberItemView;
import com.telvorix.main.fragment.CommunitySteps;
import com.telvorix.vlink.activity.ChatActivity;
import com.telvorix.vlink.bean.UserBean;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.util.function.Function;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The family screen ("一家人", the home page's module) of the owner of H0001: members, roles, the house's name and code, invitations. */
@RunWith(RobolectricTestRunner.class)
public class FamilyActivityTest {

    /**
     * Created anew for each test in setUp; the static helpers take it as a parameter rather than
     * reading this field.
     */
    private AppHost host;

    @Before
    public void setUp() {
        host = new AppHost();
    }

    @After
    public void tearDown() {
        // Finishes the screens this test opened; this happens before StandIn is stopped on the
        // next line.
        CommunitySteps.end(host);
        // these tests change who lives in the house: the next test gets the server as shipped
        StandIn.stop();
    }

    private static FamilyActivity openFamily(AppHost host) {
        // StandIn.fresh runs before sign-in, so the app's first requests already go to the state
        // it sets up.
        StandIn.fresh();
        CommunitySteps.signIn(host);
        FamilyActivity family = CommunitySteps.openModule(host, "family", FamilyActivity.class);
        // Fails the test after 5000 ms unless the tile of 体验用户 has appeared, so every test starts
        // from a listed family.
        assertTrue("the members are listed", host.runUntil(a -> tile(family, "体验用户") != null, 5000));
        host.run(500); // with the relay link up, the service fetches the members once more
        return family;
    }

    /** The member tile showing this name, or null. */
    static MemberItemView tile(FamilyActivity family, String name) {
        // Scans memberViews in order; contentEquals accepts any CharSequence the label holds, and
        // with duplicate names the earlier tile wins.
        for (MemberItemView v : family.memberViews) {
            if (name.contentEquals(((TextView) v.findViewById(R.id.textView1)).getText())) {
                return v;
            }
        }
        return null;
    }

    /** The names in one section (R.id.administrator_content or R.id.family_content), top to bottom. */
    static String names(FamilyActivity family, int section) {
        ViewGroup g = family.findViewById(section);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < g.getChildCount(); i++) {
            // A comma goes only between names: two children give "QQ用户,体验用户" with no trailing
            // comma. An empty section gives "", which the push test expects for the
            // administrators.
            sb.append(sb.length() == 0 ? "" : ",").append(((TextView) g.getChildAt(i).findViewById(R.id.textView1)).getText());
        }
        return sb.toString();
    }

    private static void tapBar(AppHost host, FamilyActivity family, int id) {
        // The bar must be visible before the tap, so a user whose bar stays GONE fails here and
        // not at a later dialog check.
        assertEquals(View.VISIBLE, family.memberButtomView.getVisibility());
        family.memberButtomView.findViewById(id).performClick();
        // Gives the tap 200 ms to open its confirmation dialog.
        host.run(200);
    }

    @Test
    public void theOwnerPromotesDemotesAndRemovesMembersAndChatsWithOne() {
        FamilyActivity family = openFamily(host);
        // Starting state: one administrator and two family members, in this order.
        assertEquals("演示用户", names(family, R.id.administrator_content));
        assertEquals("QQ用户,体验用户", names(family, R.id.family_content));

        tile(family, "体验用户").performClick();
        // Selecting a tile that is not an administrator labels the bar's family_title button as
        // promotion.
        assertEquals("升级为管理员", ((TextView) family.memberButtomView.findViewById(R.id.family_title)).getText().toString());
        tapBar(host, family, R.id.family_title);
        assertNotNull(CommunitySteps.findShown(family, "确定把[体验用户]设置为管理员吗?"));
        CommunitySteps.tapText(host, "确认设置");
        // The promoted member is appended after 演示用户 in the administrator section.
        assertTrue(host.runUntil(a -> names(family, R.id.administrator_content).equals("演示用户,体验用户"), 5000));

        tile(family, "体验用户").performClick();
        // The same family_title button on an administrator now offers demotion, confirmed with
        // 确认移除. The demoted member returns at the head of the family section, before QQ用户.
        tapBar(host, family, R.id.family_title);
        CommunitySteps.tapText(host, "确认移除");
        assertTrue(host.runUntil(a -> names(family, R.id.family_content).equals("体验用户,QQ用户"), 5000));

        tile(family, "QQ用户").performClick();
        // imageView2 on the bar is the delete action for the selected member.
        tapBar(host, family, R.id.imageView2);
        assertNotNull(CommunitySteps.findShown(family, "确认要删除[QQ用户]吗?"));
        CommunitySteps.tapText(host, "确定");
        assertTrue(host.runUntil(a -> names(family, R.id.family_content).equals("体验用户"), 5000));
        assertFalse("the stand-in no longer lists QQ用户 in H0001",
                StandIn.control("status").matches("(?s).*\"username\":\"qq_3\"[^}]*\"houses\":\\[\"H0001\"\\].*"));

        // the selected tile's chat icon opens a chat with that member
        MemberItemView member = tile(family, "体验用户");
        member.performClick();
        // The tile is clicked first so it is selected; then its own imageView1 icon is tapped.
        member.findViewById(R.id.imageView1).performClick();
        boolean chat = host.runUntilShown(ChatActivity.class, 10000);
        assertTrue(host.describe(), chat);
        UserBean with = host.current().getIntent().getParcelableExtra("USERBEAN");
        // The test expects the chat's USERBEAN extra to carry id 4 for the 体验用户 tile.
        assertEquals(4, with.getId());
    }

    /** The text a QR code picture holds. */
    static String decode(Bitmap bitmap) throws Exception {
        // Copies the bitmap's ARGB pixels row by row, with a stride equal to the width, into one
        // array.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // HybridBinarizer thresholds the luminance and MultiFormatReader tries the formats it
        // knows. A picture with no readable code throws, which the refresh wait below counts as
        // unchanged.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    /** Opens the title's menu and taps one of its entries (family.renameLayout, qrCodeLayout, invitePhoneLayout). */
    private static void openMenuEntry(AppHost host, FamilyActivity family, Function<FamilyActivity, View> entry) {
        // The title's right button opens popupWindow, which must be showing before an entry is
        // clicked. Each click is followed by 200 ms, so the menu and then the entry's dialog or
        // popup appear.
        family.getTitleBar().getBtn_right().performClick();
        host.run(200);
        assertTrue(family.popupWindow.isShowing());
        entry.apply(family).performClick();
        host.run(200);
    }

    @Test
    public void theHouseIsRenamedShowsItsCodeAndGainsAMemberInvitedByPhone() throws Exception {
        FamilyActivity family = openFamily(host);

        openMenuEntry(host, family, f -> f.renameLayout);
        ((EditText) CommunitySteps.shownDialog().findViewById(R.id.clear_et)).setText("阳光小家");
        // Saving the new name must produce the 修改成功 notice and also reach StandIn's record as the
        // house's nickname.
        CommunitySteps.pressText(host, "确定");
        assertTrue(CommunitySteps.waitForText(host, "修改成功", 5000));
        assertTrue(StandIn.control("status").contains("\"nickname\":\"阳光小家\""));

        // the house's code: shown, then refreshed to a new one (both name the house by its new nickname)
        openMenuEntry(host, family, f -> f.qrCodeLayout);
        // The house-code window replaces the menu as the shadow application's latest popup window.
        // Waiting until the latest is no longer popupWindow means the code window is open.
        assertTrue(host.runUntil(a -> shadowOf(host.application()).getLatestPopupWindow() != family.popupWindow, 5000));
        View codeView = shadowOf(host.application()).getLatestPopupWindow().getContentView();
        ImageView image = codeView.findViewById(R.id.imageView1);
        String first = decode(((BitmapDrawable) image.getDrawable()).getBitmap());
        // The decoded text must end with name=阳光小家; the \w+ after K accepts whatever code the
        // server issued.
        assertTrue(first, first.matches("http://qr\\.example\\?type=k&data=K\\w+&name=阳光小家"));
        codeView.findViewById(R.id.refresh_qrcode).performClick();
        // Decodes again until the text differs from the first one. A decode that throws keeps the
        // loop waiting rather than failing the test.
        assertTrue(host.runUntil(a -> {
            try {
                return !first.equals(decode(((BitmapDrawable) image.getDrawable()).getBitmap()));
            } catch (Exception e) {
                return false;
            }
        }, 5000));
        // The code window is dismissed so the next openMenuEntry starts from the menu.
        shadowOf(host.application()).getLatestPopupWindow().dismiss();
        host.run(500);

        // an unknown number gets the code's message; a known one is looked up, then added as a member
        openMenuEntry(host, family, f -> f.invitePhoneLayout);
        Dialog invite = CommunitySteps.shownDialog();
        ((EditText) invite.findViewById(R.id.clear_et)).setText("13900000009");
        // 13900000009 belongs to no user, so the dialog's textView1 shows 查找用户失败.
        CommunitySteps.tapText(host, "确定");
        assertTrue(host.runUntil(a -> "查找用户失败".contentEquals(((TextView) invite.findViewById(R.id.textView1)).getText()), 5000));
        ((EditText) invite.findViewById(R.id.clear_et)).setText("13800000002");
        CommunitySteps.tapText(host, "确定");
        assertTrue(CommunitySteps.waitForText(host, "确认添加", 5000));
        // The user behind 13800000002 is shown only as a masked name before adding.
        assertEquals("*****人", ((TextView) invite.findViewById(R.id.textView1)).getText().toString());
        CommunitySteps.pressText(host, "确认添加");
        assertTrue(CommunitySteps.waitForText(host, "添加成功", 5000));
        // The added member is appended after the existing two, under the name 家人.
        assertEquals("QQ用户,体验用户,家人", names(family, R.id.family_content));
        assertTrue(StandIn.control("status").matches("(?s).*\"username\":\"demo02\"[^}]*\"houses\":\\[\"H0001\"\\].*"));
    }

    @Test
    public void theInviteNumberIsCheckedAndAnOccupantIsNotAddedTwice() {
        FamilyActivity family = openFamily(host);
        openMenuEntry(host, family, f -> f.invitePhoneLayout);
        Dialog invite = CommunitySteps.shownDialog();
        TextView hint = invite.findViewById(R.id.textView1);
        // Tapping 确定 with an empty field replaces the hint with a request for the number; it is
        // checked right after the tap, with no wait.
        CommunitySteps.tapText(host, "确定");
        assertEquals("请输入您家人注册时使用的手机号", hint.getText().toString());
        ((EditText) invite.findViewById(R.id.clear_et)).setText("2380000000");
        // Ten digits starting with 2 fail the number format check and give 请输入正确的手机号.
        CommunitySteps.tapText(host, "确定");
        assertEquals("请输入正确的手机号", hint.getText().toString());
        ((EditText) invite.findViewById(R.id.clear_et)).setText("13800000001");
        CommunitySteps.tapText(host, "确定");
        // 13800000001 is found and offered for adding. Confirming it ends with TA已经是家庭成员, and the
        // administrator section must stay unchanged.
        assertTrue(CommunitySteps.waitForText(host, "确认添加", 5000));
        CommunitySteps.pressText(host, "确认添加");
        assertTrue(CommunitySteps.waitForText(host, "TA已经是家庭成员", 10000));
        assertEquals("演示用户", names(family, R.id.administrator_content));
    }

    @Test
    public void aFamilyPushForThisHouseRefetchesTheMembers() {
        FamilyActivity family = openFamily(host);
        // another owner makes this user a plain member: the server pushes FAMILY for this house
        int before = StandIn.log().length();
        StandIn.control("family", "user", "demo01", "house_id", "H0001", "role", "2", "from", "4");
        // After the push the signed-in user 演示用户 heads the family section, and the administrator
        // section must be empty.
        assertTrue(host.runUntil(a -> names(family, R.id.family_content).equals("演示用户,QQ用户,体验用户"), 5000));
        assertEquals("", names(family, R.id.administrator_content));
        assertTrue("the members are fetched again", StandIn.log().substring(before).contains("GET /api/dwellings/get_occupants"));
    }

    @Test
    public void aMemberOnlySelectsTilesAndCannotInvite() {
        FamilyActivity family = openFamily(host);
        StandIn.control("family", "user", "demo01", "house_id", "H0001", "role", "2", "from", "4");
        // The same push sets currentMember's role to 2; the test waits for that before tapping.
        assertTrue(host.runUntil(a -> family.currentMember.getRole() == 2, 5000));
        tile(family, "QQ用户").performClick();
        assertTrue(tile(family, "QQ用户").isSelected());
        // With role 2 a tap still selects the tile, but the action bar stays GONE.
        assertEquals(View.GONE, family.memberButtomView.getVisibility());
        family.getTitleBar().getBtn_right().performClick();
        host.run(200);
        // The title menu still opens, but both the house-code and invite entries are hidden.
        assertEquals(View.GONE, family.qrCodeLayout.getVisibility());
        assertEquals(View.GONE, family.invitePhoneLayout.getVisibility());
    }
}
