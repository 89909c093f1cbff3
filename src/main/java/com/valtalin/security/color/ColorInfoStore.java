/*
 * Builds a map from defence area to colour from a reply's ColorInfo array, and answers lookups
 * either by area or by position.
 */
package com.valtalin.security.color;

import android.graphics.Color;
import android.util.Log;

import com.valtalin.security.helper.RuntimeLog;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ColorInfoStore implements ColorProvider {

	private static final String TAG = ColorInfoStore.class.getSimpleName();
	private static final boolean DEBUG = true;

	/**
	 * Maps an area name to the colour int returned by Color.parseColor; a later item with the same
	 * area replaces the earlier colour.
	 */
	private HashMap colorMap = new HashMap();

	public ColorInfoStore() {

	}

	@Override
	public int getColorAt(int index) {
		Set set = this.colorMap.entrySet();
		// Position follows the HashMap's entry iteration order, not the order of the ColorInfo
		// array. An index outside 0 to size minus 1 throws.
		return (Integer) ((Map.Entry) set.toArray()[index]).getValue();
	}

	@Override
	public int getColor(String area) {
		return (Integer) this.colorMap.get(area);
	}

	@Override
	public void parseColorInfo(JSONObject colorObj) {
		try {

			// Without a ColorInfo field the map keeps whatever it already held.
			if (colorObj.has("ColorInfo")) {
				JSONArray colArr = colorObj.getJSONArray("ColorInfo");
				for (int i = 0; i < colArr.length(); i++) {
					// getString turns each item into text, so both nested objects and strings
					// holding JSON are accepted.
					JSONObject colorJsonObj = new JSONObject(colArr.getString(i));

					if (colorJsonObj.has("DefenceArea") && colorJsonObj.has("Color")) {

						String area = colorJsonObj.getString("DefenceArea");
						String color = colorJsonObj.getString("Color");
						RuntimeLog.error(color);

						// A malformed colour string throws IllegalArgumentException; that item is
						// skipped and the rest of the array is still read.
						try {
							int c = Color.parseColor(color);
							this.colorMap.put(area, c);
							Log.i(TAG, area + " - " + c);
						} catch (IllegalArgumentException e) {
							Log.e(TAG, "bad color . " + color);
						}

					} else {
						// An item lacking either key is logged and skipped, and the loop goes on.
						Log.e(TAG, "miss format . " + colorJsonObj.toString());
					}

				}
			}

		} catch (JSONException e) {
			Log.e(TAG, "parser color exception . " + e.getMessage());
		}
	}

}
