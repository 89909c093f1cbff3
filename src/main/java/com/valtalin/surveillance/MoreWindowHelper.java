/*
 * Drives the full-screen settings popup of the surveillance screen. It holds a radio pair that
 * turns the surveillance status on or off on the server, and a delete-all entry offered only to
 * admin level 1. The constructor resolves the user, middleware and family services and registers
 * on EventBus, so unregisterEventBus must be called when the owner goes away. Each show builds a
 * fresh view and registers for preference changes, and both dismissal paths clear popupWindow and
 * contentView and unregister that listener. Radio and delete-all actions close the popup first,
 * then send a request or open a confirmation dialog whose listeners report back through this
 * object.
 */
package com.valtalin.surveillance;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import de.greenrobot.event.EventBus;

import com.valtalin.application.BaseLineTeleportClient;
import com.valtalin.application.ControlApplication;
import com.valtalin.surveillance.dialog.DialogBuilder;
import com.valtalin.surveillance.dialog.GeneralDialog;
import com.valtalin.surveillance.json.MessageJsonBuilder;
import com.valtalin.surveillance.json.RequestJsonBuilder;
import com.valtalin.surveillance.response.ResponseHandler;
import com.valtalin.surveillance.c.SurveillanceListener;
import com.valtalin.surveillance.c.SurveillanceTrackerFactory;
import com.valtalin.surveillance.utils.HouseUtils;
import com.valtalin.surveillance.utils.RequestTimeout;
import com.valtalin.surveillance.utils.ServerTypes;
import com.valtalin.surveillance.utils.SurveillancePrefs;
import com.valtalin.surveillance.utils.SurveillanceRequests;
import com.valtalin.surveillance.utils.UserUtils;
import com.telvorix.base.activity.BaseSecondaryActivity;
import com.telvorix.base.middleware.MiddlewareService;
import com.telvorix.family.service.FamilyService;
import com.telvorix.family.service.RoleChangeEvent;
import com.telvorix.toolkit.ServiceManager;
import com.telvorix.user.service.UserService;
import com.bratelio.vanke.sunan.mobile.R;

import org.json.JSONException;
import org.json.JSONObject;

