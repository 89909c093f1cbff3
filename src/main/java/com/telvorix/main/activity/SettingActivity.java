/*
 * Runs the settings screen. onCreate fetches the setting, user, user-bean, house-management and
 * family services, binds each row view, makes the activity its click listener, and hides some rows
 * by session, device ordinal and AppConfig.version. onClick sends each row to its own action
 * method. Most actions open another activity; the others show dialogs whose listeners are helper
 * classes built with this activity. onResume re-reads switch states, cache size, phone and QQ
 * binding and version text each time the screen returns. Message2 events arrive through EventBus
 * between the register in onCreate and the unregister in onDestroy.
 */
package com.telvorix.main.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.resources.config.AppConfig;
import com.valtalin.application.BaseLineTeleportClient;
import com.valtalin.control.core.HouseManageService;
import com.valtalin.control.core.event.Message2;
import com.valtalin.control.ui.setting.activity.RoomSettingActivity;
import com.valtalin.devices.DeviceType;
import com.valtalin.devices.DeviceTypes;
import com.valtalin.dialog.DialogUtil;
import com.valtalin.qq.binding.activity.QQbundlingActivity;
import com.telvorix.app.setting.SettingService;
import com.telvorix.app.setting.SubscripSettingActivity;
import com.telvorix.app.setting.view.ChangePasswordActivity;
import com.telvorix.base.activity.BaseSecondaryActivity;
import com.telvorix.base.middleware.MiddlewareService;
import com.telvorix.base.widget.DialogClickListener;
import com.telvorix.base.widget.StateCallback;
import com.telvorix.base.widget.SwitchChangeListener;
import com.telvorix.base.widget.SwitchView;
import com.telvorix.family.service.FamilyService;
import com.telvorix.main.lock.InputAppLockActivity;
import com.telvorix.main.lock.SettingAppLockActivity;
import com.telvorix.phone.binding.activity.BindingActivity;
import com.telvorix.scene.setting.DefaultSceneModeActivity;
import com.telvorix.smartcontrols.dialogs.CenteredDialog;
import com.telvorix.toolkit.ServiceManager;
import com.telvorix.toolkit.ServiceManagerHolder;
import com.telvorix.user.service.User;
import com.telvorix.user.service.UserService;
import com.telvorix.util.CacheUtil;
import com.telvorix.util.QrCodeUtils;
import com.telvorix.vlink.activity.ChatActivity;
import com.telvorix.vlink.bean.UserBean;
import com.telvorix.vlink.service.UserBeanService;
import com.bratelio.teleport.TeleportClient;
import com.bratelio.vanke.sunan.mobile.R;

/**
 * 设置
 *
 */
public class SettingActivity extends BaseSecondaryActivity implements View.OnClickListener
{

   /**
    * Request code for the app-lock input screen: toggleAppLock passes it to
    * startActivityForResult, and onActivityResult acts only on results that carry it.
    */
   public static final int REQUEST_TOGGLE_APP_LOCK = 2392;

   private TextView alertSettingsText;
   private TextView defaultSceneModeText;
   private TextView factoryResetText;
   private TextView clearCacheText;

   private RelativeLayout appLockItem;
   private SwitchView notifySwitch;
   private SwitchView appLockSwitch;
   private RelativeLayout bindingPhoneLayout;
   private RelativeLayout bindingQqLayout;
   private TextView bindingPhoneStatus;
   private TextView bindingQqStatus;
   private View  roomSettingsView;
   private TextView changePasswordText;
   private TextView feedbackText;
   private TextView userAgreementText;
   private RelativeLayout versionUpdateLayout;
   private TextView currentVersionText;
   private TextView qrCodeShareText;
   private TextView msgShareText;

   SettingService settingService;
   private UserService userService;

   private UserBeanService userBeanService;

   private HouseManageService houseManageService;

   // 连续点击计数
   int tapCount = 0;

