/*
 * Records where a downloaded alarm image was written, one row per model id and picture index, in
 * the surveillance image table reached through a ContentResolver. saveImagePath checks for an
 * existing row first, so a row whose file still holds data is kept and a row pointing at a missing
 * or empty file is replaced.
 */
package com.valtalin.surveillance.imageloader;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.valtalin.surveillance.model.SurveillanceUnionModel;
import com.valtalin.surveillance.utils.FileUtils;
import com.valtalin.surveillance.utils.SurveillanceContentProvider;

public class ImagePathStore {

	private static final String TAG = ImagePathStore.class.getSimpleName();

	private static final String[] PROJECTION = new String[]{"imagepath"};

	private static final String WHERE_CLAUSE = "_id = ? AND pic_index = ?";

    private ContentResolver resolver;

	public ImagePathStore(ContentResolver resolver) {
		this.resolver = resolver;
	}

	/**
	 * 保存告警图像路径到数据库
	 */
	public void saveImagePath(SurveillanceUnionModel mue, int index, String path) {
		Cursor cursor = null;
		try {
			// Rows are keyed by the model's own id together with the picture index, and the same
			// pair fills both the query and the delete arguments.
			long id = mue.getModel().getId();
			cursor = resolver.query(SurveillanceContentProvider.IMAGE_URI, PROJECTION, WHERE_CLAUSE, new String[]{String.valueOf(id), String.valueOf(index)}, null);
			// An existing row is deleted only if its stored file is missing or empty, or if the
			// cursor cannot be positioned. A kept row is left as is; otherwise the new row is inserted.
			if (cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					String imagePath = cursor.getString(cursor.getColumnIndex("imagepath"));
					if (!FileUtils.isFileNonEmpty(imagePath)) {
						resolver.delete(SurveillanceContentProvider.IMAGE_URI, WHERE_CLAUSE, new String[]{String.valueOf(id), String.valueOf(index)});
					} else {
						// Example: if the stored file is still non-empty, this call inserts
						// nothing and the new path is dropped, so the first valid path stays
						// recorded.
						return;
					}
				} else {
					resolver.delete(SurveillanceContentProvider.IMAGE_URI, WHERE_CLAUSE, new String[]{String.valueOf(id), String.valueOf(index)});
				}
			}
			ContentValues values = new ContentValues();
			values.put("imagepath", path);
			values.put("_id", id);
			values.put("pic_index", index);
			resolver.insert(SurveillanceContentProvider.IMAGE_URI, values);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
