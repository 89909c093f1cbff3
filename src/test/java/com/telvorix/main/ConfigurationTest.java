/*
 * Signs in as demo01 and follows GetConfActivity until MainActivity appears. It then checks
 * StandIn's log for the house's zip download, and the files and data the house service holds
 * afterwards. A second test makes StandIn answer the download with 500 and checks that the app
 * still reaches the main screen, with fewer tabs. That failure setting is reset in a finally
 * block, whatever the outcome.
 */
package com.telvorix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bratelio.vanke.sunan.mobile.host.AppHost;
import com.bratelio.vanke.sunan.mobile.host.Journeys;
import com.bratelio.vanke.sunan.mobile.host.StandIn;
import com.telvorix.base.activity.BaseActivity;
import com.telvorix.main.activity.GetConfActivity;
import com.telvorix.main.activity.MainActivity;
import com.valtalin.control.core.HouseManageService;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: after sign-in the house configuration is fetched, downloaded and unzipped, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class ConfigurationTest {
    private final AppHost host = new AppHost();

    @After
    public void end() {
        Steps.end(host);
    }

    @Test
    public void downloadsAndUnzipsTheHousesConfiguration() {
        StandIn.start();
        // Counted before sign-in, so the comparison below measures only the downloads this sign-in
        // caused.
        int zips = Steps.calls("/download/houseconf/H0001_v1.zip");
        Journeys.toLoginChoice(host);
        Journeys.enterCredentials(host, "demo01", "secret1");
        assertTrue(host.runUntilShown(GetConfActivity.class, 10000));
        assertTrue(Steps.shows(host, "正在获取配置信息", 1000));
        assertTrue(host.runUntilShown(MainActivity.class, 20000));
        // At least two new answered calls of the zip: a HEAD and a GET.
        assertTrue("HEAD and GET of the zip", Steps.calls("/download/houseconf/H0001_v1.zip") >= zips + 2);

        // The house service is taken from the current BaseActivity by its LOG_TAG.
        HouseManageService houses = (HouseManageService) ((BaseActivity) host.current()).getService(HouseManageService.LOG_TAG);
        assertNotNull("a house is selected", houses.getCurrentSession());
        assertEquals("H0001", houses.getCurrentSession().getHouse().getId());
        // The unzipped files sit under a directory named by the current house id:
        // control/DEVICE_CONFIG and security/SECURITY_CONFIG.
        assertTrue(new File(houses.getCurrentHouseId(), "control/DEVICE_CONFIG").isFile());
        assertTrue(new File(houses.getCurrentHouseId(), "security/SECURITY_CONFIG").isFile());
        assertEquals("示例花园", houses.getCurrentHouseInfo().getCommunityName());
    }

    @Test
    public void aFailedDownloadStillGoesOnToTheMainScreen() {
        StandIn.start();
        // From here StandIn answers the H0001 zip with status 500; the finally block sets it back
        // to 0 for later tests.
        StandIn.control("config_fail", "house_id", "H0001", "status", "500");
        try {
            Journeys.toLoginChoice(host);
            Journeys.enterCredentials(host, "demo01", "secret1");
            assertTrue(host.runUntilShown(GetConfActivity.class, 10000));
            assertTrue(host.runUntilShown(MainActivity.class, 20000));
            assertTrue("the download was refused", StandIn.log().contains("GET /download/houseconf/H0001_v1.zip -> 500"));
        } finally {
            StandIn.control("config_fail", "house_id", "H0001", "status", "0");
        }
        MainActivity main = (MainActivity) host.current();
        // 3 tabs instead of the 4 seen after a successful download.
        assertEquals("no house to control: the tabs without 我家", 3, main.bottomGroup.getChildCount());
        // One more second with MainActivity still in front shows the failure leaves the main
        // screen open.
        host.run(1000);
        assertTrue(host.current() instanceof MainActivity);
    }
}