   /**
    * The listeners are built at field initialization with this activity, so they already exist
    * when onCreate hands them to the views.
    */
   private SwitchChangeListener notifySwitchListener = new SettingNotifyToggleListener( this );
   private SwitchChangeListener appLockSwitchListener = new SettingAppLockToggleListener( this );

   private StateCallback titleClickListener = new SettingTitleListener( this );

   public void openAppLockSettings() {
      startActivity( new Intent( this, SettingAppLockActivity.class ) );
   }

   @Override
   protected void onCreate( Bundle savedInstanceState ) {
      super.onCreate( savedInstanceState );
      setContentView( R.layout.activity_setting );

      // Taps on the title go to SettingTitleListener; the right button is hidden, so the title is
      // the only interactive part of the bar here.
      getTitleBar().setOnTitleClick( titleClickListener );
      getTitleBar().getBtn_right().setVisibility(View.GONE);
      getTitleBar().setTitleText( "设置" );
      getTitleBar().setTitleImage(R.mipmap.icon_more_setting);


      // 注册事件总线，接收提示消息
      de.greenrobot.event.EventBus.getDefault().register(this);

      // Each service is read from the shared ServiceManager by its tag and cast, so the service
      // registered under that tag must be of the cast type.
      settingService = (SettingService) ServiceManagerHolder.getInstance().getServiceManager().getService( SettingService.TAG );
      userService = (UserService) ServiceManagerHolder.getInstance().getServiceManager().getService( UserService.TAG );

      userBeanService = (UserBeanService) ServiceManagerHolder.getInstance().getServiceManager().getService( UserBeanService.TAG );

      houseManageService = (HouseManageService) ServiceManagerHolder.getInstance().getServiceManager().getService( HouseManageService.LOG_TAG );

      // The familyService field is declared further down, next to factoryReset, which is its only
      // user here; this lookup uses the base activity's getService.
      familyService = (FamilyService) getService( FamilyService.TAG );

      notifySwitch = ( SwitchView ) findViewById( R.id.switchView1 );
      notifySwitch.setSwitchListener( notifySwitchListener );
      alertSettingsText = ( TextView ) findViewById( R.id.alert_settings );
      alertSettingsText.setOnClickListener( this );
      defaultSceneModeText = ( TextView ) findViewById( R.id.default_scenemode_settings );
      defaultSceneModeText.setOnClickListener( this );
      factoryResetText = ( TextView ) findViewById( R.id.factory_reset );
      factoryResetText.setOnClickListener( this );
      clearCacheText = ( TextView ) findViewById( R.id.clear_cache );
      clearCacheText.setOnClickListener( this );

      appLockItem = ( RelativeLayout ) findViewById( R.id.app_lock_item );
      appLockItem.setOnClickListener( this );
      appLockSwitch = ( SwitchView ) findViewById( R.id.switchView2 );
      appLockSwitch.setSwitchListener( appLockSwitchListener );

      bindingPhoneLayout = ( RelativeLayout ) findViewById( R.id.binding_phone );
      bindingPhoneStatus = ( TextView ) findViewById( R.id.binding_phone_statue );
      bindingPhoneLayout.setOnClickListener( this );
      bindingQqLayout = ( RelativeLayout ) findViewById( R.id.binding_qq );
      bindingQqStatus = ( TextView ) findViewById( R.id.binding_qq_statue );
      bindingQqLayout.setOnClickListener( this );

      roomSettingsView = findViewById(R.id.room_settings);
      roomSettingsView.setOnClickListener( this );

      // Room settings work on the current house session, so the row is hidden when there is none;
      // refreshHouseState also dereferences getCurrentSession().
      if( houseManageService.getCurrentSession()==null ) {
         roomSettingsView.setVisibility( View.GONE );
      }
      // A second, independent check hides the row when the default device type's ordinal comes
      // before LIGHT in DeviceType. None of these checks ever makes the row visible again.
      if( DeviceTypes.DEFAULT_TYPE_ORDINAL < DeviceType.LIGHT.ordinal() ) {
         roomSettingsView.setVisibility( View.GONE );
      }

      changePasswordText = ( TextView ) findViewById( R.id.alert_password );
      changePasswordText.setOnClickListener( this );
      feedbackText = ( TextView ) findViewById( R.id.feedback );
      feedbackText.setOnClickListener( this );
      userAgreementText = ( TextView ) findViewById( R.id.user_agreement );
      userAgreementText.setOnClickListener( this );

      versionUpdateLayout = ( RelativeLayout ) findViewById( R.id.version_update );
      currentVersionText = ( TextView ) findViewById( R.id.current_version );
      versionUpdateLayout.setOnClickListener( this );
      qrCodeShareText = (TextView)findViewById(R.id.qr_code_share);
      qrCodeShareText.setOnClickListener(this);
      msgShareText = (TextView)findViewById(R.id.msg_share);
      msgShareText.setOnClickListener(this);




      // The view with the platform id text1 in this layout gets the tap-counting listener.
      findViewById(android.R.id.text1).setOnClickListener(new SettingTapCounterListener(this));

      // 版本低于2.3时隐藏以下功能
      // This runs last in onCreate, so it hides these entries even when the earlier checks left
      // them visible.
      if(AppConfig.version < 2.3){
         defaultSceneModeText.setVisibility(View.GONE);
         factoryResetText.setVisibility(View.GONE);
         appLockItem.setVisibility(View.GONE);
         roomSettingsView.setVisibility(View.GONE);
      }
   }


