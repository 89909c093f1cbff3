/*
 * Quick-control screen: a row of scene buttons for the current house at the top and, below it, one
 * section per device group with a header and a control view for each device. addSceneButtons
 * builds the button row from the house session, and refreshDeviceViews rebuilds the device
 * sections from a list of DeviceGroup. onCreate loads both once; afterwards EventBus events
 * rebuild one part or the other, so the activity stays registered from onCreate to onDestroy.
 * Helper listener classes hold a reference back to this activity for clicks, the title bar and the
 * more buttons.
 */
package com.telvorix.smartcontrols.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.valtalin.control.core.HouseManageService;
import com.valtalin.control.core.device.AirConditionDevice;
import com.valtalin.control.core.device.AirConditionerDevice;
import com.valtalin.control.core.device.BrightnessDevice;
import com.valtalin.control.core.device.ColorLight;
import com.valtalin.control.core.device.CurtainDevice;
import com.valtalin.control.core.device.FanDevice;
import com.valtalin.control.core.device.LampDevice;
import com.valtalin.control.core.device.SceneDevice;
import com.valtalin.control.core.device.SwingDevice;
import com.valtalin.control.core.device.TemperatureDevice;
import com.valtalin.control.core.event.Message2;
import com.valtalin.control.core.event.ModeHolder;
import com.valtalin.control.core.event.Placeholder;
import com.valtalin.control.core.event.ProfileHolder;
import com.valtalin.control.core.event.WrapperHolder;
import com.valtalin.control.core.device2.ControlDevice;
import com.valtalin.control.core.device2.HouseController;
import com.valtalin.control.core.device2.Room;
import com.valtalin.control.core.view.AirConditionerFullView;
import com.valtalin.control.core.view.AirConditionerSimpleView;
import com.valtalin.control.core.view.AirConditionerView;
import com.valtalin.control.core.view.CurtainGroupView;
import com.valtalin.control.core.view.LightModeView;
import com.valtalin.control.core.view.NestDeviceView;
import com.valtalin.control.core.view.TriColorLightView;
import com.valtalin.control.core.view.VentilationView;
import com.valtalin.control.manager.core.ControlDeviceManageService;
import com.valtalin.control.manager.core.DeviceGroup;
import com.valtalin.control.profile.BatchScene;
import com.valtalin.control.profile.ClockingScene;
import com.telvorix.base.activity.BaseSecondaryActivity;
import com.telvorix.base.widget.ButtonGroupView;
import com.telvorix.base.widget.ProgressView;
import com.telvorix.base.widget.StateCallback;
import com.telvorix.base.widget.TitleView;
import com.telvorix.base.widget.ViewVisibilityListener;
import com.telvorix.scene.setting.model.SceneDataHolder;
import com.telvorix.smartcontrols.timer.TimedSceneView;
import com.telvorix.util.IconPathResolver;
import com.telvorix.util.ScreenUtils;
import com.bratelio.vanke.sunan.mobile.R;

import java.util.List;

import de.greenrobot.event.EventBus;

public class SmartControlsActivity extends BaseSecondaryActivity {

    private ScrollView scrollView;
    /**
     * Package-visible, unlike the other views; holds the scene buttons that addSceneButtons clears
     * and refills.
     */
    ButtonGroupView buttonGroupView;
    private LinearLayout deviceViewsLayout;

    private ControlDeviceManageService deviceManageService;
    /**
     * Supplies the current house session and the house id used for the scene buttons and their
     * icon paths.
     */
    HouseManageService houseManageService;

    /**
     * Listeners are built once with this activity and reused for every button and header, so
     * rebuilding the views creates no new listeners.
     */
    private View.OnClickListener itemClickListener = new SmartControlsClickListener(
            this);

    boolean isLoading = false;

    private ViewVisibilityListener sceneStartListener = new SmartControlsTouchListener(
            this);
    private StateCallback titleClickListener = new SmartControlsCallback(this);
    private View.OnClickListener sceneClickListener = new DeviceMoreClickListener(
            this);

