package com.telvorix.vlink.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Backs UserBean.CREATOR by delegating to the Parcel constructor.
 */
final class UserBeanCreator implements Parcelable.Creator<UserBean> {
    @Override
    public UserBean createFromParcel(Parcel in) {
        return new UserBean(in);
    }

    @Override
    public UserBean[] newArray(int size) {
        return new UserBean[size];
    }
}
