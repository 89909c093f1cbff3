/*
 * Searches the local network for devices and lists each camera found as a tappable row. One button
 * starts a scan and another opens manual entry. startScan shows a cancelable progress dialog and
 * hands an IntranetSearchCallback to the device manager; the static callShowDevices lets other
 * classes in the package pass a result list to showDevices. Any add, remove or update result
 * arriving as a ControlFlags event starts a new scan. onCreate starts no scan; the first one runs
 * from the cancelText button.
 */
package com.telvorix.device.manage.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtalin.control.core.HouseManageService;
import com.valtalin.control.core.device.camera.ScanResult;
import com.valtalin.control.core.event.ControlFlags;
import com.valtalin.control.core.settings.DeviceConfig;
import com.valtalin.control.core.settings.ValueBase;
import com.valtalin.dialog.DialogUtil;
import com.telvorix.base.activity.BaseSecondaryActivity;
import com.telvorix.base.widget.StateCallback;
import com.telvorix.device.manage.view.DeviceItemView;
import com.bratelio.vanke.sunan.mobile.R;

import java.util.List;

//内网搜索
public class IntranetSearchActivity extends BaseSecondaryActivity
  implements android.view.View.OnClickListener {
  private LinearLayout deviceContent;
  private Dialog progressDialog;
  protected TextView cancelText;
  protected TextView determineText;
  /**
   * This handler is bound to the main looper, so its messages run on the UI thread.
   */
  Handler handler = new IntranetSearchHandler(this, Looper.getMainLooper());
  private android.view.View.OnClickListener itemClickListener = new ScanResultClickListener(this);
  HouseManageService houseManageService;
  private StateCallback titleCallback = new IntranetSearchTitleListener(this);
 
    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        getTitleBar().setOnTitleClick(titleCallback);
        getTitleBar().getBtn_right().setVisibility(View.GONE);
        getTitleBar().setTitleText("\u5185\u7F51\u6DFB\u52A0");
        setContentView(R.layout.intranet_search_fragment);
        ((ViewGroup)findViewById(R.id.linearLayout1)).setMotionEventSplittingEnabled(false);
        deviceContent = (LinearLayout)findViewById(R.id.deviceContent);
        cancelText = (TextView)findViewById(R.id.cancle);
        determineText = (TextView)findViewById(R.id.determine);
        //设置单击事件
        cancelText.setOnClickListener(this);
        determineText.setOnClickListener(this);
        houseManageService = (HouseManageService)getService(HouseManageService.LOG_TAG);
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }
    @Override
    public void onClick(View view)
    {
        // The view held as cancelText starts a scan, and determineText opens manual entry.
        if(view.getId() == cancelText.getId()) 
        	startScan();
        else
            if(view.getId() == determineText.getId())
            	openAddManually();
    }
    public void onEventMainThread(ControlFlags controlflags)
    {
        if(controlflags.isAddResult() || controlflags.isRemoveResult() || controlflags.isUpdateResult())
        	startScan();
    }

    //显示设备布局
    private void showDevices(List list)
    {
        // A null list keeps the current rows. A non-null list clears them first, so a result with
        // no cameras leaves the area empty.
        if(list == null) {
        	return;
        }
        deviceContent.removeAllViews();
        for(int i = 0; i < list.size(); i++)
        {
            ValueBase valuebase = (ValueBase)list.get(i);
            // Only entries whose value equals TYPE_CAMERA are shown, and the cast relies on those
            // entries being ScanResult instances.
            if(valuebase.getValue() != DeviceConfig.TYPE_CAMERA)
            	continue;
            ScanResult scanresult = (ScanResult)valuebase;
            View view = new DeviceItemView(this, R.mipmap.icon_control_light, scanresult);
            view.setOnClickListener(itemClickListener);
            deviceContent.addView(view);
        }

    }
    
    private void startScan()
    {
        showLoading();
        houseManageService.getCurrentSession().getDeviceManager().startScan(new IntranetSearchCallback(this));
    }
    private void openAddManually() {
      openActivity(AddManuallyActivity.class);
    }
    static void callShowDevices(IntranetSearchActivity intranetsearchactivity, List list)
      {
          intranetsearchactivity.showDevices(list);
      }

      public void showLoading(){
          progressDialog = DialogUtil.showProgressDialog(this,null,"正在获取信息");
          // The dialog can be cancelled, which runs IntranetSearchCancelListener.
          progressDialog.setCancelable(true);
          progressDialog.setOnCancelListener(new IntranetSearchCancelListener(this));
      }
    public void dismissLoading(){
        // The reference is cleared only when the dialog was showing.
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
