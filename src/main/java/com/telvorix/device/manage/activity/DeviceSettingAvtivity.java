/*
 * Edits one camera's settings: its enabled state, display name, port, login user name and
 * password, and the rooms it is bound to. Test and delete actions are offered from a title-bar
 * popup. onCreate looks up the device by the DEVICE_ID extra, and fillFields copies its values
 * into text views. Those text views are the working copy that the edit dialogs are given to fill.
 * saveSettings checks those texts, writes them and selectedRooms onto the Camera2 object, shows a
 * progress dialog and calls requestUpdate. ControlFlags events from EventBus then close the dialog
 * and either refill the fields after an update or finish the page after a removal.
 */
package com.telvorix.device.manage.activity;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtalin.control.core.HouseManageService;
import com.valtalin.control.core.device.camera.Camera2;
import com.valtalin.control.core.device.camera.CameraCredentials;
import com.valtalin.control.core.event.ControlFlags;
import com.valtalin.control.core.event.Message2;
import com.valtalin.control.core.event.StatePair;
import com.valtalin.control.core.device2.DeviceManager;
import com.valtalin.control.core.device2.Room;
import com.valtalin.control.core.settings.DeviceConfig;
import com.valtalin.dialog.DialogUtil;
import com.telvorix.base.activity.BaseSecondaryActivity;
import com.telvorix.base.widget.SwitchView;
import com.telvorix.base.widget.StateCallback;
import com.telvorix.base.widget.SwitchChangeListener;
import com.telvorix.device.manage.view.VideoDialog;
import com.telvorix.smartcontrols.dialogs.CenteredDialog;
import com.telvorix.smartcontrols.dialogs.EditTextDialog;
import com.telvorix.smartcontrols.dialogs.MultiChoiceDialog;
import com.telvorix.util.IconPathResolver;
import com.telvorix.util.LayoutUtils;
import com.bratelio.vanke.sunan.mobile.R;

import java.util.ArrayList;
import java.util.List;

