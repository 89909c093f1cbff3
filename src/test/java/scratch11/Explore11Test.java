package scratch11;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import com.bratelio.vanke.sunan.mobile.host.*;
import com.telvorix.main.fragment.CommunitySteps;
import com.telvorix.family.activity.FamilyActivity;

@RunWith(RobolectricTestRunner.class)
public class Explore11Test {
    @Test
    public void explore() throws Exception {
        AppHost host = new AppHost();
        Activity main = CommunitySteps.signIn(host);
        FamilyActivity fam = CommunitySteps.openModule(host, "family", FamilyActivity.class);
        host.run(3000);
        System.out.println("=== FAMILY\n" + host.describe());
        System.out.println(StandIn.log().replaceAll("(?s).*get_settings", "get_settings"));
    }
}
