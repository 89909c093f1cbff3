/*
 * Base screen that the other activities here extend. It fixes the orientation to portrait, keeps
 * the launch extras, records itself in ActivityStack, and resolves a ServiceManager lazily so that
 * service lookups and module registration work. A static currentState is shared by all instances.
 * resetState and handlePendingHome set it to STATE_IDLE. The next onStart that sees idle, with a
 * UserService and a top activity present, switches back to STATE_ACTIVE and, if the app lock is
 * open, starts InputAppLockActivity for REQUEST_APP_LOCK. That screen's result either resets the
 * lock on RESULT_LOGOUT or sets a flag that opens the home screen on the next onResume.
 */
package com.telvorix.base.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;

import com.baidu.mobstat.StatService;
import com.valtalin.application.ControlApplication;
import com.telvorix.main.lock.InputAppLockActivity;
import com.telvorix.toolkit.FrameworkService;
import com.telvorix.toolkit.ServiceManager;
import com.telvorix.toolkit.ServiceManagerHolder;
import com.telvorix.toolkit.ServiceRegistry;
import com.telvorix.user.service.UserService;
import com.telvorix.util.ActivityStack;
import com.telvorix.util.CroutonUtil;

public class BaseActivity extends FragmentActivity implements ServiceRegistry {

	public static final int REQUEST_APP_LOCK = 0x048;
	public static final int RESULT_EXIT = 0x0408C;
	public static final int RESULT_LOGOUT = 0x04090;
	public static final int RESULT_HOME_PENDING = 0x04094;

	public static final int STATE_IDLE = 0x0054;
	public static final int STATE_ACTIVE = 0x0058;
	/**
	 * Static, so it is shared by every instance of this class and its subclasses; starting as
	 * active means the first onStart skips the app-lock check.
	 */
	public static int currentState = STATE_ACTIVE;// 当前状态

	protected ServiceManager serviceRegistry;
	protected boolean toastEnabled = true;// 是否可以显示toast提示

	/**
	 * onResume and onPause both test for 0, so the receiver is registered and unregistered in
	 * pairs only while the value stays the same between those two calls.
	 */
	protected int receiverState = 0;// 0开启广播接收， 1不接受

	/**
	 * Set when the lock screen returns RESULT_HOME_PENDING and consumed by handlePendingHome on
	 * the following onResume.
	 */
	private boolean pendingHome = false; // 记录是否代操作home返回时的标记

	/**
	 * Extras of the launching intent, captured once in onCreate; the accessors below return null
	 * or 0 when the intent carried none.
	 */
	private Bundle intentExtras; // 将activity的extra信息保存

	private BroadcastReceiver closeDialogReceiver = new CloseSystemDialogsReceiver(this);

