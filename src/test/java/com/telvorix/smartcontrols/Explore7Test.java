package com.telvorix.smartcontrols;

import com.bratelio.vanke.sunan.mobile.R;
import com.bratelio.vanke.sunan.mobile.host.AppHost;
import com.bratelio.vanke.sunan.mobile.host.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Explore7Test {
    private final AppHost host = new AppHost();

    @After
    public void end() {
        SceneSteps.end(host);
    }

    @Test
    public void a() {
        android.app.Activity settings = SceneSteps.openSettings(host, SceneSteps.signIn(host));
        System.out.println(host.describe());
        settings.findViewById(R.id.default_scenemode_settings).performClick();
        host.run(2000);
        System.out.println(host.describe());
        android.app.Activity d = host.current();
        SceneSteps.row(d, R.id.collective_content, "回家").performClick();
        host.run(1000);
        System.out.println(host.describe());
        host.current().findViewById(R.id.add).performClick();
        host.run(300);
        SceneSteps.pick(host, "客厅筒灯");
        SceneSteps.pick(host, "电源设置");
        SceneSteps.pick(host, "开启");
        int mark = StandIn.log().length();
        host.current().findViewById(R.id.determine).performClick();
        host.run(4000);
        System.out.println(host.describe());
        System.out.println(StandIn.log().substring(mark));
        SceneSteps.row(d, R.id.definite_content, "床头").performClick();
        host.run(1000);
        System.out.println(host.describe());
    }
}
