package com.valtalin.gathering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bratelio.vanke.sunan.mobile.host.AppHost;
import com.bratelio.vanke.sunan.mobile.host.StandIn;
import com.telvorix.main.activity.MainActivity;
import com.telvorix.main.fragment.CommunitySteps;
import com.telvorix.toolkit.ServiceManager;
import com.telvorix.toolkit.ServiceManagerHolder;
import com.valtalin.datagathering.ArrayDataGatherer;
import com.valtalin.datagathering.DataGatheringService;
import com.valtalin.security.AppSecurityActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Data gathering: the user's actions (here on the security screen) are stored, and uploaded when the app signs in to the relay. */
@RunWith(RobolectricTestRunner.class)
public class DataGatheringTest {

    private AppHost host;

    @Before
    public void setUp() {
        host = new AppHost();
    }

    @After
    public void tearDown() {
        CommunitySteps.end(host);
        // the tests fill the server's log and may leave it refusing: the next test gets it as shipped
        StandIn.stop();
    }

    /** The records of demo01 the stand-in has kept. */
    private static JSONArray uploaded() {
        try {
            return new JSONObject(StandIn.control("datacollection", "user", "demo01")).getJSONArray("logs");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** How many records of demo01 the app holds, not yet uploaded. */
    private static int stored() {
        DataGatheringService service = (DataGatheringService) ServiceManagerHolder.getInstance().getServiceManager()
                .getService(ServiceManager.dataGatheringService);
        ArrayDataGatherer gatherer = service.getGatherer("1");
        int n = gatherer.collect().length();
        gatherer.stop();
        service.addGatherer(gatherer);
        return n;
    }

    /** The user opens the security screen from the home page and leaves it: two recorded actions. */
    private void visitSecurity() {
        CommunitySteps.tapText(host, "安防");
        assertTrue(host.runUntilShown(AppSecurityActivity.class, 5000));
        host.current().finish();
        assertTrue(host.runUntilShown(MainActivity.class, 5000));
    }

    /** The relay link drops and the app signs in to it again (which uploads what it gathered). */
    private void relink() {
        StandIn.control("drop", "user", "demo01");
        host.run(1000);
        CommunitySteps.signedInToRelay(host, "demo01");
        host.run(1000);
    }

    @Test
    public void actionsAreStoredAndUploadedOnSignIn() throws JSONException {
        StandIn.fresh();
        CommunitySteps.signIn(host);
        visitSecurity();
        assertEquals(2, stored());
        relink();
        assertTrue(host.runUntil(a -> uploaded().length() == 2, 5000));
        JSONObject record = uploaded().getJSONObject(0).getJSONObject("record");
        assertEquals("security", record.getString("type"));
        assertEquals("user_instruction", record.getString("subtype"));
        assertEquals(0, stored());
    }

    @Test
    public void aFailedUploadKeepsTheActionsForTheNextTime() {
        StandIn.fresh();
        CommunitySteps.signIn(host);
        StandIn.control("datacollection", "refuse", "1");
        visitSecurity();
        int before = StandIn.log().length();
        relink();
        assertTrue(StandIn.log().substring(before).contains("refused 2 records of demo01"));
        assertEquals(2, stored());
        assertEquals(0, uploaded().length());

        StandIn.control("datacollection", "refuse", "0");
        relink();
        assertTrue(host.runUntil(a -> uploaded().length() == 2, 5000));
        assertEquals(0, stored());
    }
}
