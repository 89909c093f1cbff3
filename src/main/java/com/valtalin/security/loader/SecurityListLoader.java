/*
 * Loads, off the main thread, the stored security rows for one house and user plus every operator
 * history row, returned as one mixed list. It registers a content observer on both tables when
 * constructed, reloads on each start and after every change, cancels a running load on stop and
 * unregisters the observer on reset.
 */
package com.valtalin.security.loader;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.AsyncTaskLoader;

import com.valtalin.security.db.SecurityContentProvider;
import com.valtalin.security.model.OperatorModel;
import com.valtalin.security.model.SecurityModel;

import java.util.ArrayList;
import java.util.List;

public class SecurityListLoader extends AsyncTaskLoader {

	private String[] selectionArgs;
	private String extraSelection; 

	/**
	 * houseId and userName fill the two placeholders, in that order.
	 */
	private static final String SELECTION = "HouseId = ? AND UserName = ?";

	// Loads again when the stored rows change, so that a load which read the tables while a reply
	// was being saved does not replace the rows the screen took in since.
	private final ForceLoadContentObserver observer = new ForceLoadContentObserver();

	public SecurityListLoader(Context cxt, String houseId, String userName,String extra) {
		super(cxt);

		selectionArgs = new String[2];
		selectionArgs[0] = houseId;
		selectionArgs[1] = userName;
		
		extraSelection = extra;

		ContentResolver resolver = getContext().getContentResolver();
		resolver.registerContentObserver(SecurityContentProvider.SECURITY_URI, true, observer);
		resolver.registerContentObserver(SecurityContentProvider.OPERATOR_URI, true, observer);
	}

	@Override
	public Object loadInBackground() {
		return queryData();
	}

	public List queryData() {

		ContentResolver resolver = getContext().getContentResolver();
		List list = new ArrayList();
		
		String selection = SELECTION ;
 
		// The extra text is appended as it is. For example, an extra of "Status = 1" gives the
		// selection HouseId = ? AND UserName = ? AND Status = 1.
		if(extraSelection!=null){
			StringBuilder builder = new StringBuilder(SELECTION);
			builder.append(" AND ").append(extraSelection);
			selection = builder.toString();
		}
		
		Cursor c1 = resolver.query(SecurityContentProvider.SECURITY_URI, null, selection, selectionArgs, null);
		while (c1.moveToNext()) {
			try {
				// Rows that the model constructor rejects with these exceptions are skipped, and
				// the remaining rows are still returned.
				list.add(new SecurityModel(c1));
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
		c1.close();

		// Operator rows are not filtered by house or user, and they come after all security rows
		// in the list.
		Cursor c2 = resolver.query(SecurityContentProvider.OPERATOR_URI, null, null, null, null);
		while (c2.moveToNext()) {
			list.add(new OperatorModel(c2));
		}
		c2.close();

		return list;
	}

	@Override
	protected void onStartLoading() {
		super.onStartLoading();
		forceLoad();
	}

	@Override
	protected void onStopLoading() {
		super.onStopLoading();
		cancelLoad();
	}

	@Override
	protected void onReset() {
		super.onReset();
		getContext().getContentResolver().unregisterContentObserver(observer);
	}

}
