/*
 * Launch screen that picks between a swipeable guide and going straight to StartAppActivity. It
 * compares the installed version code with the one stored in the "Welcome" preferences. On a first
 * run or a newer version it stores the new code and shows the guide. The guide's last-page button
 * calls onClick, which enters the app. enterApp finishes this activity so Back does not return
 * here.
 */
package com.telvorix.main.welcome;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.telvorix.main.activity.StartAppActivity;
import com.telvorix.util.SharedPrefsUtils;

public class WelcomeActivity extends Activity implements View.OnClickListener {
    private static final String VERSION_CODE_KEY = "VersionCode";
    private WelcomePagerAdapter pagerAdapter;

    private void checkVersion() {
        SharedPreferences sp = SharedPrefsUtils.getPreferences(
                WelcomeActivity.this, "Welcome");
        PackageManager pm = getPackageManager();
        int versionCode = 0;
        try {
            versionCode = pm.getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // 0 also results when the package lookup fails, and the guide is then skipped.
        if (versionCode == 0) {
            enterApp();
        } else {
            int oldVersionCode = sp.getInt(VERSION_CODE_KEY, 0);
            // Stored 3 and installed 4 stores 4 and shows the guide. Stored 4 and installed 4
            // enters directly. A downgrade enters directly and keeps the higher stored code.
            if (oldVersionCode == 0 || versionCode > oldVersionCode) {
                // Saved before the guide appears, so leaving mid-guide still counts and the guide
                // shows once per version.
                sp.edit().putInt(VERSION_CODE_KEY, versionCode).commit();
                showGuide();
            } else {
                enterApp();
            }
        }
    }

    private void showGuide() {
        // Fullscreen is applied before setContentView so the guide fills the screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ViewPager viewPager = new ViewPager(this);
        viewPager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
        setContentView(viewPager);
        // Passes this activity as the click listener that the last page's button uses to enter the
        // app.
        pagerAdapter = new WelcomePagerAdapter(this, this);
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void onClick(View v) {
        enterApp();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkVersion();
    }

    private void enterApp() {
        Intent intent = new Intent();
        intent.setClass(WelcomeActivity.this, StartAppActivity.class);
        startActivity(intent);

        finish();
    }
}
