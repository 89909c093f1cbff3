package com.valtalin.lifemap.ui.activity;

import com.valtalin.lifemap.core.model.Community;

import java.util.List;

/**
 * Source of the businesses to mark, filtered by type id, and of the current community.
 */
public interface MarkDataProvider {
	/**
	 * 根据业务类型获取业务分布
	 * @param type 业务类型
	 * @return 业务列表
	 */
	List getLocations(int type);
	/**
	 * 当前社区
	 */
	Community getCommunity();
}