//摄像头设置
public class DeviceSettingAvtivity extends BaseSecondaryActivity
  implements View.OnClickListener, SwitchChangeListener {
  /**
   * Stays null when the DEVICE_ID extra is empty; fillFields and saveSettings then do nothing.
   */
  private DeviceConfig device;
  private DeviceManager manager;
  private SwitchView deviceSwitch;
  private TextView cancelButton;
  private TextView saveButton;
  TextView areaNameText;
  //设备查询地址,IP
  private TextView ipText;
  private TextView imeiText;
  private TextView deviceNameText;
  //端口
  private TextView portText;
  private TextView userNameText;
  private TextView passwordText;
  private TextView statusText;
  private RelativeLayout areaNameLayout;
  //设备编辑
  private RelativeLayout deviceNameLayout;
  private RelativeLayout portLayout;
  //用户登录名
  private RelativeLayout userNameLayout;
  //密码
  private RelativeLayout passwordLayout;
  private PopupWindow popupWindow;
  private TextView testText;
  //删除
  private TextView deleteText;
  HouseManageService houseManageService;
  /**
   * Names of the rooms bound to the camera. The list is built only while null, so later openings
   * of the area dialog reuse the same list as their initial selection.
   */
  List roomNames;
  Dialog progressDialog;
  /**
   * Holds each bound room's type value, not its name. fillFields fills it and saveSettings writes
   * it to the camera, and saving refuses an empty list.
   */
  List selectedRooms = new ArrayList();
  
  private StateCallback titleCallback = new DeviceSettingTitleListener(this);


private void showVideo(Camera2 camera2)
  {
      VideoDialog videodialog = new VideoDialog(this, camera2);
      videodialog.show();
  }

  private void fillFields(DeviceConfig deviceconfig)
  {
      // Only Camera2 configs are shown; for anything else the views keep their layout text.
      if(deviceconfig != null && (deviceconfig instanceof Camera2))
      {
          Camera2 camera2 = (Camera2)deviceconfig;
          List list = camera2.getRooms();
          // This placeholder stays when the camera has no rooms; in that case selectedRooms is not
          // cleared and keeps its earlier contents.
          String s3 = "\u672A\u7ED1\u5B9A";
          if(list != null && list.size() != 0)
          {
              selectedRooms.clear();
              StringBuilder stringbuilder = new StringBuilder();
              // Each room name is followed by a comma. For example, two ids resolving to rooms A
              // and B give "A,B,", which the substring below trims to "A,B".
              for(int j = 0; j < list.size(); j++)
              {
                  Room room = houseManageService.getCurrentSession().findRoom((String)list.get(j));
                  stringbuilder.append(room.getRoomName() + ",");
                  selectedRooms.add(room.getType());
              }

              // The list is non-empty here, so at least one comma was appended and cutting the
              // last character removes only that comma.
              s3 = stringbuilder.substring(0, stringbuilder.length() - 1);
          }
          areaNameText.setText(s3);
          // The fallback literal is the same one saveSettings rejects as a device name, so an
          // untagged camera cannot be saved until a name is entered.
          if(!TextUtils.isEmpty(camera2.getUserTag()))
              deviceNameText.setText(camera2.getUserTag());
          else
              deviceNameText.setText("\u672A\u8BBE\u7F6E");
          ipText.setText("\u5730\u5740/IP :  " + IconPathResolver.formatAddress(camera2.getIpAddress()));
          imeiText.setText("\u8BBE\u5907ID :  " + camera2.getControlName());
          // The switch is brought in line with the device's enabled flag each time the fields are
          // refilled.
          deviceSwitch.updateState(camera2.isEnabled());
          if(camera2.isEnabled())
              statusText.setText("\u8BBE\u5907\u5DF2\u542F\u7528");
          else
              statusText.setText("\u8BBE\u5907\u672A\u542F\u7528");
          portText.setText(camera2.getPort());
          userNameText.setText(camera2.getCredentials().getUsername());
          passwordText.setText(camera2.getCredentials().getPassword());
      }
  }

  /**
   * The dialog gets the target text view along with the title, so each edit lands in whichever
   * view the caller passes.
   */
  private void showTextInput(String s, TextView textview)
  {
      EditTextDialog editTextDialog = new EditTextDialog(this);
      editTextDialog.setTitle(s);
      editTextDialog.setButtonListener(new DeviceSettingTextInputDialogListener(this, textview));
      editTextDialog.show();
  }

  //提示摄像头是否删除
  private void confirmDelete(final Camera2 camera2)
  {
      final CenteredDialog centerDialog = new CenteredDialog(this);
      centerDialog.setTitle("\u5220\u9664\u6444\u50cf\u5934");
      centerDialog.setConfirmText("\u53d6\u6d88");
      centerDialog.setCancelText("\u786e\u5b9a");
      centerDialog.setMessageRes(R.string.delete_camera);
      // Button presses go to DeviceSettingDeleteConfirmListener together with the camera being
      // edited.
      centerDialog.setButtonListener(new DeviceSettingDeleteConfirmListener(this, camera2));
      centerDialog.show();
  }

  private void finishPage(DeviceConfig deviceConfig)
  {
      finish();
  }
  
  /**
   * The DeviceConfig argument is not read here or in the other edit methods; only the title and
   * the target text view matter.
   */
  private void editName(DeviceConfig deviceconfig)
  {
      showTextInput("\u8BBE\u5907\u540D", deviceNameText);
  }

  private void editPort(DeviceConfig deviceconfig)
  {
      showTextInput("\u7AEF\u53E3\u53F7", portText);
  }

  private void editUserName(DeviceConfig deviceconfig)
  {
      showTextInput("\u7528\u6237\u540D", userNameText);
  }

  private void editPassword(DeviceConfig deviceconfig)
  {
      showTextInput("\u5BC6\u7801", passwordText);
  }

  private void bindArea(DeviceConfig deviceconfig)
  {
      if(deviceconfig instanceof Camera2)
      {
          // Room ids are resolved through the session; roomNames holds names, while selectedRooms
          // holds types for the same binding.
          if(roomNames == null)
          {
              List list = ((Camera2)deviceconfig).getRooms();
              roomNames = new ArrayList();
              if(list != null && list.size() != 0)
              {
                  for(int i = 0; i < list.size(); i++)
                  {
                      Room room = houseManageService.getCurrentSession().findRoom((String)list.get(i));
                      roomNames.add(room.getRoomName());
                  }

              }
          }
          // The choices are the session's other rooms, named in list order, so a choice index maps
          // to the same index in list2.
          List list2 = houseManageService.getCurrentSession().getOtherRooms();
          String as[] = new String[list2.size()];
          for(int j = 0; j < as.length; j++)
              as[j] = ((Room)list2.get(j)).getRoomName();

          MultiChoiceDialog multichoicedialog = new MultiChoiceDialog(this, as, roomNames);
          multichoicedialog.setTitle("\u7ED1\u5B9A\u533A\u57DF");
          multichoicedialog.setButtonListener(new DeviceSettingSelectionDialogListener(this));
          multichoicedialog.show();
      }
  }
  
 
  private void dismissProgress()
  {
      // The reference is cleared only when the dialog was showing; a dialog that is already hidden
      // keeps its reference.
      if(progressDialog != null && progressDialog.isShowing())
      {
          progressDialog.dismiss();
          progressDialog = null;
      }
  }

  //保存提交修改内容
  private void saveSettings()
  {
      // A null or non-camera device makes the save return without any message.
      if(device != null && (device instanceof Camera2))
      {
          // The checks run in a fixed order: rooms bound, user name, port present, port valid,
          // password, device name. The first failure shows a toast and returns. For example, with
          // rooms bound and an empty user name, only the user-name toast appears and the port is
          // never checked.
          if(selectedRooms != null && selectedRooms.size() != 0)
          {
              if(TextUtils.isEmpty(userNameText.getText()) || userNameText.getText().equals("\u672A\u8BBE\u5B9A"))
              {
                  showInfoToast("\u8BF7\u8F93\u5165\u7528\u6237\u540D");
                  return;
              }
              if(TextUtils.isEmpty(portText.getText()) || portText.getText().equals("\u672A\u8BBE\u5B9A"))
              {
                  showInfoToast("\u8BF7\u8BBE\u7F6E\u7AEF\u53E3\u53F7");
                  return;
              }
              if(!com.telvorix.util.PhoneValidator.isValidPort(portText.getText()))
              {
                  showInfoToast("\u8BF7\u8BBE\u7F6E\u6B63\u786E\u7684\u7AEF\u53E3\u53F7");
                  return;
              }
              if(TextUtils.isEmpty(passwordText.getText()) || passwordText.getText().equals("\u672A\u8BBE\u5B9A"))
              {
                  showInfoToast("\u8BF7\u8F93\u5165\u5BC6\u7801");
                  return;
              }
              // The name check also rejects the placeholder that fillFields sets for an untagged
              // camera.
              if(TextUtils.isEmpty(deviceNameText.getText()) || deviceNameText.getText().equals("\u672A\u8BBE\u5B9A") || deviceNameText.getText().toString().equals("\u672A\u8BBE\u7F6E"))
              {
                  showInfoToast("\u8BF7\u8F93\u5165\u8BBE\u5907\u540D");
                  return;
              } else
              {
                  Camera2 camera2 = (Camera2)device;
                  // Every field is written to the camera object before requestUpdate is called.
                  camera2.switchEnabled(deviceSwitch.isChecked());
                  camera2.setPort(portText.getText().toString()); //端口
                  camera2.setUserTag((String)deviceNameText.getText()); //设备名
                  camera2.setRooms(selectedRooms); // 房间
                  camera2.setCredentials(new CameraCredentials((String)userNameText.getText(), (String)passwordText.getText()));
                  // The progress dialog is created before the request, so a result event arriving
                  // from that request finds it to dismiss.
                  progressDialog = DialogUtil.showProgressDialog(this, null, "\u6B63\u5728\u4FDD\u5B58");
                  houseManageService.getCurrentSession().getDeviceManager().requestUpdate(camera2);
                  return;
              }
          } else
          {
              showInfoToast("\u8BF7\u7ED1\u5B9A\u533A\u57DF");
              return;
          }
      } else
      {
          return;
      }
  }

  final void showPopupMenu()
  {
      // A new full-screen popup is built on each call. A partly transparent background, outside
      // touches and focus let it be dismissed by tapping outside.
      popupWindow = new PopupWindow(this);
      popupWindow.setWidth(android.view.ViewGroup.LayoutParams.MATCH_PARENT);
      popupWindow.setHeight(android.view.ViewGroup.LayoutParams.MATCH_PARENT);
      popupWindow.setOutsideTouchable(true);
      popupWindow.setFocusable(true);
      popupWindow.setBackgroundDrawable(new ColorDrawable(0xaa4a4a4a));
      popupWindow.setAnimationStyle(R.style.popupWindow);
      View view = LayoutUtils.inflateLayout(this, R.layout.pop_device_manage, null);

      // The popup entries share this activity's onClick; their ids match none of the page's views,
      // so they reach its final branch.
      testText = (TextView)view.findViewById(R.id.textView2);
      deleteText = (TextView)view.findViewById(R.id.textView3);
      testText.setOnClickListener(this);
      deleteText.setOnClickListener(this);
      
      popupWindow.setContentView(view);
      popupWindow.showAsDropDown(getTitleBar().getTitle_top());
  }
  
  private void dismissPopupMenu() {
	    // The reference is dropped only when the popup was showing.
	    if (popupWindow != null && popupWindow.isShowing()) {
	    	    popupWindow.dismiss();
	    	    popupWindow = null;
	    }
}

  @Override
  public void onSwitchChanged(boolean flag)
  {
      // A switch change is applied to the device object at once, before any save; saveSettings
      // writes the checked state again.
      if(device != null)
          device.switchEnabled(flag);
  }

    @Override
    public void onClick(View view)
    {
        // Clicks are dispatched by view id. Anything that matches no page control, such as the
        // popup entries, first closes the popup.
        if(view.getId() == portLayout.getId()) {
            editPort(device);
        } else if(view.getId() == passwordLayout.getId()) {
            editPassword(device);
        } else if(view.getId() == userNameLayout.getId()) {
            editUserName(device);
        } else if(view.getId() == areaNameLayout.getId()) {
            bindArea(device);
        } else if(view.getId() == deviceNameLayout.getId()) {
            editName(device);
        } else if(view.getId() == cancelButton.getId()) {
            finishPage(device);
        } else if(view.getId() == saveButton.getId()) {
            saveSettings();
        } else {
            dismissPopupMenu();
            if(device instanceof Camera2) {
                // The null checks cover the case where the popup was never opened, so testText and
                // deleteText were never found.
                if(testText != null && view.getId() == testText.getId()) {               //测试
                    showVideo((Camera2)device);
                } else if(deleteText != null && view.getId() == deleteText.getId()) {    //删除本设备
                    confirmDelete((Camera2)device);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        getTitleBar().setOnTitleClick(titleCallback);
        getTitleBar().getBtn_right().setImageResource(R.drawable.action_btn_more);
        getTitleBar().setTitleText("\u8BBE\u5907\u8BBE\u7F6E");
        houseManageService = (HouseManageService)getService(HouseManageService.LOG_TAG);
        manager = houseManageService.getCurrentSession().getDeviceManager();
        // An empty extra leaves device null, and the title keeps the generic text.
        String s = getStringExtra2("DEVICE_ID");
        //不为空,通过名字得到设备
        if(!TextUtils.isEmpty(s))
        {
            device = manager.searchByName(s);
            getTitleBar().setTitleText(device.getSubName());
        }
        // The content view is set after the title and before any findViewById, which needs the
        // inflated layout.
        setContentView(R.layout.device_setting_activity);
        deviceSwitch = (com.telvorix.base.widget.SwitchView)findViewById(R.id.switchView1);
        statusText = (TextView)findViewById(R.id.add);
        ipText = (TextView)findViewById(R.id.ip);
        imeiText = (TextView)findViewById(R.id.imei);
        areaNameText = (TextView)findViewById(R.id.areaName);
        deviceNameText = (TextView)findViewById(R.id.deviceName);
        portText = (TextView)findViewById(R.id.port);
        cancelButton = (TextView)findViewById(R.id.cancelBtn);
        saveButton = (TextView)findViewById(R.id.saveBtn);
        userNameText = (TextView)findViewById(R.id.userName);
        passwordText = (TextView)findViewById(R.id.passWord);
        areaNameLayout = (RelativeLayout)findViewById(R.id.settingAreaName);
        deviceNameLayout = (RelativeLayout)findViewById(R.id.settingDeviceName);
        portLayout = (RelativeLayout)findViewById(R.id.settingPort);
        userNameLayout = (RelativeLayout)findViewById(R.id.settingUserName);
        passwordLayout = (RelativeLayout)findViewById(R.id.settingPassword);
        
        areaNameLayout.setOnClickListener(this);
        deviceNameLayout.setOnClickListener(this);
        portLayout.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        userNameLayout.setOnClickListener(this);
        passwordLayout.setOnClickListener(this);
      
        // A fresh list replaces the one from the field initialiser before fillFields fills it.
        selectedRooms = new ArrayList();
        fillFields(device);
        de.greenrobot.event.EventBus.getDefault().register(this);
        // The switch listener is attached only after the initial fillFields has set the switch
        // state.
        deviceSwitch.setSwitchListener(this);
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(StatePair statepair)
    {
        // Events are matched to this page by control name; events for other devices are ignored.
        if(device != null && device.getControlName().equals(statepair.getProfile().getControlName()))
            fillFields(device);
    }
    public void onEventMainThread(ControlFlags controlflags)
    {
        // The attached message is forwarded first; the Message2 handler tolerates null.
        onEventMainThread(controlflags.getMessage());
        // An update result refreshes the fields. A remove result closes the page 1.5 s later
        // through a runnable posted on the title bar. Any other flag only shows its message, and
        // the progress dialog stays up.
        if(controlflags.isUpdateResult())
        {
            dismissProgress();
            fillFields(device);
        } else
        if(controlflags.isRemoveResult())
        {
            dismissProgress();
            getTitleBar().postDelayed(new FinishDeviceSettingRunnable(this), 1500L);
        }
    }
    //消息提示
    public void onEventMainThread(Message2 message2)
    {
        // The null check covers ControlFlags events that carry no message.
        if(message2 != null)
            if(message2.getType() == 0)
                showInfoToast(message2.getText());
            else
                showWarningToast(message2.getText());
    }
}
