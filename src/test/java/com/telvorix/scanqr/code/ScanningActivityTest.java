package com.telvorix.scanqr.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.bratelio.vanke.sunan.mobile.R;
import com.bratelio.vanke.sunan.mobile.host.AppHost;
import com.bratelio.vanke.sunan.mobile.host.StandIn;
import com.telvorix.base.widget.MainBottomGroupView;
import com.telvorix.main.activity.MainActivity;
import com.telvorix.main.fragment.CommunitySteps;
import com.telvorix.util.QrCodeUtils;

import cn.hugo.android.scanner.ScanFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The QR scan screen (the main screen's scan button): a house code pairs, a link is asked for and opened, other text is shown. */
@RunWith(RobolectricTestRunner.class)
public class ScanningActivityTest {

    private AppHost host;

    @Before
    public void setUp() {
        host = new AppHost();
    }

    @After
    public void tearDown() {
        ScanFragment.setStandInImage(null);
        CommunitySteps.end(host);
        // the pairing adds a user to the house: the next test gets the server as shipped
        StandIn.stop();
    }

    /** Signs in, points the scanner at a picture of this text and taps the scan button. */
    private ScanningActivity scan(String user, String password, String text) {
        MainActivity main = CommunitySteps.signIn(host, user, password);
        // The scanner reads this 400 by 400 picture in place of a camera frame.
        ScanFragment.setStandInImage(QrCodeUtils.createQrBitmap(text, 400, 400));
        main.findViewById(R.id.image_right_icon).performClick();
        // The scan button on the main screen opens ScanningActivity.
        assertTrue(host.runUntilShown(ScanningActivity.class, 5000));
        return (ScanningActivity) host.current();
    }

    @Test
    public void aHouseCodePairsTheUserWithTheHouseAndReloadsTheConfiguration() {
        // Starts from reset server data, so demo02 is not yet in house H0001.
        StandIn.fresh();
        scan("demo02", "secret2", "http://qr.example?type=k&data=QR-H0001&name=阳光小家");
        assertTrue(CommunitySteps.waitForText(host, "您即将和房屋进行配对", 5000));
        CommunitySteps.tapText(host, "确定配对");
        assertTrue("the configuration is loaded and the main screen has a home tab", host.runUntil(a -> a instanceof MainActivity
                && ((MainBottomGroupView) a.findViewById(R.id.mainBottomGroupView1)).getChildCount() == 4, 30000));
        // (?s) lets . cross line breaks, and [^}]* keeps the username and houses in the same
        // object. The result must show demo02 with houses being exactly ["H0001"].
        assertTrue(StandIn.control("status").matches("(?s).*\"username\":\"demo02\"[^}]*\"houses\":\\[\"H0001\"\\].*"));
    }

    @Test
    public void aCodeOfAHouseTheUserLivesInOrAnUnknownOneDoesNotPair() {
        // demo01 is expected to live in H0001 already, so pairing with it is turned down.
        scan("demo01", "secret1", "http://qr.example?type=k&data=QR-H0001&name=阳光小家");
        assertTrue(CommunitySteps.waitForText(host, "确定配对", 5000));
        CommunitySteps.pressText(host, "确定配对");
        assertTrue(CommunitySteps.waitForText(host, "当前用户已经和该房间配对，无须再次配对.", 5000));
        // After the message the scan screen closes by itself and the main screen returns.
        assertTrue("the screen closes a moment later", host.runUntilShown(MainActivity.class, 5000));

        ScanFragment.setStandInImage(QrCodeUtils.createQrBitmap("http://qr.example?type=k&data=K000000&name=x", 400, 400));
        // The current activity is the main screen again, so its scan button is used for the second
        // scan.
        host.current().findViewById(R.id.image_right_icon).performClick();
        assertTrue(CommunitySteps.waitForText(host, "确定配对", 5000));
        CommunitySteps.pressText(host, "确定配对");
        assertTrue(CommunitySteps.waitForText(host, "配对的过程中，出现错误，请再次尝试.", 5000));
    }

    @Test
    public void aLinkIsAskedForAndOpened() {
        scan("demo01", "secret1", "https://example.org/welcome");
        assertTrue(CommunitySteps.waitForText(host, "打开网页", 5000));
        View open = CommunitySteps.findShown(host.current(), "确认访问");
        assertNotNull(open);
        open.performClick();
        // peekNextStartedActivity returns the intent the app tried to start, so the test can check
        // it was an ACTION_VIEW for the scanned address.
        Intent view = shadowOf(host.application()).peekNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.org/welcome", view.getDataString());
        assertTrue(host.runUntilShown(MainActivity.class, 5000));
    }

    @Test
    public void otherTextIsShown() {
        scan("demo01", "secret1", "门牌 3-1-1201");
        assertTrue(CommunitySteps.waitForText(host, "二维码内容", 5000));
        // Text that is not a link is shown as it was decoded.
        assertNotNull(CommunitySteps.findShown(host.current(), "门牌 3-1-1201"));
        CommunitySteps.tapText(host, "确认");
        assertTrue(host.runUntilShown(MainActivity.class, 5000));
    }
}