	/**
	 * Fires a MAIN action with the HOME category, which the system resolves to the launcher.
	 */
	private void launchHome() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		startActivity(intent);
	}

	/**
	 * Acts once per request: after opening home it marks the app idle, so the next onStart runs
	 * the app-lock check, and it flips the flag back to false.
	 */
	private void handlePendingHome() {

		if (pendingHome) {
			launchHome();
			currentState = STATE_IDLE;
			pendingHome = !pendingHome;
		}
	}

	/**
	 * Resolves the manager in this order: the field, then the one stored on the application, then
	 * the process-wide ServiceManagerHolder instance, which is written back to the application so
	 * later activities find it there.
	 */
	private void ensureService() {
		if (serviceRegistry == null) {
			ControlApplication application = (ControlApplication) getApplication();
			serviceRegistry = application.getServiceManager();
			if (serviceRegistry == null) {
				serviceRegistry = ServiceManagerHolder.getInstance()
						.getServiceManager();
				application.setServiceManager(serviceRegistry);
			}
		}
	}

	@Override
	public FrameworkService createService(String serviceName) {
		// Ensures serviceRegistry is set first, so lookups do not depend on the field having been
		// filled elsewhere in this instance.
		ensureService();
		return serviceRegistry.getService(serviceName);
	}

	/**
	 * The name the screens look services up by; the same lookup as createService.
	 */
	public FrameworkService getService(String serviceName) {
		return createService(serviceName);
	}

	public void openActivity(Class<?> target) {
		openActivity(target, null);
	}

	public void openActivity(Class<?> target, Bundle data) {
		// Null classes and classes that are not Activity subclasses are ignored without error.
		if (target != null && Activity.class.isAssignableFrom(target)) {
			Intent intent = new Intent();
			if (data != null) {
				intent.putExtras(data);
			}
			intent.setClass(this, target);
			startActivity(intent);
		}
	}

	@Override
	public void addModule(String name) {
		ensureService();
		serviceRegistry.registerModule(name);
	}

	public void setToastEnabled(boolean enabled) {
		toastEnabled = enabled;
	}

	@Override
	public void removeModule(String name) {
		ensureService();
		serviceRegistry.unregisterModule(name);
	}

	public String getStringExtra2(String key) {
		if (intentExtras != null) {
			// Returns null both when there were no extras and when the key is absent.
			return intentExtras.getString(key, null);
		}
		return null;
	}

	public int getIntExtra2(String key) {
		if (intentExtras != null) {
			// A missing bundle and a missing key both give 0, so callers cannot tell them apart
			// from a stored 0.
			return intentExtras.getInt(key, 0);
		}
		return 0;
	}

	public Parcelable getParcelableExtra(String key) {
		if (intentExtras != null) {
			return intentExtras.getParcelable(key);
		}
		return null;
	}

	/**
	 * Empty hook for subclasses; nothing in this class calls it.
	 */
	protected void prepareContent() {

	}

	/**
	 * Marks the app idle and suppresses toasts; the next qualifying onStart restores both and may
	 * show the lock screen.
	 */
	protected void resetState() {
		currentState = STATE_IDLE;
		setToastEnabled(false);
	}

	protected void exitPage() {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case REQUEST_APP_LOCK: // 锁屏单独处理
			UserService manager = (UserService) serviceRegistry
					.getService(UserService.TAG);
			if (resultCode == RESULT_LOGOUT) {
				// 注销程序处理
				manager.resetAppLock();
			} else if (resultCode == RESULT_HOME_PENDING) {
				// Not acted on here; onResume runs after onActivityResult and calls
				// handlePendingHome.
				pendingHome = true;
			}

			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		exitPage();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		intentExtras = getIntent().getExtras();
		// Paired with ActivityStack.remove in onDestroy; onStart needs getTopActivity to be
		// non-null before it runs the lock check.
		ActivityStack.push(this); // 放入容器
		ensureService();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.remove(this); // 从容器中移除
		CroutonUtil.cancelAll();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (receiverState == 0) {
			unregisterReceiver(closeDialogReceiver);
		}
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (receiverState == 0) {
			registerReceiver(closeDialogReceiver, new IntentFilter(
					Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		}
		// Runs on resume so that a home request from the lock-screen result takes effect once this
		// activity is back in front.
		handlePendingHome();
		StatService.onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Depends on serviceRegistry having been set by ensureService in onCreate.
		UserService manager = (UserService) serviceRegistry
				.getService(UserService.TAG);

		// 从空闲状态回到前台时检查应用锁
		if (manager != null && ActivityStack.getTopActivity() != null
				&& currentState == STATE_IDLE) {
			// Switched back before the lock screen starts, so returning from it does not trigger
			// the check again.
			currentState = STATE_ACTIVE;
			setToastEnabled(true);
			if (manager.isAppLockOpen()) {
				// 进入解锁页面
				Intent intent = new Intent();
				intent.setClass(this, InputAppLockActivity.class);
				startActivityForResult(intent, REQUEST_APP_LOCK);
			}
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
	}


}