    /**
     * Rebuilds the button row from scratch: one button per device from getFirstFiveStatus, then a
     * fixed trailing more button, and finally lays the children out.
     */
    private void addSceneButtons(HouseController house) {
        buttonGroupView.clearChildren();
        List<ControlDevice> list = house.getFirstFiveStatus();
        for (ControlDevice _dev : list) {
            ProgressView view = new ProgressView(this);
            if (_dev instanceof SceneDevice) {
                SceneDevice dev = (SceneDevice) _dev;
                // An icon is loaded only when its name is non-empty and is not the text null in
                // any letter case; otherwise the button has no top picture.
                if (!TextUtils.isEmpty(dev.getImageIcon())
                        && !"null".equalsIgnoreCase(dev.getImageIcon())) {
                    view.setTopBitmap(BitmapFactory.decodeFile(IconPathResolver.getIconPath(
                            this, houseManageService.getCurrentHouseId(),
                            dev.getImageIcon())));
                }
                // The interval is scaled by 1000 before setTime, e.g. an interval of 5 gives 5000;
                // the long literal keeps the product in long arithmetic.
                view.setTime(dev.getInterval() * 1000L);
            } else if (_dev instanceof BatchScene) {
                BatchScene dev = (BatchScene) _dev;
                if (!TextUtils.isEmpty(dev.getIcon())
                        && !"null".equalsIgnoreCase(dev.getIcon())) {
                    view.setTopBitmap(BitmapFactory.decodeFile(IconPathResolver
                            .getIconPath(this, houseManageService.getCurrentHouseId(),
                                    dev.getIcon())));
                }
                // A batch scene uses getPower scaled by 1000 in float arithmetic; devices of any
                // other type get a button with no icon and no time.
                view.setTime(dev.getPower()*1000.0F);
            }
            // Each button shares sceneStartListener, as well as the group-wide itemClickListener
            // set below.
            view.setClickListener(sceneStartListener);
            view.setTextSize(ScreenUtils.dpToPx(this, 12.0F));
            buttonGroupView.addChildView(view, 1);

        }
        // The trailing button is added even when the house returns no scenes, and its time is 0.
        ProgressView view = new ProgressView(this);
        view.setTopBitmap(R.mipmap.icon_scene_mode_morenormal);
        view.setTime(0.0F);
        view.setClickListener(sceneStartListener);
        view.setTextSize(ScreenUtils.dpToPx(this, 12.0F));
        buttonGroupView.addChildView(view, 1);
        buttonGroupView
                .setChildBackgroundResource(R.drawable.control_button_no_anim_selector_bg);
        buttonGroupView.setDivider(R.mipmap.divider_blue, 30);
        buttonGroupView.setChildOnClickListener(itemClickListener);
        buttonGroupView.layoutChildren();
    }

    /**
     * Does nothing for a null room; otherwise finishes this screen and posts a SceneDataHolder for
     * the room on the default EventBus.
     */
    void openScene(Room _room) {
        if (_room != null) {
            finish();
            SceneDataHolder holder = new SceneDataHolder(_room);
            EventBus.getDefault().post(holder);
        }
    }

