/*
 * Builds the side menu: a user entry, one entry per configured house, and setting and logout
 * entries, each a SlidingItem tagged with its kind. initView takes the user, middleware and house
 * services from the hosting BaseActivity and fills accountContent and settingContent. onClick
 * dispatches on the tag, forwarding user, setting and logout clicks to the MenuCallback and
 * switching the selected house itself through HouseManageService. While attached, the view listens
 * on EventBus: EventList rebuilds the whole menu, EventHolder renames one house entry and
 * UserServiceWrapper rewrites the user entry. houseItems, keyed by index into houses, ties
 * initView, onClick and the rename handler together.
 */
package com.telvorix.main.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valtalin.control.core.HouseManageService;
import com.valtalin.control.core.device2.House;
import com.valtalin.control.core.event.EventHolder;
import com.valtalin.control.core.event.EventList;
import com.valtalin.ui.userinfo.activity.service.UserServiceWrapper;
import com.telvorix.base.activity.BaseActivity;
import com.telvorix.base.middleware.MiddlewareService;
import com.telvorix.base.widget.SlidingItem;
import com.telvorix.user.service.User;
import com.telvorix.user.service.UserService;
import com.bratelio.vanke.sunan.mobile.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MenuView extends RelativeLayout implements View.OnClickListener
{
    /**
     * Values stored with setTag on each SlidingItem and switched on in onClick; house entries also
     * carry their index under menu_house_id_tag.
     */
    private static final int TAG_USER = 0;
    private static final int TAG_HOUSE = 1;
    private static final int TAG_SETTING = 2;
    private static final int TAG_LOGOUT = 3;
    private UserService userService;
    private LinearLayout accountContent;
    private LinearLayout settingContent;
    private ImageView houseNumberImage;   //房屋数量大于等于8个时显示
    private MenuCallback menuCallback;
    private HouseManageService houseManageService;
    private MiddlewareService middlewareService;
    /**
     * Filled from HouseManageService.getHouses in initView; its indices key houseItems and the
     * menu_house_id_tag tag.
     */
    private List houses;
    private House currentHouse;
    /**
     * Maps an index in houses to its SlidingItem; unconfigured houses get no entry, so the keys
     * can have gaps.
     */
    private Map houseItems;

    public MenuView(Context context)
    {
        super(context);
        initView(context);
    }

    public MenuView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    public MenuView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * The context has to be a BaseActivity, or the casts below throw. Each constructor calls this,
     * and MenuRefreshTask calls it again after removeAllViews, which re-inflates the menu layout
     * and starts a new houseItems map.
     */
    final void initView(Context context)
    {
        inflate(context, R.layout.menu, this);
        accountContent = (LinearLayout) findViewById(R.id.account_content);
        settingContent = (LinearLayout) findViewById(R.id.setting);
        houseNumberImage = (ImageView) findViewById(R.id.house_number);
        userService = (UserService) ((BaseActivity) getContext()).getService(UserService.TAG);
        middlewareService = (MiddlewareService) ((BaseActivity) getContext()).getService(MiddlewareService.TAG);
        houseManageService = (HouseManageService) ((BaseActivity) getContext()).getService(HouseManageService.LOG_TAG);
        User user = this.userService.getUser();
        houseItems = new HashMap();
        // With no user, the user, setting and logout entries are all left out, yet houses are
        // still listed below.
        if (user != null)
        {
            SlidingItem item = new SlidingItem(getContext());
            // Label order: the alias if set; else the nickname when an openId is present; else a
            // fixed fallback text.
            if (!TextUtils.isEmpty(user.getAlias()))
                item.bindItem(R.mipmap.icon_more_user, user.getAlias(), false, false);
            else if (!TextUtils.isEmpty(user.getOpenId()))
                item.bindItem(R.mipmap.icon_more_user, user.getNickName(), false, false);
            else
                item.bindItem(R.mipmap.icon_more_user, "Unknown User", false, false);
            item.setTag(Integer.valueOf(TAG_USER));
            item.setOnClickListener(this);
            accountContent.addView(item);

            SlidingItem setting = new SlidingItem(getContext());
            setting.bindItem(R.mipmap.icon_more_setting, "设置功能", false, false);
            setting.setTag(Integer.valueOf(TAG_SETTING));
            setting.setOnClickListener(this);
            settingContent.addView(setting);

            SlidingItem logout = new SlidingItem(getContext());
            logout.bindItem(R.mipmap.icon_more_logout, "登出", false, false);
            logout.setTag(Integer.valueOf(TAG_LOGOUT));
            logout.setOnClickListener(this);
            settingContent.addView(logout);
        }
        houses = houseManageService.getHouses();
        Log.d("HouseManageService","MenuView house size : "+houses.size());
        // Houses are listed only when there is at least one and a current session exists;
        // otherwise currentHouse keeps whatever value it already had.
        if(houses.size() !=0 && houseManageService.getCurrentSession() !=null){
            currentHouse = houseManageService.getCurrentSession().getHouse();
            // The count here includes unconfigured houses, so 8 houses with only 2 configured
            // still show houseNumberImage.
            if(houses.size() >=8){
                houseNumberImage.setVisibility(VISIBLE);
            }
            if(houses !=null && currentHouse !=null){
                for (int i=0 ; i < houses.size() ; i++){
                    if(((House)houses.get(i)).isConfigured()){
                        SlidingItem houseSlidingItem = new SlidingItem(getContext());
                        houseSlidingItem.bindItem(R.mipmap.icon_more_house, ((House)houses.get(i)).getNickname(), true, false);
                        houseSlidingItem.setTag(Integer.valueOf(TAG_HOUSE));
                        // Two tags: the plain one drives onClick's switch and the keyed one holds
                        // the index into houses.
                        houseSlidingItem.setTag(R.id.menu_house_id_tag,Integer.valueOf(i));
                        houseSlidingItem.setOnClickListener(this);
                        // The entry whose id matches the current house starts out selected.
                        if(Boolean.valueOf(currentHouse.getId().equals(((House)houses.get(i)).getId()))){
                            houseSlidingItem.setSelect(true);
                        }
                        houseItems.put(i,houseSlidingItem);
                        this.accountContent.addView(houseSlidingItem);
                    }
                }
            }
        }
    }

    public MenuCallback getMenuCallback()
    {
        return this.menuCallback;
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View paramView)
    {
        // Unboxes the plain tag; initView gives every clickable child it adds an Integer tag.
        switch ((Integer) paramView.getTag())
        {
            default:
                return;
            case TAG_USER:  //“我的资料”选项
                if (this.menuCallback != null)
                    this.menuCallback.onUserClick();
                return;
            case TAG_HOUSE: // “房间”选项
                // A house click is handled only when a callback is set, even though no callback
                // method is called for houses.
                if (this.menuCallback != null)
                {
                    // Example: clicking the entry for houses index 2 clears every entry's
                    // selection, selects houseItems.get(2) and, if houses.get(2) differs by id
                    // from currentHouse, makes it current and calls selectHouse.
                    int houseItemId = (Integer) paramView.getTag(R.id.menu_house_id_tag);
                    for (Object houseItem : houseItems.values())
                    {
                        SlidingItem userRoom = (SlidingItem) houseItem;
                        userRoom.setSelect(false);
                    }
                    SlidingItem houseButton = (SlidingItem) houseItems.get(houseItemId);
                    houseButton.setSelect(true);
                    House selectedHouse = (House) houses.get(houseItemId);
                    // Clicking the house that is already current only redraws the highlight.
                    if((currentHouse !=null)&&(currentHouse.getId().equals(selectedHouse.getId()))){
                        return;
                    }
                    currentHouse = selectedHouse;
                    houseManageService.selectHouse(currentHouse);
                }
                return;
            case TAG_SETTING: // “设置”选项
                if (this.menuCallback != null)
                    this.menuCallback.onSettingClick();
                return;
            case TAG_LOGOUT: // “登出”
                if (this.menuCallback != null)
                    this.menuCallback.onLogoutClick();
                return;
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(EventList paramEventList)
    {
        // Clears the children at once and defers the rebuild with post, so initView runs on a
        // later pass of the main loop.
        removeAllViews();
        post(new MenuRefreshTask(this));
    }

    // 房屋更名后更新名称
    public void onEventMainThread(EventHolder eventHolder)
    {
        House newhouse = eventHolder.getEvent();
        // indexOf compares with House.equals, so the event's house has to equal an element of
        // houses, or the result is -1.
        int houseindex = houses.indexOf(newhouse);
        // The entry is looked up in houseItems by the index into houses. Indices with no
        // entry are skipped.
        SlidingItem sliding = (SlidingItem) houseItems.get(houseindex);
        if ((houseindex != -1)&&(sliding != null))
        {
            // Rebinding passes whether this house is the current one by id, while initView passes
            // false there and uses setSelect instead.
            Boolean isCurrentHouse = Boolean.valueOf(currentHouse.getId().equals(((House) houses.get(houseindex)).getId()));
            sliding.bindItem(R.mipmap.icon_more_house, ((House) houses.get(houseindex)).getNickname(), true, isCurrentHouse);
        }
    }

    public void onEventMainThread(UserServiceWrapper eventHolder)
    {
        // Takes the first child of accountContent as the user entry, which initView adds first
        // when a user exists.
        SlidingItem sliding = ((SlidingItem) accountContent.getChildAt(0));
        User user = this.userService.getUser();
        // Only a null alias falls back to userName; initView instead tests the alias with
        // TextUtils.isEmpty.
        if (user.getAlias()!=null)
            sliding.bindItem(R.mipmap.icon_more_user, user.getAlias(), false, false);
        else
            sliding.bindItem(R.mipmap.icon_more_user, user.getUserName(), false, false);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
    }

    /**
     * Until this is set, onClick does nothing for any entry, house entries included.
     */
    public void setMenuCallback(MenuCallback paramMenuCallback)
    {
        this.menuCallback = paramMenuCallback;
    }

}
