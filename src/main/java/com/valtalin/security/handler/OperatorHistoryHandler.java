/*
 * Stores a batch of operator history records from a JSON message. The parser turns the JSON text
 * into entities, each is inserted through the provider's bare operator URI, and the resulting
 * models, carrying their new row ids, are broadcast together. The method then trims the security
 * table to its 100 highest row ids.
 */
package com.valtalin.security.handler;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.valtalin.security.bean.OperatorEntity;
import com.valtalin.security.db.SecurityColumns;
import com.valtalin.security.db.SecurityContentProvider;
import com.valtalin.security.db.SecurityDatabaseHelper;
import com.valtalin.security.helper.SecurityBroadcaster;
import com.valtalin.security.helper.SecurityMessageParser;
import com.valtalin.security.helper.SecurityUserHelper;
import com.valtalin.security.model.AbstractBaseModel;
import com.valtalin.security.model.OperatorModel;
import com.valtalin.security.storage.SecurityStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OperatorHistoryHandler implements SecurityStore {

	private static final String TAG = "OperatorHistory";

	@Override
	public void save(Context context, JSONObject jsonObject, String houseId) throws JSONException {
		Log.d(TAG, "OperatorHistroy");
		Log.d(TAG, "OperatorHistroy 1");
		// An empty JSON object stores nothing, broadcasts nothing and skips the trim.
		if (jsonObject.length() == 0)
			return;

		String userId = SecurityUserHelper.getUserId(context);
		ContentResolver resolver = context.getContentResolver();
		Log.d(TAG, "OperatorHistroy 2");
		List<OperatorEntity> entities = SecurityMessageParser.parseOperatorHistoryList(jsonObject.toString(),
				userId, houseId);
		Log.d(TAG, "OperatorHistroy 3");
		OperatorModel model = null;
		List<AbstractBaseModel> newMessages = new ArrayList<AbstractBaseModel>();
		for (OperatorEntity entity : entities) {
			model = new OperatorModel(userId, entity);
			Uri insertUri = resolver.insert(SecurityContentProvider.OPERATOR_URI, model.toContentValues());
			// The provider returns the request URI plus the row id, e.g. .../operator/7, so
			// parseId gives 7 for the model.
			model.setId(ContentUris.parseId(insertUri));
			newMessages.add(model);
		}

		// One broadcast covers the whole batch and is called even when the parser returns no
		// entities; afterwards, with 130 security rows, the delete removes the 30 with the lowest
		// _id.
		SecurityBroadcaster.broadcastNewMessages(context, newMessages);

		// keep only the newest 100 security messages
		resolver
				.delete(SecurityContentProvider.SECURITY_URI, SecurityColumns.ROW_ID + " NOT IN (SELECT "
						+ SecurityColumns.ROW_ID + " FROM " + SecurityDatabaseHelper.TABLE_SECURITY + " ORDER BY "
						+ SecurityColumns.ROW_ID + " DESC LIMIT 100)", null);
	}

}
