/*
 * Serves alarms, alarm images, alarm videos and switch history from four SQLite tables opened
 * through HouseVideoDbHelper. Each request URI is mapped by a UriMatcher to a table, and the id
 * form adds a "column = id" filter ANDed with the caller's selection. Deleting one alarm also
 * removes image and video rows and their files whose _id equals the alarm id, and deleting one
 * video removes its file first. Writes notify content observers so cursors over these tables can
 * refresh.
 */
package com.valtalin.surveillance.utils;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.Locale;

/**
 * Implementation of content provider, this provider is used to store and manage
 * alarm object and its media.
 * 
 */
public class SurveillanceContentProvider extends ContentProvider {
	/**
	 * The unique content provider authority of this application. Expects
	 * content_uri in following format: <code>
	 * content://AUTHORITY/path
	 *  <code> For example:
	 *  <ul>
	 *  <li>content://AUTHORITY/alarm</li>
	 *  <li>content://AUTHORITY/alarm/2</li>
	 *  <li>content://AUTHORITY/image</li>
	 *  <li>content://AUTHORITY/image/34</li>
	 *  <li>content://AUTHORITY/video</li>
	 *  <li>content://AUTHORITY/video/6</li>
	 *  </ul>
	 */
	public static final String AUTHORITY = "com.bratelio.vanke.sunan.mobile.VideoContentProvider";

	/**
	 * To access supported media contents, alarm media type must be specified.
	 * Sets path to let content provider know which content client try to
	 * access.
	 * 
	 */
	public static final String PATH_ALARM = "alarm";
	public static final String PATH_IMAGE = "image";
	public static final String PATH_VIDEO = "video";
	public static final String PATH_SWITCH_HISTORY = "switch_history";

	// The following are Unique integers of each type.
	public static final int MATCH_ALARM = 1;
	public static final int MATCH_ALARM_ID = 2;
	public static final int MATCH_IMAGE = 3;
	public static final int MATCH_IMAGE_ID = 4;
	public static final int MATCH_VIDEO = 5;
	public static final int MATCH_VIDEO_ID = 6;
	public static final int MATCH_SWITCH_HISTORY = 7;
	public static final int MATCH_SWITCH_HISTORY_ID = 8;

	/**
	 * The media cleanup helpers use this bound filter to match the alarm id against the _id column
	 * of the image and video tables.
	 */
	public static final String ID_SELECTION = "_id = ?";

	/**
	 * Base URI to access alarm table.
	 */
	public static final Uri ALARM_URI = Uri.parse("content://" + AUTHORITY
			+ "/" + "alarm");
	/**
	 * Base URI to access alarm images table.
	 */
	public static final Uri IMAGE_URI = Uri.parse("content://" + AUTHORITY
			+ "/" + "image");
	/**
	 * The base URI to access video table.
	 */
	public static final Uri VIDEO_URI = Uri.parse("content://" + AUTHORITY
			+ "/" + "video");
	/**
	 * The base URI to access switch history table.
	 */
	public static final Uri SWITCH_HISTORY_URI = Uri.parse("content://"
			+ AUTHORITY + "/" + "switch_history");
	/**
	 * The URI mapper used to recognize request URIs.
	 */
	private static final UriMatcher URI_MATCHER;

	static {
		// Starting from NO_MATCH means an unknown URI matches -1 and falls through every switch:
		// delete and update then return -1, and insert and query return null.
		URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
		URI_MATCHER.addURI(AUTHORITY, PATH_ALARM, MATCH_ALARM);
		// "#" accepts only a numeric segment, so for example alarm/abc matches nothing.
		URI_MATCHER.addURI(AUTHORITY, PATH_ALARM + "/#", MATCH_ALARM_ID);
		URI_MATCHER.addURI(AUTHORITY, PATH_IMAGE, MATCH_IMAGE);
		URI_MATCHER.addURI(AUTHORITY, PATH_IMAGE + "/#", MATCH_IMAGE_ID);
		URI_MATCHER.addURI(AUTHORITY, PATH_VIDEO, MATCH_VIDEO);
		URI_MATCHER.addURI(AUTHORITY, PATH_VIDEO + "/#", MATCH_VIDEO_ID);
		URI_MATCHER.addURI(AUTHORITY, PATH_SWITCH_HISTORY, MATCH_SWITCH_HISTORY);
		URI_MATCHER.addURI(AUTHORITY, PATH_SWITCH_HISTORY + "/#", MATCH_SWITCH_HISTORY_ID);
	}