public class MoreWindowHelper implements SharedPreferences.OnSharedPreferenceChangeListener,
        View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Each request sent from this popup or its dialogs carries PATH_KEY set to VLINCAM_VALUE.
     */
    public static final String VLINCAM_VALUE = "vlincam", PATH_KEY = "path";

    static final String TAG = MoreWindowHelper.class.getSimpleName();

    BaseSecondaryActivity activity;

    Context context;

    private RadioGroup radioGroup;

    SharedPreferences preferences;

    private View dismissArea;

    View contentView;

    View deleteAllView;

    /**
     * Non-null only between show and a dismissal; isShowing and FamilyRoleCallback rely on this.
     */
    PopupWindow popupWindow;

    SurveillanceListener tracker = null;

    MiddlewareService middlewareService;

    private FamilyService familyService;

    /**
     * Bound to the looper of the thread that constructs the helper; runnables posted here run on
     * that thread.
     */
    Handler handler = new Handler();

    /**
     * Starts at 2, so delete-all stays hidden until a role of 1 arrives from FamilyRoleCallback or
     * a RoleChangeEvent.
     */
    int adminLevel = 2;

    public MoreWindowHelper(Activity activity,ControlApplication application) {
        Log.i(TAG,"进入MoreWindowHelper类内部");
        this.activity = (BaseSecondaryActivity) activity;
        this.context = this.activity;
        preferences = SurveillancePrefs.getPreferences(this.activity.getApplicationContext());
        tracker = SurveillanceTrackerFactory.getTracker(application,
                "" + ((UserService) application.createService(ServiceManager.userService)).getUser().getUserId());
        middlewareService = (MiddlewareService) application.createService(ServiceManager.middlewareService);
        familyService = (FamilyService) application.createService(ServiceManager.familyService);
        // Registration lets onEventMainThread receive role changes while the popup is closed too.
        EventBus.getDefault().register(this);
    }

    /**
     * Target params shared by the enable and disable requests: CCU server type plus the stored
     * house id.
     */
    JSONObject buildSurveillanceParams(BaseLineTeleportClient client) throws JSONException {
        return RequestJsonBuilder.buildClientParams(ServerTypes.TYPE_CCU, HouseUtils.getHouseId(context));
    }

    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    public void show(View anchor) {
        // Queried before inflating. A reply that arrives at once sets adminLevel in time for the
        // visibility check below. A reply that comes once the popup exists posts its own update.
        familyService.queryCurrentMember(new FamilyRoleCallback(this));

        // Registered on each show and removed on each dismissal, so stored status changes only
        // touch the radio while the popup is open.
        preferences.registerOnSharedPreferenceChangeListener(this);
        contentView = View.inflate(context, R.layout.popup_setting_layout, null);
        radioGroup = (RadioGroup) contentView.findViewById(R.id.popup_radio_group);
        deleteAllView = contentView.findViewById(R.id.popup_txt_delete_all_surveillance);
        dismissArea = contentView.findViewById(R.id.dsre);

        deleteAllView.setVisibility(adminLevel == 1 ?
                View.VISIBLE : View.GONE);
        deleteAllView.setOnClickListener(this);
        // dismiss
        dismissArea.setOnTouchListener(new PopupTouchDismissListener(this));
        // update radio status
        radioGroup.check(SurveillancePrefs.isStatusOn(preferences) ? R.id.popup_radio_enable_surveillance
                : R.id.popup_radio_disable_surveillance);
        // The listener is attached only after the initial check, so restoring the stored status
        // sends no request and opens no dialog.
        radioGroup.setOnCheckedChangeListener(this);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xaa4a4a4a));
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.popupWindow);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        popupWindow.setOnDismissListener(new PopupDismissListener(this));
        popupWindow.showAsDropDown(anchor);
    }

    /**
     * True from show until a dismissal clears popupWindow.
     */
    public boolean isShowing() {
        return popupWindow != null;
    }

    /**
     * Also triggers PopupDismissListener, which repeats the same cleanup; the null check makes
     * repeated calls do nothing.
     */
    public void dismissPopup() {
        if (popupWindow != null) {
            Log.i("nihao","dismissPopupWindow()");
            preferences.unregisterOnSharedPreferenceChangeListener(this);
            popupWindow.dismiss();
            popupWindow = null;
            contentView = null;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Read once per change and may be null; both the enable branch and the disable dialog
        // listener check it before sending.
        BaseLineTeleportClient client = middlewareService
                .getClient();

        if (checkedId == R.id.popup_radio_enable_surveillance) {
            Log.d(TAG, "popup_radio_enable_surveillance");
            // Closing first unregisters the preference listener and removes the popup before the
            // request goes out.
            dismissPopup();
            // enable
            try {
                JSONObject clientParams = buildSurveillanceParams(client);
                JSONObject singleParam = MessageJsonBuilder.buildBody(clientParams,false,
                        SurveillanceRequests.buildStartCameraControlRequest(
                                UserUtils.getUserId(context), UserUtils.getUserName(context)));

                RequestTimeout.addTimeout(client, singleParam);
                singleParam.put(PATH_KEY, VLINCAM_VALUE);
                if(client != null) {
                    client.sendRequest(singleParam, new ResponseHandler(
                            new EnableSurveillanceCallback(this, context)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (checkedId == R.id.popup_radio_disable_surveillance) {
            Log.d(TAG, "popup_radio_disable_surveillance");

            // No request is sent yet; the status changes only if the dialog reports position 0.
            // Cancelling needs no radio rollback because each show checks the radio again from the
            // stored status.
            dismissPopup();

            new DialogBuilder(context)
                    .setTitle(R.string.popup_disable_sucrveillance)
                    .setMessage(R.string.alert_stop_surveillance_content)
                    .setButtons(R.string.alert_submit_stop_text,
                            R.string.alert_cancel_button_text, new DisableSurveillanceDialogListener(
                            this, client)).create().show();
        }
    }

    @Override
    public void onClick(View v) {
        // Only deleteAllView registers this helper as its click listener, so every click here
        // means delete-all.
        dismissPopup();

        // The left button confirms and deletes every stored alarm; the right button only cancels.
        final GeneralDialog dialog = new GeneralDialog(context);

        dialog.getTitleText().setText(R.string.alert_delete_all_title);
        dialog.getContentText().setText(R.string.alert_delete_all_content);
        dialog.getLeftButton().setText(R.string.alert_submit_button_text);
        dialog.getLeftButton().setOnClickListener(
                new DeleteAllAlarmsClickListener(this, dialog));

        dialog.getRightButton().setText(R.string.alert_cancel_button_text);
        dialog.getRightButton().setOnClickListener(
                new DialogCancelClickListener(this, dialog));

        dialog.show();
    }

    /**
     * Stores the new role in every case. Visibility is updated only while the popup view exists;
     * otherwise show applies the role later.
     */
    public void onEventMainThread(RoleChangeEvent event) {
        adminLevel = event.getRole();
        if (deleteAllView != null) {
            deleteAllView.setVisibility(adminLevel == 1 ?
                    View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only status keys matter; radioGroup is null until the first show.
        if (SurveillancePrefs.isStatusKey(key) && radioGroup != null) {
            // The check listener is detached around the update so syncing to the stored status
            // does not trigger an enable request or the disable dialog.
            radioGroup.setOnCheckedChangeListener(null);
            radioGroup.check(SurveillancePrefs.isStatusOn(preferences) ? R.id.popup_radio_enable_surveillance
                    : R.id.popup_radio_disable_surveillance);
            radioGroup.setOnCheckedChangeListener(this);
        }
    }
}