   /**
    * The shared listener for both buttons of the dialog built in showUpdateDialog.
    */
   private DialogClickListener confirmListener = new SettingDownloadDialogListener(this);

   /**
    * Builds the label from the installed version name and appends the latest version only when the
    * service has one; e.g. name 2.2 and latest 2.4 give "当前版本:2.2(最新版本2.4)". onResume calls it
    * every time.
    */
   final void updateVersionText()
   {

      String text = "当前版本:" + settingService.getAppVersionName();
      if ( settingService.getVersion() != null )
      {
         text += "(最新版本" + settingService.getVersion() + ")";
      }
      currentVersionText.setText( text );

   }


   /**
    * The message embeds the latest version from settingService; confirm and cancel both go to
    * confirmListener.
    */
   final void showUpdateDialog()
   {
      CenteredDialog updateDialog = new CenteredDialog( this );
      updateDialog.setTitleText( "检查更新" );
      updateDialog.setMessageText( "检测到新版本(" + settingService.getVersion() + ")，立即更新吗，应用比较占流量，建议您在WiFi状态下更新。" );
      updateDialog.setConfirmText( "马上更新" );
      updateDialog.setCancelText( "下次再说" );
      updateDialog.setButtonListener( confirmListener );

      updateDialog.show();
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();

      // Pairs with the register in onCreate; without it EventBus keeps a reference to the
      // destroyed activity and keeps delivering Message2 events to it.
      de.greenrobot.event.EventBus.getDefault().unregister( this );

   }

   private void openRoomSettings(){
      openActivity(RoomSettingActivity.class);
   }

   private void openDefaultSceneMode(){
      openActivity(DefaultSceneModeActivity.class);
   }

   private FamilyService familyService;
   private void factoryReset(){
      // Nothing is reset here directly. The current family member is queried asynchronously, and
      // SettingSceneModeCallback, built with this activity, handles the answer.
      familyService.queryCurrentMember(new SettingSceneModeCallback(this));
   }

   final void refreshHouseState(){
      // Refreshes the device profiles of the current session's common devices and reports to
      // SettingResetProgressListener. The session must be non-null.
      houseManageService.getCurrentSession().getCommonDevices().refreshProfiles(new SettingResetProgressListener(this));
   }


