package scratch11;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import com.bratelio.vanke.sunan.mobile.R;
import com.bratelio.vanke.sunan.mobile.host.*;
import com.telvorix.base.widget.MainBottomGroupView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Explore11Test {
    @Test
    public void explore() throws Exception {
        AppHost host = new AppHost();
        Activity main = Journeys.signIn(host);
        host.run(3000);
        System.out.println("=== MAIN\n" + host.describe());
        MainBottomGroupView g = main.findViewById(R.id.mainBottomGroupView1);
        g.getTabAt(1).performClick();
        host.run(3000);
        System.out.println("=== COMMUNITY\n" + host.describe());
        host.screenshot("/tmp/b-h11/community.png");
        System.out.println(StandIn.log());
    }
}
