/*
 * Fresh-air fan panel with a mode picker, a speed picker and an optional bypass switch. loadState
 * copies the device's bypass support, bypass state, mode and speed into fields, and refresh draws
 * those fields. The constructor runs both. Tapping the mode or speed text opens a popup list; the
 * chosen item is handled by VentilationItemClickListener, which sends it and calls refresh. While
 * attached, the view reloads and redraws on matching StatePair and ModeHolder events from the
 * default EventBus.
 */
package com.valtalin.control.core.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valtalin.control.core.device.FanDevice;
import com.valtalin.control.core.device.FanSpeed;
import com.valtalin.control.core.device.ModeOption;
import com.valtalin.control.core.event.ModeHolder;
import com.valtalin.control.core.event.StatePair;
import com.telvorix.base.widget.SwitchChangeListener;
import com.telvorix.base.widget.SwitchView;
import com.telvorix.util.ScreenUtils;
import com.bratelio.vanke.sunan.mobile.R;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class VentilationView extends LinearLayout {

    FanDevice device;

    /**
     * Mirrors the device bypass state. It is loaded only when bypass is supported and is flipped
     * by VentilationSwitchListener.
     */
    boolean switchOn = false;

    /**
     * 是否支持旁通。true 显示旁通开关
     */
    private boolean autoMode = true;

    //<editor-fold desc="UI">

    private SwitchView switchView;

    /**
     * Each switch change flips switchOn and sends it as the bypass state.
     */
    private SwitchChangeListener switchListener = new VentilationSwitchListener(this);

    //</editor-fold>

    private View bypassRow;

    //region UI

    private View.OnClickListener clickListener = new VentilationClickListener(this);

    /**
     * These views are used both as tap targets and as popup anchors, and their ids let the click
     * listener tell them apart.
     */
    TextView modeText;
    TextView speedText;

    //endregion

    //<editor-fold desc="PopUpWindow">

    private PopupWindow popup;

    /**
     * 0 means the modes list is showing and 1 the speeds list; showModeList and showSpeedList set
     * it before the popup opens.
     */
    int pickerKind = 0;

    private AdapterView.OnItemClickListener itemListener = new VentilationItemClickListener(this);

    //</editor-fold>

    ModeOption mode;
    /**
     * Cached copies of the device's mode and speed. The item listener replaces them and refresh
     * draws them.
     */
    FanSpeed speed;

    public VentilationView(Context context,FanDevice device) {
        super(context);
        this.device = device;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setBackgroundResource(R.drawable.control_button_bg_normal_2);
        setDividerDrawable(new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.divide)));
        setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        setOrientation(LinearLayout.VERTICAL);
        inflate(context, R.layout.ventilation_view, this);
        bypassRow = findViewById(R.id.by_pass_air_rl);
        modeText = (TextView) findViewById(R.id.new_wind_mode);
        speedText = (TextView) findViewById(R.id.new_wind_speed);
        switchView = (SwitchView) findViewById(R.id.switchView1);
        switchView.setSwitchListener(switchListener);

        modeText.setOnClickListener(clickListener);
        speedText.setOnClickListener(clickListener);

        // loadState must run before refresh, which reads mode and speed; both need a non-null
        // device.
        loadState();
        refresh();
    }

    /**
     * When bypass is unsupported, switchOn keeps its previous value.
     */
    private void loadState() {
        autoMode = device.supportsBypass();
        if(autoMode){
            switchOn = device.isBypass();
        }
        mode = device.getMode();
        speed = device.getSpeed();
    }

    /**
     * Builds a new list and PopupWindow on every call, replacing the popup field.
     */
    private void showPopup(List texts, View anchor) {
        ListView listView = (ListView) inflate(getContext(), R.layout.ventilation_pop_view, null);
        ArrayAdapter adapter = new ArrayAdapter(getContext(), R.layout.ventilation_pop_view_item, texts);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemListener);

        listView.setBackgroundResource(R.drawable.control_button_bg_normal_2);

        popup = new PopupWindow(getContext());
        popup.setWidth(ScreenUtils.dpToPx(getContext(), 160.0F));
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOutsideTouchable(true);
        // The color value has a zero alpha byte, so the popup background is fully transparent.
        popup.setBackgroundDrawable(new ColorDrawable(0xffffff));
        popup.setFocusable(true);
        popup.setContentView(listView);

        final int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Measures the list at the popup width, and at most the screen height, to learn its height
        // before showing it.
        listView.measure(View.MeasureSpec.makeMeasureSpec(popup.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(getResources().getDisplayMetrics().heightPixels, View.MeasureSpec.AT_MOST));
        // Distance from the anchor's top down to where the list would start if placed above it.
        // For example, an anchor at y = 900 and a 400 px list give 500, showing the list above the
        // anchor. An anchor at 300 gives -100, so the list drops down below instead.
        int heightDiff = location[1] - listView.getMeasuredHeight();
        if (heightDiff > 0) {
            popup.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], heightDiff);
        } else {
            popup.showAsDropDown(anchor);
        }
    }

    /**
     * In manual mode (value not 0) the speed reads "(name)▼" and can be tapped. In mode value 0 it
     * reads "name(自动)" with no arrow. The bypass switch and row appear only when bypass is
     * supported.
     */
    final void refresh() {
        if(autoMode){
            switchView.updateState(switchOn);
        }

        modeText.setText(mode.getName() + "▼");
        if(mode.getValue()!=0) {
            speedText.setText("(" + speed.getName() + ")▼");
        }else{
            speedText.setText(speed.getName()+"(自动)");
        }

        if(autoMode){
            bypassRow.setVisibility(VISIBLE);
        }else{
            bypassRow.setVisibility(GONE);
        }
    }

    /**
     * Texts are added in getModes order, so a popup position maps straight back to the same mode.
     */
    final void showModeList() {
        pickerKind = 0;
        List list = new ArrayList();
        for (int i = 0; i < device.getModes().size(); i++) {
            list.add(((ModeOption) device.getModes().get(i)).getName());
        }
        showPopup(list, modeText);
    }

    /**
     * Texts follow getSpeeds order so the item listener can index the list by position.
     */
    final void showSpeedList() {
        pickerKind = 1;
        List list = new ArrayList();
        for (int i = 0; i < device.getSpeeds().size(); i++) {
            list.add(((FanSpeed) device.getSpeeds().get(i)).getName());
        }
        showPopup(list, speedText);
    }

    /**
     * Does nothing when no popup has been shown or it is already closed.
     */
    final void dismissPopup() {
        if (popup != null && popup.isShowing()) popup.dismiss();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregister in onDetachedFromWindow, so events reach only attached views.
        EventBus.getDefault().register(this);
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(StatePair c) {
        // Uses the same filter as the exhaust fan view, but for a FanDevice: same control name and
        // a non-null state that is on or not flagged. All fields are then reloaded from the
        // device.
        if (c.getProfile() instanceof FanDevice && c.getProfile().getControlName().equals(device.getControlName())&&c.getState() != null && (c.getState().isOn() || (c.getState().isFlagged() == false))) {
            loadState();
            refresh();
        }
    }


    public void onEventMainThread(ModeHolder mh){
        // A mode event for this fan also reloads and redraws the whole panel.
        if(mh.getMode() instanceof FanDevice&&mh.getMode().getControlName().equals(device.getControlName())){
            loadState();
            refresh();
        }
    }
}
