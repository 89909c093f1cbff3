/*
 * Hosts a ScanFragment under a title bar whose right button is hidden. Scanner results go to
 * ScanningCallback and title clicks go to ScanningTitleListener.
 */
package com.telvorix.device.manage.activity;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;

import cn.hugo.android.scanner.ScanFragment;

import com.telvorix.base.activity.BaseSecondaryActivity;
import com.telvorix.base.widget.StateCallback;
import com.bratelio.vanke.sunan.mobile.R;

public class ScanningActivity extends BaseSecondaryActivity {
    private StateCallback titleCallback;
    private cn.hugo.android.scanner.ScanListener scannerCallback;

    /**
     * The listeners are built in the constructor, so they exist before onCreate hands them to the
     * title bar and the fragment.
     */
    public ScanningActivity() {
        scannerCallback = new ScanningCallback(this);
        titleCallback = new ScanningTitleListener(this);
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        getTitleBar().setOnTitleClick(titleCallback);
        getTitleBar().getBtn_right().setVisibility(View.GONE);
        getTitleBar().setTitleText("\u626b\u4E00\u626B");
        ScanFragment scanFragment = new ScanFragment(scannerCallback);
        FragmentTransaction fragmenttransaction = getFragmentManager().beginTransaction();
        // The fragment is placed in the container with id content.
        fragmenttransaction.add(R.id.content, scanFragment);
        // commitAllowingStateLoss commits even after the activity's state is saved, accepting that
        // the transaction may be lost if that state is restored.
        fragmenttransaction.commitAllowingStateLoss();
    }
}
