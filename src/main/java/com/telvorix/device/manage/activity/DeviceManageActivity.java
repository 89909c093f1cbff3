/*
 * Shows the current session's device list, opens an operation menu for camera entries, and offers
 * a drop-down menu of ways to add devices. Device data comes from the HouseManageService session's
 * device manager. It is loaded into a new adapter in onCreate and again on every ControlFlags
 * event delivered through EventBus. The static call* methods forward to private methods so that
 * other classes in this package can reach them. A delete shows a progress dialog, which stays up
 * until a ControlFlags event reports a remove result.
 */
package com.telvorix.device.manage.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valtalin.control.core.HouseManageService;
import com.valtalin.control.core.device.camera.Camera2;
import com.valtalin.control.core.event.ControlFlags;
import com.valtalin.control.core.event.Message2;
import com.valtalin.control.core.settings.DeviceConfig;
import com.valtalin.dialog.DialogUtil;
import com.telvorix.base.activity.BaseSecondaryActivity;
import com.telvorix.base.widget.ItemPopupWindow;
import com.telvorix.base.widget.StateCallback;
import com.telvorix.device.manage.adapter.DeviceListAdapter;
import com.telvorix.device.manage.view.VideoDialog;
import com.telvorix.smartcontrols.dialogs.CenteredDialog;
import com.telvorix.smartcontrols.dialogs.ListSelectDialog;
import com.bratelio.vanke.sunan.mobile.R;

import java.util.List;

