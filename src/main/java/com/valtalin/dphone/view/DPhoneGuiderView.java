/*
 * A tappable row that, on click, shows an outgoing-call dialog, a muted-call dialog or a toast,
 * depending on the current house's phone config, the last known remote call state and the teleport
 * connection type. While the row is attached, it registers a GuiderStateReceiver and binds to
 * DPhoneService through a GuiderServiceConnection. Those helpers write phoneService and
 * remoteState back into this view, and queryRemoteState asks the bound service for the state
 * through a GuiderRemoteCallback. Detaching unbinds and unregisters only if the attach step ran.
 */
package com.valtalin.dphone.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.valtalin.application.BaseLineTeleportClient;
import com.valtalin.application.ControlApplication;
import com.valtalin.control.core.HouseManageService;
import com.valtalin.dphone.config.PhoneConfig;
import com.valtalin.dphone.config.PhoneServiceControl;
import com.valtalin.dphone.protocol.CallState;
import com.valtalin.dphone.dialog.BaseServiceDialog;
import com.valtalin.dphone.dialog.CalloutDialog;
import com.valtalin.dphone.dialog.MuteCalloutDialog;
import com.valtalin.dphone.service.APPDPhoneService;
import com.valtalin.dphone.services.DPhoneService;
import com.valtalin.dphone.services.PhoneService;
import com.valtalin.servicecontrol.DPhoneServiceSwitch;
import com.telvorix.base.middleware.MiddlewareService;
import com.telvorix.main.activity.MainActivity;
import com.telvorix.toolkit.ServiceManager;
import com.bratelio.teleport.TeleportClient;
import com.bratelio.vanke.sunan.mobile.R;

public class DPhoneGuiderView extends RelativeLayout
		implements View.OnClickListener {
	
	static final String LOG_TAG = DPhoneGuiderView.class.getSimpleName();
	
	/**
	 * Set true only after onAttachedToWindow has registered and bound, so onDetachedFromWindow
	 * releases only what was actually set up.
	 */
	private boolean attached = false;
	private OnClickListener clickListener;
	private BaseServiceDialog dialog;
	/**
	 * Package-visible so the helper classes can write these fields; remoteState stays null until a
	 * query reply or a state broadcast arrives.
	 */
	PhoneService phoneService;
	CallState remoteState;
	private ServiceConnection serviceConnection = new GuiderServiceConnection(this);
	private BroadcastReceiver stateReceiver = new GuiderStateReceiver(this);
	
	public DPhoneGuiderView(Context context) {
		super(context);
		initView();
	}
	
	public DPhoneGuiderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	public DPhoneGuiderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	
	private void initView() {
		inflate(getContext(), R.layout.layout_dphone_guider_row, this);
		// Registers the view as its own click target through super, because the overridden
		// setOnClickListener only stores the outside listener; onClick then runs the guide logic
		// before forwarding.
		super.setOnClickListener(this);
	}
	
	/**
	 * Queries only when the middleware reports an authenticated session and the binding has
	 * delivered phoneService; otherwise it does nothing, and a later login broadcast or service
	 * connection calls it again.
	 */
	final void queryRemoteState() {
		ControlApplication appCtx = (ControlApplication) getContext()
				.getApplicationContext();
		MiddlewareService middlewareService = (MiddlewareService) appCtx
				.createService(ServiceManager.middlewareService);
		if (middlewareService.isAuthenticated() && phoneService != null) {
			phoneService.queryState(new GuiderRemoteCallback(this));
		}
	}
	
	private void handleGuideClick() {
		PhoneServiceControl control = (PhoneServiceControl) DPhoneServiceSwitch
				.getInstance();
		ControlApplication appCtx = (ControlApplication) getContext()
				.getApplicationContext();
		String houseId = ((HouseManageService) appCtx
				.createService(ServiceManager.houseManageService)).getCurrentSession()
				.getHouse().getId();
		PhoneConfig config = (PhoneConfig) control.getConfig(houseId);
		// With call-out disabled for this house, the muted dialog is shown whatever the call state
		// or connection.
		if (config.isCallOutEnabled()) {
			MainActivity ctx = (MainActivity) getContext();
			// Any state other than IDLE blocks the callout, including null before the first query
			// has answered.
			if (remoteState != CallState.IDLE) {
				ctx.showInfoToast("");
			} else {
				BaseLineTeleportClient client = ((MiddlewareService) appCtx
						.createService(ServiceManager.middlewareService)).getClient();
				if (client != null) {
					// A connection of type IS_IDC gets a toast; only other connection types open
					// CalloutDialog.
					if (client.getConnectionType() == TeleportClient.IS_IDC) {
						ctx.showInfoToast("当前不在家庭网络内，无法呼叫");
					} else {
						this.dialog = new CalloutDialog(getContext());
						this.dialog.show();
					}
				} else {
					ctx.showInfoToast("");
				}
			}
		} else {
			this.dialog = new MuteCalloutDialog(getContext());
			this.dialog.show();
		}
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Login success triggers a fresh state query, and DPhoneService state changes update
		// remoteState; not exported, so other apps' broadcasts are not delivered.
		IntentFilter filter = new IntentFilter(
				"action_on_login_success");
		filter.addAction(DPhoneService.ACTION_DPHONE_STATE_CHANGED);
		getContext().registerReceiver(this.stateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		Intent intent = new Intent(getContext(), DPhoneService.class);
		// BIND_AUTO_CREATE creates the service if needed; the connection then supplies
		// phoneService and fires the first state query.
		getContext().bindService(intent, this.serviceConnection,
				Context.BIND_AUTO_CREATE);
		getContext().startService(
				new Intent(getContext(), APPDPhoneService.class));
		this.attached = true;
	}
	
	@Override
	public void onClick(View v) {
		// The guide logic always runs first, then any listener given through setOnClickListener.
		handleGuideClick();
		if (this.clickListener != null) {
			this.clickListener.onClick(v);
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (this.attached)
			getContext().unbindService(this.serviceConnection);
		if (this.attached)
			getContext().unregisterReceiver(this.stateReceiver);
		this.attached = false;
	}
	
	@Override
	public void setOnClickListener(OnClickListener listener) {
		// Keeps the listener here instead of handing it to View, so the view's own click handling
		// is never replaced.
		clickListener = listener;
	}
}
