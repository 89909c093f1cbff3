/*
 * Exposes the life-map data held for the current community, namely communities, businesses and
 * business types, together with the last device location. It also offers calls to refresh the
 * location and to reload the community data.
 */
package com.valtalin.lifemap.core;

import com.valtalin.lifemap.core.model.Business;
import com.valtalin.lifemap.core.model.Community;
import com.valtalin.lifemap.core.model.Coordinate;

import java.util.List;

public interface LifeMapService {
    /**
     * The simple class name, used as the log tag, as the service name, and as the name the factory
     * matches case-insensitively.
     */
    public static final String TAG = LifeMapService.class.getSimpleName();
    /**
     * 获取商家数据
     */
    public List getBusinesses();

    public List getBusinessTypes();

    public List getCommunities();

    /**
     * 获取指定商家的数据
     * @param businessId 商家ID
     */
    public Business getBusiness(int businessId);

    /**
     * 获取小区数据
     */
    public Community getCommunityById(String communityId);

    public Coordinate getLocation();

    public void refreshLocation();
    /**
     * 强制刷新数据
     */
    public void refreshCommunity();
}
