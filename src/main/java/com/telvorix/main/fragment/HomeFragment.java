/*
 * Runs the home screen: a ViewPager of modules built by MainPagerAdapter under a title indicator,
 * plus a network status overlay. onCreateView fetches the user, house and middleware services and
 * then builds the pager. onResume shows or hides the overlay from the client's current status and
 * registers MiddlewareCallback, which flips the overlay on later changes until onPause removes it.
 * From attach to detach the fragment listens on EventBus, refreshing indicator titles on
 * EventHolder and rebuilding the pager on SettingChangedEvent. PageChangeListener and
 * onHouseChanged move the pager, where index n of modules or rooms maps to page n+1.
 */
package com.telvorix.main.fragment;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valtalin.application.BaseLineTeleportClient;
import com.valtalin.control.core.HouseManageService;
import com.valtalin.control.core.device2.HouseController;
import com.valtalin.control.core.device2.Room;
import com.valtalin.control.core.event.EventHolder;
import com.valtalin.control.ui.setting.service.event.SettingChangedEvent;
import com.telvorix.base.animation.ScaleTransformer;
import com.telvorix.base.fragment.ServiceFragment;
import com.telvorix.base.middleware.IdentifiedConnectionListener;
import com.telvorix.base.middleware.MiddlewareService;
import com.telvorix.main.adapter.MainPagerAdapter;
import com.telvorix.main.view.ModuleItemClickListener;
import com.telvorix.user.service.UserService;
import com.bratelio.teleport.TeleportClient;
import com.viewpagerindicator.TitlePageIndicator;
import com.bratelio.vanke.sunan.mobile.R;

import de.greenrobot.event.EventBus;

import java.util.List;

public class HomeFragment extends ServiceFragment {
    ViewPager viewPager;//注意这个类的导入
    private TitlePageIndicator titleIndicator;//注意这个类的导入
    private MainPagerAdapter pagerAdapter;
    private HouseManageService houseManageService;
    private UserService userService;
    private HouseController houseInfoService;
    private MiddlewareService middlewareService;
    /**
     * Created once with the fragment, so the instance given to addCallback in onResume is the same
     * one removeCallback gets in onPause.
     */
    private IdentifiedConnectionListener middlewareCallback = new MiddlewareCallback(this);
    private ModuleItemClickListener pageChangeListener = new PageChangeListener(this);
    private RelativeLayout netStatusLayout;
    private ImageView netStatusImage;
    private AnimationDrawable netStatusAnimation;

    /**
     * Builds a fresh adapter on every call and rebinds the indicator to it; needs viewPager and
     * titleIndicator from onCreateView, and reruns on SettingChangedEvent to rebuild the pages.
     */
    private void setupPager() {
        this.pagerAdapter = new MainPagerAdapter(getActivity(), this.userService, this.houseManageService, this.pageChangeListener);
        viewPager.setAdapter(this.pagerAdapter);
        titleIndicator.setViewPager(viewPager);
    }

    /**
     * Used by onResume and MiddlewareCallback while the link is down; relies on
     * netStatusAnimation, which is assigned only at the end of onCreateView.
     */
    final void startNetStatusAnimation() {
        this.netStatusAnimation.start();
        this.netStatusLayout.setVisibility(View.VISIBLE);
    }

    final void stopNetStatusAnimation() {
        this.netStatusAnimation.stop();
        this.netStatusLayout.setVisibility(View.GONE);
    }

    public void showFirstPage() {
        setPage(0);
    }

    /**
     * Does nothing before the view exists or when the pager already shows that page; otherwise it
     * scrolls there with animation.
     */
    public void setPage(int paramInt) {
        if ((this.viewPager != null) && (this.viewPager.getCurrentItem() != paramInt))
            this.viewPager.setCurrentItem(paramInt, true);
    }

    /**
     * Goes to the page of the first online room (the rooms MainPagerAdapter pages) with a matching
     * type. The room at list index j is on page j+1, so a match at index 0 opens page 1. With no
     * match the page stays unchanged.
     */
    public void onHouseChanged(Room paramHouseTree) {
        List houseTrees = this.houseInfoService.getOnlineRooms();
        int i = -1;
        for (int j = 0; ; j++) {
            if (j >= houseTrees.size())
                break;
            if (!((Room) houseTrees.get(j)).getType().equals(paramHouseTree.getType()))
                continue;
            i = j;
            break;
        }
        if ((i != -1) && (i < houseTrees.size()))
            setPage(i + 1);
    }

    /**
     * Returns -1 until onCreateView has assigned viewPager.
     */
    public int getCurrentPage() {
        if (this.viewPager != null)
            return this.viewPager.getCurrentItem();
        return -1;
    }

    @Override
    public void onAttach(Activity paramActivity) {
        super.onAttach(paramActivity);
        // Registration spans onAttach to onDetach, so events can arrive before the view exists;
        // both handlers check titleIndicator, which stays null until onCreateView.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.userService = ((UserService) getService(UserService.TAG));
        this.houseManageService = ((HouseManageService) getService(HouseManageService.LOG_TAG));
        this.middlewareService = ((MiddlewareService) getService(MiddlewareService.TAG));
        // houseInfoService is assigned only here, so onHouseChanged searches the rooms of the
        // session that was current when the view was created.
        this.houseInfoService = this.houseManageService.getCurrentSession();

        View localView = inflater.inflate(R.layout.home_fragment, null);
        this.viewPager = ((ViewPager) localView.findViewById(R.id.main_content));
        this.netStatusLayout = ((RelativeLayout) localView.findViewById(R.id.layout_net_statue_view));
        this.netStatusImage = ((ImageView) localView.findViewById(R.id.net_statue_img_view));

        titleIndicator=(TitlePageIndicator)localView.findViewById(R.id.indicator);

        // The first argument is ViewPager's reverse drawing order flag, used together with the
        // ScaleTransformer.
        viewPager.setPageTransformer(true, new ScaleTransformer());

        setupPager();
        // The background of net_statue_img_view has to be an AnimationDrawable, or this cast
        // throws ClassCastException.
        this.netStatusAnimation = ((AnimationDrawable) this.netStatusImage.getBackground());
        return localView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only redraws the indicator titles; the pages of the adapter stay as they are.
     */
    public void onEventMainThread(EventHolder paramEventHolder) {
        if (titleIndicator != null)
            titleIndicator.notifyDataSetChanged();
    }

    public void onEventMainThread(SettingChangedEvent paramSettingChangedEvent) {
        // Guarded on titleIndicator because setupPager needs the views that onCreateView creates.
        if (titleIndicator != null)
            setupPager();
    }

    @Override
    public void onPause() {
        super.onPause();
        // No connection updates arrive while paused; onResume therefore reads the client status
        // directly before it re-registers.
        this.middlewareService.removeCallback(this.middlewareCallback);
    }

    @Override
    public void onResume() {
        super.onResume();
        BaseLineTeleportClient localTeleportClient = this.middlewareService.getClient();
        // A missing client counts as disconnected, so the overlay is shown.
        if ((localTeleportClient == null) || (localTeleportClient.getStatus() != TeleportClient.CONNECTED))
            startNetStatusAnimation();
        else
            stopNetStatusAnimation();
        this.middlewareService.addCallback(this.middlewareCallback);
    }

}