	/**
	 * Set in onCreate; every operation below reads it, so it must run after onCreate.
	 */
	private HouseVideoDbHelper dbHelper = null;

	/**
	 * Reads the imagepath of each matching row and deletes each non-empty file, then deletes the
	 * rows. Paths must be read before the rows go. File delete results are ignored.
	 */
	private void deleteImages(SQLiteDatabase db, long alarmID) {
		Cursor cursor = db.query("tb_image",
				new String[] { "imagepath" },
				ID_SELECTION, new String[] { String.valueOf(alarmID) }, null,
				null, null);
		Log.d("clear", "clear image count. " + cursor.getCount());
		while (cursor.moveToNext()) {
			int column = cursor
					.getColumnIndex("imagepath");
			String path = cursor.getString(column);
			if (!TextUtils.isEmpty(path)) {
				File file = new File(path);
				file.delete();
			}
		}
		// The cursor is closed before the rows it read are deleted.
		cursor.close();
		db.delete("tb_image", ID_SELECTION, new String[] {
				String.valueOf(alarmID)
		});
	}

	/**
	 * Same steps as deleteImages, for the video_path column of tb_video.
	 */
	private void deleteVideos(SQLiteDatabase db, long alarmID) {
		Cursor cursor = db.query("tb_video",
				new String[] { "video_path" },
				ID_SELECTION, new String[] { String.valueOf(alarmID) }, null,
				null, null);
		Log.d("clear", "clear video count. " + cursor.getCount());
		while (cursor.moveToNext()) {
			int column = cursor
					.getColumnIndex("video_path");
			String path = cursor.getString(column);
			if (!TextUtils.isEmpty(path)) {
				File file = new File(path);
				file.delete();
			}
		}
		cursor.close();
		db.delete("tb_video", ID_SELECTION, new String[] {
				String.valueOf(alarmID)
		});
	}

