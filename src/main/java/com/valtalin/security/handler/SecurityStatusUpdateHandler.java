/*
 * Handles one arm or disarm status message for a house. save validates the JSON, stores it as an
 * operator record through the bare operator URI and broadcasts the single new model. It then
 * builds the operator text and, only after that, stores the status as the house's security mode.
 */
package com.valtalin.security.handler;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.valtalin.security.bean.OperatorEntity;
import com.valtalin.security.db.OperatorColumns;
import com.valtalin.security.db.SecurityContentProvider;
import com.valtalin.security.db.StatusCodes;
import com.valtalin.security.helper.SecurityBroadcaster;
import com.valtalin.security.helper.SecurityPreferences;
import com.valtalin.security.helper.SecurityUserHelper;
import com.valtalin.security.model.AbstractBaseModel;
import com.valtalin.security.model.OperatorModel;
import com.valtalin.security.storage.SecurityStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SecurityStatusUpdateHandler implements SecurityStore {

	private static final String TAG = SecurityStatusUpdateHandler.class
			.getSimpleName();

	private void showOperatorNotification(OperatorEntity entity,
			Context context) {
		Handler mainHandler = new Handler(context.getMainLooper());

		StringBuilder sb = new StringBuilder();
		// Falls back to the sender's id when the name is null or empty; e.g. no name, id u1 and
		// status 0 give "u1 执行了撤防操作".
		if (TextUtils.isEmpty(entity.getFromUserName())) {
			sb.append(entity.getFromUserId());
		} else {
			sb.append(entity.getFromUserName());
		}
		sb.append(" ");
		// STATE_OFF selects the disarm text; any other value, not just STATE_ON, selects the arm
		// text.
		sb.append((entity.getStatus() == StatusCodes.STATE_OFF) ?
				"执行了撤防操作" :
				"执行了布防操作");

		// the built text is not displayed; the posted task does nothing
		mainHandler.post(new NoOpRunnable(this));
	}

	private boolean isValidStatusUpdate(JSONObject jsonObject) throws JSONException {
		// All three checks run, so each missing field is logged before false is returned.
		boolean valid = true;
		// getString throws JSONException when Type is absent, and save passes it on to its caller.
		String type = jsonObject.getString("Type");
		if (!"Security_Status_Update".equals(type)) {
			Log.e(TAG, "type not match.");
			valid = false;
		}

		if (!jsonObject.has(OperatorColumns.HOUSE_ID)) {
			Log.e(TAG, "houseid miss.");
			valid = false;
		}

		if (!jsonObject.has(OperatorColumns.STATUS)) {
			Log.e(TAG, "Status miss.");
			valid = false;
		}

		return valid;
	}

	@Override
	public void save(Context context, JSONObject jsonObject, String houseId) throws JSONException {
		if (!isValidStatusUpdate(jsonObject))
			return;

		// The entity is built from the whole message text plus the house id parameter.
		OperatorEntity entity = new OperatorEntity(houseId,
				jsonObject.toString());
		String userId = SecurityUserHelper.getUserId(context);
		OperatorModel model = new OperatorModel(userId, entity);

		ContentResolver resolver = context.getContentResolver();
		Uri insertUri = resolver.insert(SecurityContentProvider.OPERATOR_URI, model.toContentValues());
		// parseId reads the row id from the returned .../operator/<id> URI.
		model.setId(ContentUris.parseId(insertUri));

		List<AbstractBaseModel> list = new ArrayList<AbstractBaseModel>();
		list.add(model);

		// Listeners receive a one-element list.
		SecurityBroadcaster.broadcastNewMessages(context, list);

		showOperatorNotification(entity, context);

		// Runs last, so a throw above leaves the stored value unchanged. The status goes into the
		// house security mode slot, and SecurityMessageHandler treats a stored 0 (STATE_OFF) as
		// fire-only.
		SecurityPreferences.getInstance(context).saveSecurityMode(
				entity.getHouseId(), entity.getStatus());

	}

}
