/*
 * Keeps one middleware connection in step with the signed-in user, the current house and the
 * network. The constructor registers three broadcast receivers and subscribes to EventBus, and
 * those receivers call back into notifyListeners, disconnect and onEvent. Every reconnect path
 * runs through onEvent(ReadingHolder). That method does nothing while another device has taken
 * over; otherwise it disconnects and rebuilds the connection parameters from the user and house.
 * The lock guards the takeover flag, and stop undoes the registrations.
 */
package com.telvorix.base.middleware;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.valtalin.application.BaseLineTeleportClient;
import com.valtalin.connection.impl.WebSocketConnectionManager;
import com.valtalin.control.core.HouseManageService;
import com.valtalin.control.core.device2.HouseController;
import com.valtalin.control.core.event.ReadingHolder;
import com.valtalin.params.ConnectionParamsBuilder;
import com.valtalin.params.SnsParams;
import com.telvorix.base.activity.BaseApplication;
import com.telvorix.toolkit.BaseService;
import com.telvorix.toolkit.ServiceManagerHolder;
import com.telvorix.user.service.LoginMode;
import com.telvorix.user.service.User;
import com.telvorix.user.service.UserChangedEvent;
import com.telvorix.user.service.UserService;
import com.bratelio.teleport.TeleportClient;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

@SuppressLint("UseSparseArrays")
public class MiddlewareServiceImpl extends BaseService implements MiddlewareService {

	private WebSocketConnectionManager connectionClient;
	private static final String LOG_TAG = "MiddlewareService";
	private IntentFilter intentFilter;
	private Context context;
	/**
	 * Listeners keyed by their id, holding at most one listener per id.
	 */
	private Map listeners;
	private UserService userService;
	private HouseManageService houseManageService;

	public MiddlewareServiceImpl() {
		super();
		context = BaseApplication.getInstance();
		userService = (UserService) ServiceManagerHolder.getInstance().getServiceManager().getService(UserService.TAG);
		houseManageService = (HouseManageService) ServiceManagerHolder.getInstance().getServiceManager().getService(HouseManageService.LOG_TAG);
		connectionClient = new WebSocketConnectionManager();
		listeners = new HashMap();

		intentFilter = new IntentFilter();
		intentFilter.addAction("action_on_connection_close");
		intentFilter.addAction("action_on_login_failure");
		intentFilter.addAction("action_on_login_success");

		// The receiver fields declared below are already initialized here, because field
		// initializers run right after super(), so none of the registered receivers is null.
		context.registerReceiver(loginStateReceiver, intentFilter);
		// Registered as not exported, so other apps cannot deliver push broadcasts to this
		// receiver.
		context.registerReceiver(forceDisconnectReceiver, new IntentFilter("action_new_push_received"), Context.RECEIVER_NOT_EXPORTED);
		context.registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		// Subscribes the onEvent methods; stop unregisters them.
		EventBus.getDefault().register(this);
	}

	/**
	 * Guards forcedByOtherClient across the receivers, the EventBus handlers and forceReconnect.
	 */
	Object lock = new Object();
	/**
	 * Set when a push reports that another device took over; while it is true, onEvent skips
	 * reconnecting.
	 */
	boolean forcedByOtherClient = false;
	private BroadcastReceiver forceDisconnectReceiver = new ForceDisconnectReceiver(this);
	private BroadcastReceiver networkChangeReceiver = new NetworkChangeReceiver(this);

	/**
	 * Calls each stored listener in map iteration order, on the calling thread.
	 */
	void notifyListeners(boolean isConnected) {
		if (listeners != null) {
			Set<Integer> keys = listeners.keySet();
			Iterator<Integer> it = keys.iterator();
			while (it.hasNext()) {
				int key = it.next();
				IdentifiedConnectionListener listener = (IdentifiedConnectionListener) listeners.get(key);
				if (listener != null) {
					listener.onConnectionChanged(isConnected);
				}
			}
		}
	}

	private BroadcastReceiver loginStateReceiver = new LoginStateReceiver(this);

