package com.telvorix.main.activity;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.valtalin.control.core.HouseManageService;
import com.valtalin.control.core.device2.HouseController;
import com.valtalin.control.core.event.Message2;
import com.valtalin.control.core.event.ReadingHolder;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.telvorix.base.activity.BaseStairActivity;
import com.telvorix.base.widget.CenterShowTextView;
import com.telvorix.base.widget.DialogClickListener;
import com.telvorix.base.widget.IndexListener;
import com.telvorix.egovtong.service.impl.ExtNewsProviderService;
import com.telvorix.egovtong.service.impl.NewsObserver;
import com.telvorix.main.fragment.CommunityFragment;
import com.telvorix.main.fragment.HomeFragment;
import com.telvorix.main.fragment.MenuCallback;
import com.telvorix.main.fragment.MenuView;
import com.telvorix.main.fragment.VlinkFragment;
import com.telvorix.main.receiver.HouseChangedReceiver;
import com.telvorix.scene.setting.model.SceneDataHolder;
import com.telvorix.smartcontrols.dialogs.CenteredDialog;
import com.telvorix.toolkit.ServiceManager;
import com.telvorix.user.service.UserChangedEvent;
import com.telvorix.user.service.UserService;
import com.telvorix.vlink.event.RefreshEvent;
import com.telvorix.vlink.service.ChatMessageService;
import com.telvorix.widget.ProfilesNotifierManager;
import com.bratelio.vanke.sunan.mobile.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 主界面，包含底部标签页和侧滑菜单
 */
@SuppressLint("UseSparseArrays")
public class MainActivity extends BaseStairActivity {
    //当前小区信息
    private HouseController currentHouse;
    //底部标签标题
    String[] tabTitles;
    //未选中状态的图标
    private int[] inactiveIcons;
    //选中状态的图标
    private int[] activeIcons;
    SlidingMenu slidingMenu;
    private MenuView menuView;
    private HouseManageService houseService;
    UserService userService;
    //缓存各标签对应的fragment
    Map fragmentCache = null;
    //保存当前tab
    int currentTab = -1;
    //用于保存之前显示的fragment
    private Fragment currentFragment = null;
    //监听新推送消息的广播
    private HouseChangedReceiver houseChangedReceiver = new HouseChangedReceiver();
    private ChatMessageService chatService;
    ExtNewsProviderService newsService = null;
    //监听资讯变化
    private NewsObserver newsObserver = new RefreshCallback(this);

    //底部标签点击回调
    private IndexListener titleClickListener = new MenuItemClickListener(this);
    //slidingmenu打开监听
    private SlidingMenu.OnOpenedListener openedListener = new SlidingMenuOpenListener(this);
    //slidingmenu关闭监听
    private SlidingMenu.OnClosedListener closedListener = new SlidingMenuCloseListener(this);

    private MenuCallback menuCallback = new MainMenuListener(this);
    DialogClickListener titleBarListener = new ChooseLoginDialogListener(this);
    //应用退出confirm弹出框点击监听
    private DialogClickListener exitConfirmListener = new LogoutDialogListener(this);
    //右上角图标和浮动按钮的点击监听
    private View.OnClickListener tabClickListener = new MainClickListener(this);

    /*
     * 选择其中一项启动
     */
    void selectTab(int position) {
        // Re-selecting the current tab rebuilds nothing. Only tab 0 reacts, by sending the home
        // fragment back to its first page. A currentTab of -1 always forces a full switch.
        if (currentTab == -1 || currentTab != position) {
            currentTab = position;
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            if (currentFragment != null) {
                // The previous fragment is hidden rather than removed, so its view and state
                // survive until the user switches back.
                transaction.hide(currentFragment);
            }
            currentFragment = getTabFragment(position);
            if (currentFragment != null) {
                if (currentFragment.isAdded()) {
                    transaction.show(currentFragment);
                } else {
                    transaction.add(R.id.content, currentFragment);
                }
                // State loss is allowed so that a switch requested after the activity state is
                // saved still commits instead of throwing.
                transaction.commitAllowingStateLoss();
            }
        } else {
            if (position == 0) {
                Fragment fragment = getTabFragment(position);
                if (fragment != null && fragment instanceof HomeFragment) {
                    ((HomeFragment) fragment).showFirstPage();
                }

            }
        }
    }