   final void showConnectionStatus()
   {
      // The status text sits in a ScrollView, so a long connection dump stays scrollable inside
      // the dialog.
      ScrollView svShow = new ScrollView( this );
      TextView tvStatus = new TextView( this );
      tvStatus.setTextAppearance( this, android.R.style.TextAppearance_Medium_Inverse );
      tvStatus.setPadding( 10, 0, 10, 0 );
      tvStatus.setTextColor( Color.BLACK );
      svShow.addView( tvStatus );

      BaseLineTeleportClient client = ( (MiddlewareService) getService( ServiceManager.middlewareService ) ).getClient();
      // Status HTML is shown only for a client that exists and is in CONNECTED; every other
      // case gets the fixed text.
      if ( client != null && client.getStatus()==TeleportClient.CONNECTED  ) {

         tvStatus.setText( Html.fromHtml( client.dumpConnectionDetail() ) );
      }
      else
      {
         tvStatus.setText( "连接未建立." );
      }

      // The dialog cannot be dismissed by touching outside it, and SettingDismissListener runs
      // when it closes.
      Dialog dialog = new AlertDialog.Builder( this ).setTitle( "连接状态" ).setView( svShow ).create();
      dialog.setCanceledOnTouchOutside( false );
      dialog.setOnDismissListener( new SettingDismissListener(this) );
      dialog.show();
   }


