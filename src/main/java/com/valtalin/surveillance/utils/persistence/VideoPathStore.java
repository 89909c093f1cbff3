/*
 * Records a bean's video path through the app's content provider as a row keyed by the bean's
 * model id, inserting only when no row for that id exists yet. getInstance hands out one lazily
 * created shared instance.
 */
package com.valtalin.surveillance.utils.persistence;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.valtalin.surveillance.bean.MemorySurvaillanceBean;
import com.valtalin.surveillance.utils.SurveillanceContentProvider;

public class VideoPathStore implements VideoPathSaver {
	
	private Context context;
	
	public VideoPathStore(Context context) {
		this.context = context;
	}
	
	@Override
	public void savePath(MemorySurvaillanceBean survBean, String dataPath) {
		ContentResolver cr = context.getContentResolver();
		long id = survBean.getUnionModel().getModel().getId();
		Cursor c = null;
		
		try {
			c = cr.query(SurveillanceContentProvider.VIDEO_URI,PROJECTION, ID_SELECTION, 
					new String[] { String.valueOf(id) }, null);
			// An existing row for this id ends the call, so the first path stored for an id is
			// kept and later paths are ignored; the finally block still closes the cursor.
			if (c.getCount() > 0) {
				return;
			}
			ContentValues cv = new ContentValues();
			cv.put("video_path", dataPath);
			cv.put("_id", id);
		    cr.insert(SurveillanceContentProvider.VIDEO_URI, cv);
		    
		} finally {
			if (c != null)
				c.close();
		}
	}

	private static final String ID_SELECTION = "_id = ?";
	private static final String[] PROJECTION = {
		"_id"
	};
	private static VideoPathSaver instance = null;
	
	public static VideoPathSaver getInstance(Context ctx) {
		if (instance == null)
			instance = new VideoPathStore(ctx.getApplicationContext());
		
		return instance;
	}
}
