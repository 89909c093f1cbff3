/*
 * Background loader that reads the current house's alarms, each joined with its image paths and
 * video path, plus on/off history records when asked, from the content provider, and returns one
 * list sorted newest first. Each start forces a load and each stop cancels it.
 */
package com.valtalin.surveillance.loader;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.AsyncTaskLoader;
import android.util.Log;

import com.valtalin.surveillance.model.HistoryModel;
import com.valtalin.surveillance.model.SurveillanceModel;
import com.valtalin.surveillance.model.SurveillanceUnionModel;
import com.valtalin.surveillance.utils.HouseUtils;
import com.valtalin.surveillance.utils.RuntimeLogger;
import com.valtalin.surveillance.utils.SurveillanceContentProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SurveillanceLoader extends AsyncTaskLoader {
	private static final String SELECTION_BY_HOUSEID = "houseid = ?";
	private static final String SELECTION_BY_HOUSE_ID = "house_id = ?";
	/**
	 * When true, loadModels also adds the house's on/off history records to the list.
	 */
	private boolean includeRecords = false;
	protected ContentResolver resolver = null;
	/**
	 * SQL joined with AND onto the house selection; only the house id is bound, so it must not
	 * contain placeholders.
	 */
	private String extraSelection = null;
	private Comparator timeComparator = new TimestampComparator(this);

	public SurveillanceLoader(Context context, boolean includeRecords, String selection) {
		super(context);
		this.includeRecords = includeRecords;
		this.extraSelection = selection;
		resolver = context.getContentResolver();
	}

	/**
	 * Builds count slots and puts each image row's path at its pic_index; count 3 with rows for
	 * indexes 0 and 2 leaves slot 1 null.
	 */
	private String[] loadImagePaths(int count, long id) {
		Cursor cursor = null;
		final String[] columns = { "imagepath", "pic_index" };
		String[] items = new String[count];
		try {
			cursor = resolver.query(
							SurveillanceContentProvider.IMAGE_URI, 
							columns, 
							"_id = ?", 
							new String[] { String.valueOf(id) }, // ID
							null
					);

			while (cursor.moveToNext()) {
				String path = cursor.getString(cursor.getColumnIndex(columns[0]));
				int index = cursor.getInt(cursor.getColumnIndex(columns[1]));
				items[index] = path;
			}
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}

		return items;
	}
	
	/**
	 * Returns video_path of the first matching row, or null when there is none.
	 */
	private String loadVideoPath(long id) {
		Cursor cursor = null;
		final String[] columns = { "video_path" };
		String path = null;
		try {
			cursor = resolver.query(
							SurveillanceContentProvider.VIDEO_URI, 
							columns, 
							"_id = ?", 
							new String[] { String.valueOf(id) }, // ID
							null
					);

			if (cursor.getCount() > 0 && cursor.moveToFirst()) {
				for (String col : cursor.getColumnNames()) {
					Log.d("x", col + " , " + columns[0]);
				}
				int colIndex = cursor.getColumnIndex(columns[0]);
				Log.d("x", "index " + colIndex);
				path = cursor.getString(colIndex);
			}
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}

		return path;
	}
	
	@Override
	public Object loadInBackground() {
		return loadModels();
	}

	/**
	 * Runs its queries on the calling thread; history records come first, then alarms, and the
	 * sort merges both by time, newest first.
	 */
	public List loadModels() {
		List items = new ArrayList();
		Cursor cursor = null;
		
		Log.d("tex", "loadInBackground");

		if (includeRecords) {
			try {
				cursor = resolver.query(
						SurveillanceContentProvider.SWITCH_HISTORY_URI, null,
						SELECTION_BY_HOUSE_ID,
						new String[] { HouseUtils.getHouseId(getContext()) }, 
						null);
				
				while (cursor.moveToNext()) {
					items.add(new HistoryModel(cursor));
				}
			} finally {
				if (null != cursor) {
					cursor.close();
				}
			}
			
			RuntimeLogger.logError("OnOnff_Records : " + items.size());
		}

		String selection = SELECTION_BY_HOUSEID;
		if (null != extraSelection) {
			selection = SELECTION_BY_HOUSEID + " AND " + extraSelection;
		}

		try {
			cursor = resolver.query(SurveillanceContentProvider.ALARM_URI, null, selection,
					new String[] { HouseUtils.getHouseId(getContext()) }, 
					null
					);

			// Each alarm row costs two more queries, for images and video, both keyed by the
			// alarm's row id.
			while (cursor.moveToNext()) {
				SurveillanceModel model = new SurveillanceModel(cursor);
				long id = model.getId();
				// The picture count stored in the alarm entity sizes the path array.
				String[] paths = loadImagePaths(model.getEntity()
						.getPictureCount(), id);
				
				String videoPath = loadVideoPath(id);
				
				items.add(new SurveillanceUnionModel(model, paths, videoPath));
			}
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}

		// sort, desc
		Collections.sort(items, timeComparator);

		return items;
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
}