   @Override
   protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
      super.onActivityResult( requestCode, resultCode, data );
      if ( requestCode == REQUEST_TOGGLE_APP_LOCK ) {
         // RESULT_EXIT and RESULT_LOGOUT are defined outside this class; any other result code
         // leaves the lock state untouched.
         if ( resultCode == RESULT_EXIT ) {

            // The old state is read before it is flipped so that the switch shows the new value.
            // If the lock was open (true), it is set to false and the switch is updated to false.
            boolean appLockOpen = userService.isAppLockOpen();

            //进行开关切换
            userService.setAppLockEnabled( !appLockOpen );
            appLockSwitch.updateState( appLockOpen ? false : true );
         } else if ( resultCode == RESULT_LOGOUT ) {
            userService.resetAppLock();
         }
      }

   }

   /************************ handle click **********************************/
   @Override
   public void onClick( View paramView ) {
      // Dispatches by comparing the clicked view's id with each field's id in order, so the first
      // match wins. The last two branches compare against resource ids directly.
      if ( paramView.getId() == alertSettingsText.getId() ) {
         openAlertSubscription();
      } else if ( paramView.getId() == defaultSceneModeText.getId() ) {
         openDefaultSceneMode();
      } else if ( paramView.getId() == factoryResetText.getId() ) {
         factoryReset();
      } else if ( paramView.getId() == clearCacheText.getId() ) {
         clearCache();
      } else if ( paramView.getId() == bindingPhoneLayout.getId() ) {
         bindPhone();
      } else if ( paramView.getId() == bindingQqLayout.getId() ) {
         bindQq();
      } else if ( paramView.getId() == changePasswordText.getId() ) {
         changePassword();
      } else if ( paramView.getId() == feedbackText.getId() ) {
         sendFeedback();
      } else if ( paramView.getId() == userAgreementText.getId() ) {
         openUserAgreement();
      } else if ( paramView.getId() == versionUpdateLayout.getId() ) {
         checkVersionUpdate();
      } else if(paramView.getId() == qrCodeShareText.getId() ){
         showQrCodeShare();
      } else if(paramView.getId() == msgShareText.getId() ){
         shareByMessage();
      } else if ( paramView.getId() == R.id.room_settings ) {
         openRoomSettings();
      } else if ( paramView.getId() == R.id.app_lock_item ) {
         openAppLockSettings();
      }
   }


   public void showQrCodeShare(){
      Log.d("SETTING", "二维码分享本应用");
      // Encodes the download address as a 600×600 pixel bitmap and shows it in an untitled dialog
      // whose entire content is one ImageView.
      Bitmap  qrCodeBitmap = QrCodeUtils.createQrBitmap("http://download.example",600,600);
      Dialog dialog = new Dialog(this);
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//去标题
      ImageView imgvQrCode = new ImageView(this);
      dialog.setContentView(imgvQrCode);
      imgvQrCode.setImageBitmap(qrCodeBitmap);
      dialog.show();

   }



   public void shareByMessage(){
      Log.d("SETTING", "短信分享本应用");
      // A smsto: URI with no recipient, plus the sms_body extra, opens the messaging app with the
      // invitation text filled in.
      Uri smsToUri = Uri.parse("smsto:");
      Intent it = new Intent(Intent.ACTION_VIEW, smsToUri);
      it.putExtra("sms_body","我在使用安家智慧家居系统，一起来体验一下吧~点击下载: http://download.example");
      it.setType("vnd.android-dir/mms-sms");
      startActivity(it);

   }

   /**
    * Maps the notification switch onto the "global" key of SettingService; onResume reads the same
    * key back to set the switch.
    */
   public void setPushNotification( boolean isEnable ) {
      Log.d( "SETTING", "推送通知" );

      if ( isEnable ) {
         settingService.enableNotification( "global" );
      } else {
         settingService.disableNotification( "global" );
      }
   }

   /**
    * When checkAppLockPassword("") returns false, the lock input screen opens with
    * REQUEST_TOGGLE_APP_LOCK, and onActivityResult flips the lock. Otherwise the lock settings
    * screen opens directly.
    */
   public void toggleAppLock( boolean isEnable ) {
      if( !userService.checkAppLockPassword("")){
         Intent intent = new Intent();
         intent.setClass( this, InputAppLockActivity.class );
         startActivityForResult( intent, REQUEST_TOGGLE_APP_LOCK );
      }else{
         openAppLockSettings();
      }
   }

   public void openAlertSubscription() {
      Log.d( "SETTING", "报警订阅设置" );
      openActivity(SubscripSettingActivity.class);
   }

   /**
    * After clearing, the cache is measured again. A size of zero or less shows "无缓存"; any other
    * size shows its formatted value, the same labelling onResume uses.
    */
   public void clearCache() {
      Log.d("SETTING", "清除缓存");
      CacheUtil.clearCache();
      long nCache = CacheUtil.getCacheSize();
      if (nCache <= 0) {
         clearCacheText.setText("无缓存");
      } else {
         clearCacheText.setText("清理缓存(" + CacheUtil.formatSize(nCache) + ")");
      }
   }

   /**
    * An existing phone number leads to a confirmation dialog before rebinding; an empty one opens
    * BindingActivity with the "title" extra.
    */
   public void bindPhone() {
      Log.d("SETTING", "绑定手机");
      User userInfo = userService.getUser();
      if (!TextUtils.isEmpty(userInfo.getPhone())) {
         CenteredDialog centeredDialog = new CenteredDialog(this);
         centeredDialog.setTitleText("修改绑定");
         centeredDialog.setMessageText("已绑定手机号码了，确定要修改绑定吗");
         centeredDialog.setConfirmText("确定");
         centeredDialog.setCancelText("取消");
         centeredDialog.setButtonListener(new SettingBindPhoneDialogListener(this));
         centeredDialog.show();
      } else {
         Bundle extras = new Bundle();
         extras.putString("title", "绑定手机");
         openActivity(BindingActivity.class, extras);
      }
   }

   /**
    * QQ binding requires a bound phone first. A non-null nickname counts as an existing QQ binding
    * and leads to a confirmation dialog.
    */
   public void bindQq() {
      Log.d("SETTING", "绑定qq");
      User user = userService.getUser();
      if (TextUtils.isEmpty(user.getPhone())) {
         showInfoToast("请先绑定手机");
      }
      else if (user.getNickName() != null) {
         CenteredDialog centeredDialog = new CenteredDialog(this);
         centeredDialog.setTitleText("修改绑定");
         centeredDialog.setMessageText("已绑定QQ了，确定要修改绑定吗");
         centeredDialog.setConfirmText("确定");
         centeredDialog.setCancelText("取消");
         centeredDialog.setButtonListener(new SettingBindQqDialogListener(this));
         centeredDialog.show();
      } else {
         startActivity(new Intent(this, QQbundlingActivity.class));
      }
   }

   public void changePassword() {
      Log.d("SETTING", "修改密码");
      User userInfo = userService.getUser();
      // Changing the password needs a bound phone; without one only a toast is shown.
      if (TextUtils.isEmpty(userInfo.getPhone())) {
         showInfoToast("请先绑定手机");
      } else {
         openActivity(ChangePasswordActivity.class);
      }
   }

   public void sendFeedback() {
      Log.d("SETTING", "意见反馈");
      // The current user is passed to ChatActivity as a Parcelable under "USERBEAN"; when there is
      // no current user the click does nothing.
      UserBean currentUser = userBeanService.getCurrentUser();
      if (currentUser != null) {
         Bundle extras = new Bundle();
         extras.putParcelable("USERBEAN", currentUser);
         openActivity(ChatActivity.class, extras);
      }
   }

   public void openUserAgreement() {
      Log.d("SETTING", "用户协议");
      Bundle extras = new Bundle();
      // ClauseActivity receives the page title and the agreement URL as string extras.
      extras.putString("title", "用户协议");
      extras.putString("url", "https://service.example/download/register/agreement.htm");
      openActivity(ClauseActivity.class, extras);
   }

   public void checkVersionUpdate() {
      Log.d("SETTING", "版本更新");
      // The check is asynchronous. The progress dialog is handed to SettingVersionCheckCallback
      // along with the activity, and it is shown only after checkVersion has been called.
      Dialog progressDialog = DialogUtil.showProgressDialog(this, null, "正在检查...");
      settingService.checkVersion(new SettingVersionCheckCallback(this,progressDialog));
      progressDialog.show();
   }

   @Override
   protected void onResume() {
      super.onResume();

      // refresh notification status
      notifySwitch.updateState( settingService.isNotificationEnabled( "global" ) );
      appLockSwitch.updateState( userService.isAppLockOpen() );
      // update cache size
      long nCache = CacheUtil.getCacheSize();
      if (nCache <= 0) {
         clearCacheText.setText("无缓存");
      } else {
         clearCacheText.setText("清理缓存(" + CacheUtil.formatSize(nCache) + ")");
      }

      User userInfo = userService.getUser();
      if (!TextUtils.isEmpty(userInfo.getPhone())) {
         String PhoneNum = userInfo.getPhone();
         // Keeps the first three and the last four characters of the number; e.g. "12345678901"
         // becomes "已绑定123****8901". The number needs at least four characters, or substring
         // throws StringIndexOutOfBoundsException.
         PhoneNum = "已绑定"+PhoneNum.substring(0, 3) + "****" + PhoneNum.substring(PhoneNum.length() - 4, PhoneNum.length());
         bindingPhoneStatus.setText(PhoneNum);
      } else {
         bindingPhoneStatus.setText("未绑定");
      }

      // The QQ status is set only for a non-null nickname; otherwise the label keeps whatever text
      // it already has.
      if (userInfo.getNickName() != null) {
         bindingQqStatus.setText("已绑定" + userInfo.getNickName());
      }
      updateVersionText();

   }

   @Override
   protected void onPause() {
      super.onPause();

   }

   @Override
   protected void onStop() {
      super.onStop();
   }

   @Override
   protected void onStart() {
      super.onStart();




   }
   /**
    * EventBus finds this handler by its method name and calls it on the main thread. Type 0 shows
    * an info toast, type 1 a warning toast, and any other type or a null message is ignored.
    */
   public void onEventMainThread(Message2 msg) {
      if (msg != null) {
         if(msg.getType()==0){
            showInfoToast(msg.getText());
         }else if(msg.getType()==1){
            showWarningToast(msg.getText());
         }
      }
   }


}