	/**
	 * Builds connection parameters from the user and the current house session, then starts a
	 * connection; a user id of 0 skips connecting entirely.
	 */
	private void connectMiddleware() {

		try {
			User user = userService.getUser();
			HouseController houseController = houseManageService.getCurrentSession();
			Log.d(LOG_TAG, "连接一次中间件... , " + houseController, new Throwable());
			if (user.getUserId() != 0) {
				SnsParams snsParams = new SnsParams();
				snsParams.setClientType("android_" + Build.PRODUCT).setUserId("" + user.getUserId()).setDomain("1001");
				ConnectionParamsBuilder builder = new ConnectionParamsBuilder(BaseApplication.getInstance());
				// No password means the user signed in through QQ
				if (TextUtils.isEmpty(user.getPassword())) {
					snsParams.setSnsType("QQ").setUsername(user.getUserName());
					// With an empty password and a house id H, the local password and secret key
					// become H, the remote password is the open id, and the params carry snsType
					// QQ, the user name and H.
					if (houseController != null && !TextUtils.isEmpty(houseController.getHouseId())) {
						builder.withLocalPassword(houseController.getHouseId()).withSecretKey(houseController.getHouseId()).withRemotePassword(user.getOpenId());
						snsParams.setHouseId(houseController.getHouseId());
					} else {
						builder.withLocalPassword(user.getOpenId()).withRemotePassword(user.getOpenId());
					}
				} else {
					// With a password and a house id H, the local password and secret key become H
					// and the remote password is the account password; without a house id, both
					// passwords are the account password.
					if (houseController != null && !TextUtils.isEmpty(houseController.getHouseId())) {
						Log.d(LOG_TAG, "EID present");
						snsParams.setHouseId(houseController.getHouseId()).setUser(user.getUserName());
						builder.withLocalPassword(houseController.getHouseId()).withSecretKey(houseController.getHouseId()).withRemotePassword(user.getPassword());
					} else {
						snsParams.setUser(user.getUserName());
						builder.withLocalPassword(user.getPassword()).withRemotePassword(user.getPassword());
					}
				}
				// The serialized SNS params are passed as the destination, with LAN-only turned
				// off.
				builder.withTo(snsParams.getJson()).withLanOnly(false);
				connectionClient.connect(builder.getParams());
			}

		} catch (Exception e) {
			// Any exception raised while building the parameters or connecting is only logged, and
			// no connection starts.
			Log.d(LOG_TAG, "连接中间件传入参数时,产生了一个JSONException");
		}
	}

	private void reconnect() {
		connectMiddleware();
	}

	/**
	 * Package-private so the receivers in this package can drop the connection.
	 */
	final void disconnect() {
		connectionClient.disconnect();
	}

	@Override
	public String getServiceName() {
		return TAG;
	}

	@Override
	public void addCallback(IdentifiedConnectionListener listener) {
		if (listener != null) {
			// A second listener with an id that is already present is ignored rather than
			// replacing the first.
			if (!this.listeners.containsKey(listener.getId())) {
				this.listeners.put(listener.getId(), listener);
			}
		}

	}

	@Override
	public void stop() {
		super.stop();
		disconnect();
		context.unregisterReceiver(loginStateReceiver);
		context.unregisterReceiver(forceDisconnectReceiver);
		context.unregisterReceiver(networkChangeReceiver);
		listeners.clear();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void removeCallback(IdentifiedConnectionListener listener) {
		if (listener != null) {
			this.listeners.remove(listener.getId());
		}
	}

	/**
	 * Returns null when no connection exists, which isConnected relies on.
	 */
	@Override
	public synchronized BaseLineTeleportClient getClient() {
		return connectionClient.getConnection();
	}

	@Override
	public void forceReconnect() {
		synchronized (lock) {
			forcedByOtherClient = false;
		}
		onEvent((ReadingHolder) null);
	}

	@Override
	public boolean isForcedByOtherClient() {
		return forcedByOtherClient;
	}

	@Override
	public boolean isConnected() {
		return getClient() != null;
	}

	@Override
	public boolean isAuthenticated() {
		// Authenticated means the connection type is IS_CCU, while IS_IDC is reported by
		// isConnecting.
		return isConnected() && getClient().getConnectionType() == TeleportClient.IS_CCU;
	}

	@Override
	public boolean isConnecting() {
		return isConnected() && getClient().getConnectionType() == TeleportClient.IS_IDC;
	}

	/**
	 * Reconnect entry point, also reached from network changes, login mode events and
	 * forceReconnect with a null argument, which it never reads.
	 */
	public void onEvent(ReadingHolder readingHolder) {
		Log.d(TAG, "HomeChangedEvent , forceConnectionByOtherClient " + forcedByOtherClient);
		synchronized (lock) {
			if (forcedByOtherClient) {
				return;
			}
		}

		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();

		// Reconnects only when an active network is not DISCONNECTED, and drops the old connection
		// before opening a new one.
		if (info != null && info.getDetailedState() != NetworkInfo.DetailedState.DISCONNECTED) {
			disconnect();
			reconnect();
		}

	}

	/**
	 * A login mode event reconnects through the same path.
	 */
	public void onEvent(LoginMode loginMode) {
		onEvent((ReadingHolder) null);
	}

	/**
	 * A user change clears the takeover flag and only disconnects; a later event must trigger the
	 * reconnect.
	 */
	public void onEvent(UserChangedEvent userChangedEvent) {
		synchronized (lock) {
			forcedByOtherClient = false;
		}
		Log.d(LOG_TAG, "onEvent LoginOut..");
		disconnect();
	}
}