    /**
     * 显示或者隐藏标签上的小红点
     * @param currentPosition 从末尾数起的标签位置
     * @param count  未读消息条数
     */
    void setTabHint(int currentPosition, int count) {
        ((CenterShowTextView) bottomGroup.getTabAt(bottomGroup.getChildCount() - currentPosition)).setHasHint(count > 0);
    }

    /**
     * 根据资讯的服务更新提示信息
     * @param newsService,新闻相关的服务
     */
    void updateNewsHint(ExtNewsProviderService newsService) {
        if (newsService != null) {
            if (this.newsService.getUnreadCount() > 0) {
                menuView.post(new DelayedLoadTask(this));

            } else {
                menuView.post(new DelayedSyncTask(this));
            }
        }
    }

    /**
     * 获取缓存的对应fragment
     * @param position 标签位置
     * @return 对应的fragment
     */
    private Fragment getTabFragment(int position) {
        Fragment fragment = null;
        if (null == fragmentCache) {
            fragmentCache = new HashMap();
        }
        if (!fragmentCache.isEmpty() && fragmentCache.containsKey(position)) {
            fragment = (Fragment) fragmentCache.get(position);
        } else {
            // The same position maps to different fragments in each layout. With four tabs, 0 is
            // home, 1 community and 2 messages; with three tabs each of these shifts down by one.
            // The last tab gets no fragment, so null is returned and nothing is cached for it.
            if (tabTitles.length == 4) {
                switch (position) {
                    case 0:
                        fragment = new HomeFragment();
                        break;
                    case 1:
                        fragment = new CommunityFragment();
                        break;
                    case 2:
                        fragment = new VlinkFragment();
                        break;
                }
            } else if (tabTitles.length == 3) {
                switch (position) {
                    case 0:
                        fragment = new CommunityFragment();
                        break;
                    case 1:
                        fragment = new VlinkFragment();
                        break;
                }
            }
            if (fragment != null) {
                fragmentCache.put(position, fragment);
            }
        }
        return fragment;
    }


    /**
     * 初始化底部标签和侧滑菜单；有当前小区时显示四个标签，否则显示三个
     */
    private void initViews() {
        // Whether a current session exists decides the layout: four tabs with a home tab, or three
        // without one and with the floating button hidden. Other code checks tabTitles.length to
        // tell the two layouts apart.
        currentHouse = houseService.getCurrentSession();
        Log.d("home", "initView  " + currentHouse);
        if (currentHouse != null) {
            // The second title falls back to "社区" when there is no house info.
            tabTitles = new String[]{"我家", houseService.getCurrentHouseInfo() == null ? "社区" : houseService.getCurrentHouseInfo().getCommunityName(), "消息", "我的慧邻"};
            inactiveIcons = new int[]{R.mipmap.tab_icon_home_inact, R.mipmap.tab_icon_com_inact, R.mipmap.tab_icon_chat_inact,
                    R.mipmap.tab_icon_more_inact};
            activeIcons = new int[]{R.mipmap.tab_icon_home_active, R.mipmap.tab_icon_com_active, R.mipmap.tab_icon_chat_active, R.mipmap.tab_icon_moreactive};
        } else {
            floatingButton.setVisibility(View.GONE);
            tabTitles = new String[]{"社区", "消息", "我的慧邻"};
            inactiveIcons = new int[]{R.mipmap.tab_icon_com_inact, R.mipmap.tab_icon_chat_inact,
                    R.mipmap.tab_icon_more_inact};
            activeIcons = new int[]{R.mipmap.tab_icon_com_active, R.mipmap.tab_icon_chat_active, R.mipmap.tab_icon_moreactive};
        }
        bottomGroup.setTabs(activeIcons, inactiveIcons, tabTitles);
        bottomGroup.setButtonClickListener(titleClickListener);
        menuView = new MenuView(this);
        menuView.setMenuCallback(menuCallback);
        slidingMenu = new SlidingMenu(this);
        slidingMenu.setMode(SlidingMenu.RIGHT);
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        slidingMenu.setTouchmodeMarginThreshold(20);
        slidingMenu.setOnOpenedListener(openedListener);
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        slidingMenu.setFadeDegree(0.35f);
        slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        slidingMenu.setMenu(menuView);
        slidingMenu.setOnClosedListener(closedListener);
        // The INDEX extra is a position in whichever layout was just built, so 0 opens the
        // community tab in the three-tab layout. Both the bar and the content are set so the
        // highlighted tab matches what is shown.
        int currentIndex = getIntent().getIntExtra("INDEX", 0);
        bottomGroup.setSelectedTab(currentIndex);
        selectTab(currentIndex);
        // This check can hide the floating button even in the four-tab layout.
        if (app.resources.config.AppConfig.version < 2.3) {
            floatingButton.setVisibility(View.GONE);
        }
    }