	/**
	 * Returns the number of rows deleted from the matched table, or -1 for an unmatched URI.
	 * Observers are told only when at least one row went, and on the base table URI rather than
	 * the URI passed in.
	 */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = -1, matchedID;
		String matchedSelection = null;
		Uri matchedURI = null;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		matchedID = URI_MATCHER.match(uri);
		switch (matchedID) {
		case MATCH_ALARM:
			count = db.delete("tb_alarms", selection,
					selectionArgs);
			matchedURI = ALARM_URI;
			break;
		case MATCH_ALARM_ID:
			long alarmID = ContentUris.parseId(uri);
			matchedSelection = "_id" + " = "
					+ alarmID;
			if (selection != null) {
				matchedSelection += " AND " + selection;
			}
			count = db.delete("tb_alarms",
					matchedSelection, selectionArgs);

			// Media cleanup runs even if no alarm row matched, and the media rows it removes are
			// not added to count.
			deleteImages(db, alarmID);
			deleteVideos(db, alarmID);
			matchedURI = ALARM_URI;
			break;
		case MATCH_IMAGE:
			count = db.delete("tb_image", selection,
					selectionArgs);
			matchedURI = IMAGE_URI;
			break;
		case MATCH_IMAGE_ID:
			long imageID = ContentUris.parseId(uri);
			// Single-image URIs filter on the imageid column, not _id.
			matchedSelection = "imageid" + " = "
					+ imageID;
			if (selection != null) {
				matchedSelection += " AND " + selection;
			}
			count = db.delete("tb_image",
					matchedSelection, selectionArgs);

			matchedURI = IMAGE_URI;
			break;
		case MATCH_VIDEO:
			count = db.delete("tb_video", selection,
					selectionArgs);
			matchedURI = VIDEO_URI;
			break;
		case MATCH_VIDEO_ID:
			long videoID = ContentUris.parseId(uri);
			matchedSelection = "video_id" + " = "
					+ videoID;
			if (selection != null) {
				matchedSelection += " AND " + selection;
			}
			String filePath = null;
			// The file path is read from the first row with this video_id alone, and the file is
			// removed before the row delete runs with the full selection.
			Cursor cursor = db.query("tb_video",
					null, "video_id = ?", new String[] { String.valueOf(videoID) },
					null, null, null);
			if (cursor.moveToFirst()) {
				filePath = cursor
						.getString(cursor
								.getColumnIndex("video_path"));
			}
			if (null != filePath) {
				File file = new File(filePath);
				if (file.exists()) {
					file.delete();
				}
			}
			cursor.close();
			count = db.delete("tb_video",
					matchedSelection, selectionArgs);
			matchedURI = VIDEO_URI;
			break;
		case MATCH_SWITCH_HISTORY :
			count = db.delete("tb_switch_history", selection, selectionArgs);
			matchedURI = SWITCH_HISTORY_URI;
			break;
		case MATCH_SWITCH_HISTORY_ID :
			long sh_id = ContentUris.parseId(uri);
			matchedSelection = "_id" + " = " + sh_id;
			if (null != selection) {
				matchedSelection += " AND " + selection;
			}
			count = db.delete("tb_switch_history", matchedSelection, selectionArgs);
			matchedURI = SWITCH_HISTORY_URI;
			break;
		}
		// A count of 0 or -1 sends no notification.
		if (count > 0 && matchedURI != null) {
			getContext().getContentResolver().notifyChange(matchedURI, null);
		}
		return count;
	}

	@Override
	public String getType(Uri uri) {
		// No MIME type is reported for any URI.
		return null;
	}

	/**
	 * Only the four base URIs accept inserts; id URIs and unknown URIs return null without
	 * notifying. Alarms use insertOrThrow, so a failed alarm insert throws. The other tables use
	 * insert, which returns -1 on failure, and that -1 is appended to the returned URI.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		Uri ret = null;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int clientID = URI_MATCHER.match(uri);
		long rowID;
		switch (clientID) {
		case MATCH_ALARM:
			rowID = db.insertOrThrow("tb_alarms",
					null, values);
			ret = ContentUris.withAppendedId(ALARM_URI, rowID);
			break;
		case MATCH_IMAGE:
			rowID = db.insert("tb_image", null,
					values);
			ret = ContentUris.withAppendedId(IMAGE_URI, rowID);
			break;
		case MATCH_VIDEO:
			rowID = db.insert("tb_video", null,
					values);
			ret = ContentUris.withAppendedId(VIDEO_URI, rowID);
			break;
		case MATCH_SWITCH_HISTORY :
			rowID = db.insert("tb_switch_history", null, values);
			ret = ContentUris.withAppendedId(SWITCH_HISTORY_URI, rowID);
			break;
		}
		Log.d("d", "notify uri : " + uri.toString());
		if (ret != null) {
			// Notifies on the request URI, which for the accepted cases is a base table URI.
			getContext().getContentResolver().notifyChange(uri, null);
		}
		return ret;
	}

	@Override
	public boolean onCreate() {
		// Returning true reports a successful start; the database itself is obtained from the
		// helper on each call.
		dbHelper = new HouseVideoDbHelper(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		Cursor cursor = null;
		// The default "timestamp DESC" applies only to the alarm list and switch history list. Id
		// lookups pass no order, and the video list is unsorted.
		String order = sortOrder;
		if (order == null) {
			order = String.format(Locale.getDefault(), "%s DESC",
					"timestamp");
		}

		String SID = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		switch (URI_MATCHER.match(uri)) {
		case MATCH_ALARM:
			cursor = db.query("tb_alarms", projection,
					selection, selectionArgs, null, null, order);
			break;
		case MATCH_ALARM_ID:
			long ID = ContentUris.parseId(uri);
			SID = "_id" + " = " + ID;
			if (selection != null) {
				SID += " AND " + selection;
			}
			cursor = db.query("tb_alarms", projection,
					SID, selectionArgs, null, null, null);
			break;
		case MATCH_IMAGE:
			// Image lists default to ascending pic_index so pictures come back in their stored
			// sequence.
			String imageOrder = sortOrder;
			if (imageOrder == null) {
				imageOrder = String.format(Locale.getDefault(), "%s ASC",
						"pic_index");
			}
			cursor = db.query("tb_image", projection,
					selection, selectionArgs, null, null, imageOrder);
			break;
		case MATCH_IMAGE_ID:
			ID = ContentUris.parseId(uri);
			SID = "imageid" + " = " + ID;
			if (selection != null) {
				SID += " AND " + selection;
			}
			cursor = db.query("tb_image", projection,
					SID, selectionArgs, null, null, null);
			break;
		case MATCH_VIDEO:
			cursor = db.query("tb_video", projection,
					selection, selectionArgs, null, null, null);
			break;
		case MATCH_VIDEO_ID:
			ID = ContentUris.parseId(uri);
			SID = "video_id" + " = " + ID;
			if (selection != null) {
				SID += " AND " + selection;
			}
			cursor = db.query("tb_video", projection,
					SID, selectionArgs, null, null, null);
			break;
		case MATCH_SWITCH_HISTORY :
			cursor = db.query("tb_switch_history", projection, selection, selectionArgs, null, null, order);
			break;
		case MATCH_SWITCH_HISTORY_ID :
			ID = ContentUris.parseId(uri);
			SID = "_id" + " = " + ID;
			if (null != selection) {
				SID += " AND " + selection;
			}
			cursor = db.query("tb_switch_history", projection, SID, selectionArgs, null, null, null);
			break;
		}
		// Null here means the URI matched no pattern.
		return cursor;
	}

	/**
	 * Returns the rows updated, or -1 for an unmatched URI. Any matched URI notifies observers on
	 * the request URI, even when zero rows changed.
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		int matchedID = URI_MATCHER.match(uri);
		int count = -1;
		String SID = null;

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		switch (matchedID) {
		case MATCH_ALARM:
			count = db.update("tb_alarms",
					values, selection, selectionArgs);
			break;
		case MATCH_ALARM_ID:
			long alarmID = ContentUris.parseId(uri);

			// Example: alarm/7 with selection "read = 0" gives "_id = 7 AND read = 0".
			SID = "_id" + " = " + alarmID;
			if (null != selection) {
				SID += " AND " + selection;
			}
			count = db.update("tb_alarms", values,
					SID, selectionArgs);
			break;
		case MATCH_IMAGE:
			count = db.update("tb_image", values,
					selection, selectionArgs);
			break;
		case MATCH_IMAGE_ID:
			long imageID = ContentUris.parseId(uri);
			// As in delete and query, single-image URIs key on imageid.
			SID = "imageid" + " = " + imageID;
			if (null != selection) {
				SID += " AND " + selection;
			}
			count = db.update("tb_image", values, SID,
					selectionArgs);
			break;
		case MATCH_VIDEO:
			count = db.update("tb_video", values,
					selection, selectionArgs);
			break;
		case MATCH_VIDEO_ID:
			long videoID = ContentUris.parseId(uri);
			// Single-video URIs key on video_id; unlike delete, no file is touched here.
			SID = "video_id" + " = " + videoID;
			if (selection != null) {
				SID += " AND " + selection;
			}
			count = db.update("tb_video", values,
					SID, selectionArgs);
			break;
		case MATCH_SWITCH_HISTORY :
			count = db.update("tb_switch_history", values, selection, selectionArgs);
			break;
		case MATCH_SWITCH_HISTORY_ID :
			long sh_id = ContentUris.parseId(uri);
			// Switch history id URIs key on _id, like alarms.
			SID = "_id" + " = " + sh_id;
			if(null != selection) {
				SID += " AND " + selection;
			}
			count = db.update("tb_switch_history", values, SID, selectionArgs);
			break;
		}
		if (count != -1) {
			getContext().getContentResolver().notifyChange(uri, null);
		}
		return count;
	}
}