    @SuppressWarnings("rawtypes")
    private void refreshDeviceViews(List modes) {
        deviceViewsLayout.removeAllViews();
        scrollView.requestLayout();
        scrollView.invalidate();
        for (DeviceGroup mode : (List<DeviceGroup>) modes) {
            // Groups with a null or empty device list produce nothing, not even a header.
            if (mode.getDevices() == null || mode.getDevices().size() == 0) {
                continue;
            }
            // The header icon and its more-button tag both come from the group's first device, so
            // a group is labelled by that device's type.
            ControlDevice control = (ControlDevice) mode.getDevices().get(0);
            TitleView view = null;
            if (control instanceof AirConditionDevice) {
                view = new TitleView(this, R.mipmap.icon_control_ac,
                        mode.getName(), true);
            } else if (control instanceof CurtainDevice) {
                view = new TitleView(this, R.mipmap.icon_control_curtain,
                        mode.getName(), true);
            } else if (control instanceof TemperatureDevice) {
                view = new TitleView(this, R.mipmap.icon_control_fireplace,
                        mode.getName(), true);
            } else if (control instanceof LampDevice) {
                view = new TitleView(this, R.mipmap.icon_control_light,
                        mode.getName(), true);
            } else if (control instanceof BrightnessDevice) {
                // Brightness devices and timed scenes get headers from the three-argument
                // constructor; the other known types pass true as a fourth argument.
                view = new TitleView(this, R.mipmap.icon_control_light,
                        mode.getName());
            } else if (control instanceof FanDevice) {
                view = new TitleView(this, R.mipmap.icon_mod_fan,
                        mode.getName(), true);
            } else if (control instanceof AirConditionerDevice) {
                view = new TitleView(this, R.mipmap.icon_control_nest,
                        mode.getName(), true);
            } else if (control instanceof ClockingScene) {
                view = new TitleView(this, R.mipmap.icon_control_scene,
                        mode.getName());
            } else {
                // Groups whose first device matches none of the types get no header, but their
                // devices are still drawn below.
                view = null;
            }
            if (view != null) {
                view.setMoreTag(control);
                view.setOnMoreListener(sceneClickListener);
                deviceViewsLayout.addView(view);
            }
            for (Object item : mode.getDevices()) {
                View v = null;
                // The order of checks decides the view: an air-condition device that is also a
                // SwingDevice gets the full view, and a brightness device that is also a
                // ColorLight gets the tri-colour view; a device matching an earlier branch never
                // reaches a later one.
                if (item instanceof AirConditionDevice) {
                    if (item instanceof SwingDevice) {
                        v = new AirConditionerFullView(this, (SwingDevice) item);
                    } else {
                        v = new AirConditionerView(this, (AirConditionDevice) item);
                    }
                } else if (item instanceof CurtainDevice) {
                    v = new CurtainGroupView(this, (CurtainDevice) item);
                } else if (item instanceof TemperatureDevice) {
                    v = new AirConditionerSimpleView(this,
                            (TemperatureDevice) item);
                } else if (item instanceof LampDevice) {
                    v = new LightModeView(this, (LampDevice) item);
                } else if (item instanceof BrightnessDevice) {
                    if (item instanceof ColorLight) {
                        v = new TriColorLightView(this, (ColorLight) item);
                    } else {
                        v = new com.valtalin.control.core.view.LightItemView(
                                this, (BrightnessDevice) item);
                    }
                } else if (item instanceof FanDevice) {
                    v = new VentilationView(this, (FanDevice) item);
                } else if (item instanceof AirConditionerDevice) {
                    v = new NestDeviceView(this, (AirConditionerDevice) item);
                } else if (item instanceof ClockingScene) {
                    v = new TimedSceneView(this, (ClockingScene) item);
                } else {
                    // Devices of any other type are skipped without a view.
                    v = null;
                }
                if (v != null) {
                    deviceViewsLayout.addView(v);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smart_controls_activity);
        // Registered early so the onEventMainThread handlers below receive events; onDestroy
        // removes the registration.
        EventBus.getDefault().register(this);
        getTitleBar().setOnTitleClick(titleClickListener);
        getTitleBar().setTitleText("快捷控制");
        // Services are fetched by their tag constants through the base activity.
        deviceManageService = (ControlDeviceManageService) getService(ControlDeviceManageService.TAG);
        houseManageService = (HouseManageService) getService(HouseManageService.LOG_TAG);
        scrollView = (ScrollView) findViewById(R.id.scrollView1);
        buttonGroupView = (ButtonGroupView) findViewById(R.id.buttonGroupView1);
        deviceViewsLayout = (LinearLayout) findViewById(R.id.deviceViews);

        // Runs only after the views and services above are set, since both builders write into
        // them.
        addSceneButtons(houseManageService.getCurrentSession());
        refreshDeviceViews(deviceManageService.getDeviceGroups());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls these onEventMainThread methods on the UI thread, which view rebuilding
     * needs; profile, placeholder and wrapper events all rebuild the scene buttons from the
     * current session without reading the event.
     */
    public void onEventMainThread(ProfileHolder event) {
        addSceneButtons(houseManageService.getCurrentSession());
    }

    public void onEventMainThread(Placeholder event) {
        addSceneButtons(houseManageService.getCurrentSession());
    }

    public void onEventMainThread(ModeHolder event) {
        // Mode events reload groups from the device service, while the DeviceListHolder handler
        // below draws the list carried by the event.
        refreshDeviceViews(deviceManageService.getDeviceGroups());
    }

    public void onEventMainThread(Message2 msg) {
        // Type 0 shows an info toast and type 1 a warning toast; any other type and a null message
        // are ignored.
        if (msg != null) {
            if (msg.getType() == 0) {
                showInfoToast(msg.getText());
            } else if (msg.getType() == 1) {
                showWarningToast(msg.getText());
            }
        }
    }

    public void onEventMainThread(WrapperHolder holder) {
        addSceneButtons(houseManageService.getCurrentSession());
    }

    @SuppressWarnings("rawtypes")
    public void onEventMainThread(com.valtalin.control.manager.core.list.DeviceListHolder holder) {
        refreshDeviceViews(holder.getItems());
    }


}