    /**
     * 用于收回侧滑菜单滑出的slidingmenu
     */
    private void closeMenu() {
        if (slidingMenu.isMenuShowing())
            slidingMenu.showContent();
    }

    /**
     * 弹出退出应用的确认对话框
     *
     */
    private void showExitDialog() {
        CenteredDialog dialog = new CenteredDialog(this);
        dialog.setTitleText("确认退出");
        dialog.setMessageText("是否退出智慧优乐吗?");
        dialog.setButtonListener(exitConfirmListener);
        dialog.show();
    }

    @Override
    /**
     * 根据当前状态收起侧滑菜单、回到首页或弹出退出确认
     */
    protected void exitPage() {
        // An open menu is handled first. With a house, a non-home tab returns to tab 0 and the bar
        // is synced to it. On tab 0, nothing happens unless toastEnabled is set; then the home
        // fragment either returns to its first page or, if it is already there, the exit prompt is
        // shown. Without a house, back always shows the exit prompt.
        if (slidingMenu.isMenuShowing())
            slidingMenu.toggle();
        else if (currentHouse != null) {
            if (currentTab == 0) {
                if (toastEnabled) {
                    Fragment fragment = getTabFragment(0);
                    if (fragment instanceof HomeFragment) {
                        if (((HomeFragment) fragment).getCurrentPage() == 0) {
                            showExitDialog();
                        } else {
                            ((HomeFragment) fragment).showFirstPage();
                        }
                    }
                }
            } else {
                selectTab(0);
                bottomGroup.setSelectedTab(0);
            }
        } else
            showExitDialog();
    }

