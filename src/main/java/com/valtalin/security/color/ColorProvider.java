package com.valtalin.security.color;

import org.json.JSONObject;

/**
 * Maps defence areas to colour ints.
 */
public interface ColorProvider {

	/**
	 * 解析颜色
	 */
	void parseColorInfo(JSONObject colorObj);

	/**
	 * 指定颜色
	 * 
	 * @param area
	 *            防区
	 * @return 颜色
	 */
	int getColor(String area);

	/**
	 * 固定位置上的颜色
	 */
	int getColorAt(int index);
}