public class DeviceManageActivity extends BaseSecondaryActivity implements android.view.View.OnClickListener {
  private TextView smartMallButton;
  private ListView deviceListView;
  /**
   * Replaced, not edited, on every refresh, and visible to the rest of the package.
   */
  List devices;
  /**
   * Null when no deleting dialog is tracked; showDeletingDialog and dismissDeletingDialog keep at
   * most one referenced here.
   */
  private Dialog progressDialog = null;
  /**
   * The listeners are built with this during field initialisation but are only attached to views
   * in onCreate.
   */
  private AdapterView.OnItemClickListener itemClickListener = new DeviceItemClickListener(this);
  private AdapterView.OnItemLongClickListener longClickListener = new DeviceItemLongClickListener(this);
  HouseManageService houseManageService;
  private StateCallback titleCallback = new DeviceManageTitleListener(this);
  private DeviceListAdapter adapter;
  
    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        getTitleBar().setOnTitleClick(titleCallback);
        getTitleBar().setTitleText("\u8BBE\u5907\u7BA1\u7406");
        // The service must be fetched before refreshDevices runs, because refreshDevices reads the
        // session through it.
        houseManageService = (HouseManageService)getService(HouseManageService.LOG_TAG);
        setContentView(R.layout.device_manage_activity);
        smartMallButton = (TextView)findViewById(R.id.smartMallBtn);
        deviceListView = (ListView)findViewById(R.id.deviceListView);
        smartMallButton.setOnClickListener(this);
        deviceListView.setOnItemClickListener(itemClickListener);
        deviceListView.setOnItemLongClickListener(longClickListener);
        // Registration lets the onEventMainThread methods receive events on the main thread;
        // onDestroy unregisters it.
        de.greenrobot.event.EventBus.getDefault().register(this);
        // The first load runs after the views are found, since refreshDevices sets the adapter on
        // deviceListView.
        refreshDevices();
    }
    //摄像头操作菜单
    private void showCameraMenu(Camera2 camera2)
    {
        String s[] = {
            "\u6D4B\u8BD5", "\u5220\u9664\u6444\u50CF\u5934"
        };
        // The icon array pairs with the title array by index, so both must keep the same length
        // and order.
        ListSelectDialog listselectdialog = new ListSelectDialog(this, s, new int[] {
            R.mipmap.icon_test, R.mipmap.icon_delete_all
        });
        listselectdialog.setTitle("\u64CD\u4F5C");
        listselectdialog.setOnItemClickListener(new DeviceManageMenuItemClickListener(this, listselectdialog, camera2));
        listselectdialog.show();
    }
     //显示设备操作菜单
    private void showDeviceMenu(DeviceConfig deviceconfig)
    {
        // Only Camera2 entries get a menu; any other DeviceConfig does nothing.
        if(deviceconfig instanceof Camera2)
            showCameraMenu(((Camera2)deviceconfig));
    }

    /**
     * Lets other classes in the package start the private video preview.
     */
    static void callShowVideo(DeviceManageActivity activity, Camera2 camera2)
    {
        activity.showVideo(camera2);
    }

    static void callShowDeviceMenu(DeviceManageActivity activity, DeviceConfig deviceconfig)
    {
        activity.showDeviceMenu(deviceconfig);
    }

   //启动摄像机界面
    private void showVideo(Camera2 camera2)
    {
        VideoDialog videodialog = new VideoDialog(this, camera2);
        videodialog.show();
    }

    static void callConfirmDelete(DeviceManageActivity activity, Camera2 camera2)
    {
        activity.confirmDelete(camera2);
    }

     //提示是否删除摄像头设备
    private void confirmDelete(final Camera2 camera) {
      final CenteredDialog dialog = new CenteredDialog(this);           
      dialog.setTitle("删除摄像头");
      dialog.setConfirmText("取消");
      dialog.setCancelText("确定");
      dialog.setMessageRes(R.string.delete_camera);
      dialog.setButtonListener(new DeleteDeviceConfirmListener(this, camera));
      dialog.show();
    }

    final void showDeletingDialog()
    {
        // Closing any earlier dialog first means a second call cannot leave an older dialog
        // showing with no reference to it.
        dismissDeletingDialog();
        progressDialog = DialogUtil.showProgressDialog(this, null, "\u6B63\u5728\u5220\u9664");
    }
    @Override
    public void onClick(View view)
    {
        // Views are told apart by id; only the mall button is handled here.
        if(view.getId() == smartMallButton.getId())
        	showMallToast();
    }
    private void dismissDeletingDialog()
    {
        if(progressDialog != null)
        {
            if(progressDialog.isShowing())
                progressDialog.dismiss();
            // The reference is cleared even when the dialog was already hidden, so later calls
            // start fresh.
            progressDialog = null;
        }
    }
    //遍历所有设备列表
    private void refreshDevices()
    {
        // Each refresh builds a new adapter around the freshly fetched list instead of notifying
        // the old one.
        devices = houseManageService.getCurrentSession().getDeviceManager().getDevices();
        adapter = new DeviceListAdapter(this, devices);
        deviceListView.setAdapter(adapter);
    }
    
    private void showMallToast()
    {
        Toast.makeText(this, "\u667A\u80FD\u5546\u57CE", Toast.LENGTH_SHORT).show();
    }

    //添加设备的下拉菜单
    final void showAddMenu()
    {
        // Icons and titles pair by index in the popup, so any handler keyed on position depends on
        // this order.
        int icons[] = {
            R.mipmap.btn__qr_code_png_btn__pushed, R.mipmap.btn__net_pushed,
            R.mipmap.btn__serial_number_png_btn__pushed, R.mipmap.btn__infrared_png_btn__pushed
        };
        String titles[] = {
            "\u4e8c\u7ef4\u7801\u6dfb\u52a0", "\u5185\u7f51\u641c\u7d22", "\u624b\u52a8\u6dfb\u52a0",
            "\u7ea2\u5916\u8bbe\u5907"
        };
        ItemPopupWindow popupMenu = new ItemPopupWindow(this, icons, titles);
        popupMenu.setItemClickListener(new AddDeviceMenuListener(this));
        // The menu drops down below the title bar's top view.
        popupMenu.showAsDropDown(getTitleBar().getTitle_top());
    }

    @Override
    protected void onDestroy()
    {
        // The dialog is closed before super.onDestroy so that it is not left attached to a window
        // that is going away.
        dismissDeletingDialog();
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }
    //刷新设备列表状态
    public void onEventMainThread(ControlFlags controlflags)
    {
        // Every ControlFlags event reloads the list first, then forwards any attached message, and
        // closes the deleting dialog only on a remove result. For example, an update result
        // refreshes the list and shows a toast but leaves a deleting dialog open.
        refreshDevices();
        if(controlflags.hasMessage())
            onEventMainThread(controlflags.getMessage());
        if(controlflags.isRemoveResult())
            dismissDeletingDialog();
    }
    //消息提示
    public void onEventMainThread(Message2 message2)
    {
        // Type 0 shows an info toast; any other type shows a warning toast.
        if(message2.getType() == 0) 
        	showInfoToast(message2.getText()); 
        else
            showWarningToast(message2.getText());
    }
}
