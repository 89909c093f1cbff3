/*
 * Runs on a background thread and replaces the stored security list and operator history with the
 * contents of one reply. Each section is handed to a store chosen by HandlerFactory, together with
 * the reply's HouseId.
 */
package com.valtalin.security.callback;

import android.util.Log;

import com.valtalin.security.db.SecurityContentProvider;
import com.valtalin.security.handler.HandlerFactory;

import org.json.JSONException;
import org.json.JSONObject;

class SecurityDataSaver implements Runnable {

	final AsyncResponseHandler owner;
	final JSONObject data;

	/**
	 * 保存返回的数据.<br />
	 * 包括 Security 和操作历史。
	 * 
	 * @param owner
	 *            宿主
	 * @param obj
	 *            返回的数据
	 */
	SecurityDataSaver(AsyncResponseHandler owner, JSONObject obj) {
		super();
		this.owner = owner;
		this.data = obj;
	}

	@Override
	public void run() {

		try {

			// Any non-empty reply clears all stored security rows first, before HouseId is read or
			// any section is saved.
			if (data.length() != 0) {
				owner.resolver.delete(SecurityContentProvider.SECURITY_URI, null, null);
			}

			String house = data.getString("HouseId");

			if (data.has("Security")) {
				JSONObject security = data.getJSONObject("Security");
				HandlerFactory.createHandler("SECURITY").save(owner.context.getApplicationContext(), security, house);
			}

			if (data.has("History")) {
				JSONObject jhis = data.getJSONObject("History");

				// Old history rows are removed only when the new History object has entries; an
				// empty one leaves the stored history untouched.
				if (jhis.length() != 0) {
					owner.resolver.delete(SecurityContentProvider.OPERATOR_URI, null, null);
				}
				Log.d("objxe", "" + jhis);

				HandlerFactory.createHandler("SECURITY_STAUTS_HISTORY").save(owner.context.getApplicationContext(), jhis,
						house);
			}

		} catch (JSONException e) {
			// 数据格式错误时忽略
		}
	}

}
