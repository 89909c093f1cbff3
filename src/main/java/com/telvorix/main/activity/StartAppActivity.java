/*
 * Shows a full-screen start page. onCreate posts message 20001 to StartAppHandler after 500 ms.
 * initCore records the start time, hands the ServiceManager to the application, and starts and
 * binds InitializationCoreService. checkLogin either schedules 10001 right away or runs a
 * background relogin that reports to onNetResult. onNetResult fetches the user bean on code 10000
 * and otherwise schedules 10002. delayedNavigate keeps each transition at least 1500 ms after
 * initCore, and onDestroy drops pending messages and unbinds the service.
 */
package com.telvorix.main.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import com.valtalin.application.ControlApplication;
import com.telvorix.base.activity.BaseActivity;
import com.telvorix.base.activity.InitializationCoreService;
import com.telvorix.base.callback.NetCallbackService;
import com.telvorix.base.callback.ResultInfo;
import com.telvorix.toolkit.ServiceManager;
import com.telvorix.toolkit.ServiceManagerHolder;
import com.telvorix.user.service.User;
import com.telvorix.user.service.UserService;
import com.telvorix.vlink.service.UserBeanService;
import com.bratelio.vanke.sunan.mobile.R;

/**
 * 填充layout，进行core service初始化
 * 
 */
@SuppressLint("HandlerLeak")
public class StartAppActivity extends Activity implements NetCallbackService
{
   private long startTime;

   private static final long LONG_DELAY_MS = 2000;
   private static final long SHORT_DELAY_MS = 500;

   protected ServiceManager serviceContainer;

   UserService userService;
   UserBeanService userBeanService;

   private ServiceConnection coreServiceConnection = new StartAppServiceConnection( this );
   private boolean coreServiceBound;
   private NetCallbackService   netCallback = new StartAppLoginCallback( this );

   private Handler handler = new StartAppHandler( this );
   
   final void initCore()
   {
      startTime = System.currentTimeMillis();
      
      serviceContainer = ServiceManagerHolder.getInstance().getServiceManager();
      ( (ControlApplication) getApplication() ).setServiceManager( serviceContainer );

      // 启动并绑定core service
      startService( new Intent( this, InitializationCoreService.class ) );

      // The flag is set right after bindService, so onDestroy unbinds only if initCore has run.
      bindService( new Intent( this, InitializationCoreService.class ), coreServiceConnection, Context.BIND_IMPORTANT );
      coreServiceBound = true;
   }


   /**
    * Computes the remaining wait to 1500 ms after startTime. If 400 ms have passed, the delay is
    * 1100; if 2000 ms have passed, -500 is clamped to 0, so the message is sent at once.
    */
   void delayedNavigate(int code) {
      // 延迟到至少过了1500毫秒后，才进行下个页面的跳转
      long delay = System.currentTimeMillis()-startTime;
      delay = 1500L - delay;
      if( delay<0 ){
         delay = 0;
      }
      handler.sendEmptyMessageDelayed( code, delay );

   }

   void navigateTo(Class activityClass){
      Intent intent = new Intent();
      intent.setClass(this, activityClass);
      startActivity( intent);

      // Finishing the start page keeps Back from returning to it.
      finish();
   }

   /**
    * 开始检查登录用户信息
    */
   final void checkLogin()
   {
      //do check login
      User userInfo = userService.getUser();
      userInfo.getUserName();
      String password = userInfo.getPassword();

      // Login is skipped only when both the openId and the password are empty; either one alone is
      // enough to try a background relogin.
      if (TextUtils.isEmpty(userInfo.getOpenId()) && TextUtils.isEmpty(password))
      {
         delayedNavigate( 10001 );
      }
      else
      {
         // 后台自动登录，有回调
         userService.reloginUser( userInfo, this );
      }
   }

   @Override
   public void onNetResult( ResultInfo resultInfo )
   {
      // Code 10000 counts as a successful login. The user is then fetched by id as a string, and
      // that result goes to StartAppLoginCallback, not back to this method.
      if ( resultInfo.getCode() == 10000 )
      {
         User user = userService.getUser();
         userBeanService.fetchUserByName( user.getUserId() + "", netCallback );
      }
      else
      {
         Toast.makeText( this, "登录失败", Toast.LENGTH_SHORT ).show();
         delayedNavigate( 10002 );
      }
   }

   @Override
   protected void onActivityResult( int requestCode, int resultCode, Intent data )
   {
      super.onActivityResult( requestCode, resultCode, data );

      // The lock request uses the same result codes as SettingActivity's: RESULT_EXIT continues
      // to login, RESULT_LOGOUT finishes and resets the lock, and RESULT_HOME_PENDING only finishes.
      if ( requestCode == BaseActivity.REQUEST_APP_LOCK )
      {
         // RESULT_EXIT continues to the login check, RESULT_LOGOUT finishes and resets the lock,
         // and RESULT_HOME_PENDING only finishes.
         if ( resultCode == BaseActivity.RESULT_EXIT )
         {
            checkLogin();
         }
         else if ( resultCode == BaseActivity.RESULT_LOGOUT )
         {
            finish();
            userService.resetAppLock();
         }
         else if ( resultCode == BaseActivity.RESULT_HOME_PENDING )
         {
            finish();
         }
      }
   }
   
   /**
    * Back is ignored so the start page cannot be left while initialization or login is pending.
    */
   @Override
   public void onBackPressed()
   {
      // do nothing
   }
   
   @Override
   protected void onCreate( Bundle savedInstanceState )
   {
      super.onCreate( savedInstanceState );
      
      // full screen
      this.getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
      this.setContentView( R.layout.main_activity_start_app_activity );

      handler.sendEmptyMessageDelayed( 20001, SHORT_DELAY_MS );
   }

   @Override
   protected void onDestroy( ) {
      super.onDestroy();

      // Removing every pending message stops a delayed navigation from firing after the activity
      // is destroyed.
      handler.removeCallbacksAndMessages( null );

      if( coreServiceConnection !=null && coreServiceBound){
         unbindService( coreServiceConnection );
         coreServiceBound = false;
      }
   }
}
