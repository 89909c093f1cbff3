package com.telvorix.main.fragment;

/**
 * 菜单项点击回调
 */
public abstract interface MenuCallback
{
    //个人资料选项，0
    public abstract void onUserClick();

    //房屋选择
    public abstract void onHouseSelected(int paramInt);

    //设置选项，2
    public abstract void onSettingClick();

    //登出，3
    public abstract void onLogoutClick();
}
