/*
 * A clickable banner layout that inflates its own content, sets its title from the current house's
 * community, and on a click opens the business-category screen for that community. Each
 * constructor goes through initView, which inflates the layout and, outside edit mode, registers
 * the view as its own click listener. onFinishInflate then finds the title text view and, again
 * outside edit mode, calls loadTitle, so titleView is set before loadTitle uses it. Both the title
 * and the click handler read the current house through the house-manage service taken from the
 * application context.
 */
package com.valtalin.commerce.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtalin.control.core.HouseManageService;
import com.valtalin.control.core.device2.CommunityDiagram;
import com.valtalin.lifemap.core.LifeMapService;
import com.valtalin.lifemap.ui.activity.BusinessClassifyActivity;
import com.telvorix.toolkit.ServiceLookup;
import com.telvorix.toolkit.ServiceManager;
import com.bratelio.vanke.sunan.mobile.R;

/**
 * 微商铺的菜单栏按钮
 */
public class BusinessBannerLayout extends RelativeLayout implements
        View.OnClickListener {

    private TextView titleView;

    public BusinessBannerLayout(Context context) {
        super(context);
        initView();
    }

    public BusinessBannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BusinessBannerLayout(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    @SuppressLint("NewApi")
    public BusinessBannerLayout(Context context, AttributeSet attrs,
            int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.cm_business_banner_layout, this);
        // In edit mode (the layout preview) no click listener is registered.
        if (!isInEditMode()) {
            setOnClickListener(this);

        }
    }

    /**
     * The title becomes the community name plus the mall suffix only when a session exists, house
     * info exists and the community name equals the fixed literal, ignoring case. In every other
     * case the whole banner is hidden and the title falls back to the bare suffix.
     */
    private void loadTitle() {
        HouseManageService service = (HouseManageService) ((ServiceLookup) getContext()
                .getApplicationContext())
                .createService(ServiceManager.houseManageService);
        CommunityDiagram diagram = service.getCurrentHouseInfo();
        if (service.getCurrentSession() != null && diagram != null
                && "玲珑湾".equalsIgnoreCase(diagram.getCommunityName())) {
            titleView.setText(diagram.getCommunityName() + "商城");
        } else {
            setVisibility(View.GONE);
            titleView.setText("商城");
        }
    }

    @Override
    public void onClick(View v) {
        ServiceLookup lookup = (ServiceLookup) getContext()
                .getApplicationContext();
        HouseManageService service = (HouseManageService) lookup
                .createService(ServiceManager.houseManageService);
        CommunityDiagram diagram = service.getCurrentHouseInfo();
        // Without current house info the click does nothing. Otherwise the location is refreshed
        // first, then the category screen opens with the community id and a true flag.
        if (diagram != null) {
            LifeMapService lifeMapService = (LifeMapService) lookup
                    .createService(ServiceManager.lifeMapService);
            lifeMapService.refreshLocation();
            String communityId = diagram.getCommunityId();
            Intent intent = BusinessClassifyActivity.createIntent(
                    getContext(), communityId, true);
            getContext().startActivity(intent);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = (TextView) findViewById(android.R.id.text1);
        if (!isInEditMode()) {
            loadTitle();
        }
    }

}