    /**
     * 初始化MainActivity,包含初始化fragment,绑定各个服务的实例，初始化底部标签等
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRightIconListener(tabClickListener);
        floatingButton.setOnClickListener(tabClickListener);
        // The cache must exist before initViews, which selects the first tab through
        // getTabFragment.
        fragmentCache = new HashMap();
        Log.d("home", "MainActivity onCreate.. " + this);
        houseService = (HouseManageService) serviceRegistry.getService(HouseManageService.LOG_TAG);
        userService = (UserService) serviceRegistry.getService(UserService.TAG);
        chatService = (ChatMessageService) serviceRegistry.getService(ChatMessageService.TAG);
        // newsService must be assigned before updateNewsHint, which reads the field rather than
        // its argument.
        newsService = (ExtNewsProviderService) getService(ServiceManager.newsProviderService);
        newsService.getNewsObservable().registerObserver(newsObserver);
        de.greenrobot.event.EventBus.getDefault().register(this);//注册事件总线
        initViews();
        // The receiver and the news observer are released in onDestroy; each registration here
        // needs its counterpart there.
        registerReceiver(houseChangedReceiver, new IntentFilter("action_new_push_received"), RECEIVER_NOT_EXPORTED);//注册receiver:HouseChangedReceiver
        updateNewsHint(newsService);
        ProfilesNotifierManager.show(getApplicationContext(), houseService);
    }

    /**
     * 解注册事件总线、HouseChangedReceiver和资讯观察者
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        unregisterReceiver(houseChangedReceiver);
        newsService.getNewsObservable().unregisterObserver(newsObserver);
    }

    @SuppressWarnings("unused")
    /**
     * 事件总线订阅事件
     * @param holder,小区信息，可能为空
     */
    public void onEventMainThread(ReadingHolder holder) {
        // A null reading removes the cached tab-0 fragment and closes the screen.
        if (holder.getReading() == null) {
            getFragmentManager().beginTransaction().remove((Fragment) fragmentCache.get(0)).commitAllowingStateLoss();
            Log.d("home", "finish calling.. " + this);
            finish();
        } else
            // 没有我家标签时直接结束
            if (tabTitles.length == 3) {
                Log.d("home", "no home status finish calling.. " + this);
                finish();
            } else {
                //有小区数据，开始更新
                getFragmentManager().beginTransaction().remove((Fragment) fragmentCache.get(0)).commitAllowingStateLoss();
                if (fragmentCache != null && !fragmentCache.isEmpty() && fragmentCache.containsKey(0)) {
                    // In the four-tab layout, tabTitles.length - 3 is 1. Both the home (0) and
                    // community (1) fragments are therefore dropped from the cache and rebuilt on
                    // their next selection, and the title at index 1 takes the new community name.
                    fragmentCache.remove(Integer.valueOf(0));
                    fragmentCache.remove(Integer.valueOf(tabTitles.length - 3));
                    bottomGroup.setTabTitle(houseService.getCurrentHouseInfo().getCommunityName(), tabTitles.length - 3);
                    // Resetting currentTab forces selectTab to rebuild tab 0 even when it is
                    // already showing.
                    currentTab = -1;
                    selectTab(0);
                }
                closeMenu();
            }
    }

    /**
     * 事件总线订阅事件
     * 根据消息类型显示普通提示或警告toast
     * @param message,toast消息类型
     */
    public void onEventMainThread(Message2 message) {
        if (message != null) {
            // Type 0 shows an info toast and type 1 a warning; other types and null messages are
            // ignored.
            if (message.getType() == 0) {
                showInfoToast(message.getText());
            } else if (message.getType() == 1) {
                showWarningToast(message.getText());
            }
        }
    }

    /**
     * 事件总线订阅事件
     * 小区信息变更后，调用HomeFragment的状态变更函数
     * @param onHouseChangedTag,标记SceneDataHolder状态
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(SceneDataHolder onHouseChangedTag) {
        // getTabFragment creates and caches a fragment for position 0 if none exists. In the
        // three-tab layout that fragment is a CommunityFragment, which the instanceof check skips.
        Fragment fragment = getTabFragment(0);
        if (fragment != null && fragment instanceof HomeFragment) {
            ((HomeFragment) fragment).onHouseChanged(onHouseChangedTag.getData());
        }
    }

    @SuppressWarnings("unused")
    /**
     * 事件总线订阅事件
     * 用户信息变更(登录,注销等)
     * @param currentUser,标记UserChangedEvent状态
     */
    public void onEventMainThread(UserChangedEvent currentUser) {
    }

    /**
     * 事件总线订阅事件
     * 会话更新后刷新消息标签的小红点
     * @param currentSession,标记RefreshEvent事件
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(RefreshEvent currentSession) {
        // The position counts from the end. With one child per tab, four tabs give index 2 and
        // three tabs give index 1, both the "消息" tab.
        setTabHint(2, chatService.getTotalUnreadCount());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The count is taken again on every resume, so the badge matches the chat service when the
        // screen returns.
        setTabHint(2, chatService.getTotalUnreadCount());
    }

}
