/*
 * Exposes the security and operator SQLite tables through content URIs. Each CRUD method matches
 * the URI to a case and works on the helper's writable database. Paths ending in a numeric id
 * narrow the caller's selection to that row, joined with AND. A successful insert, any matched
 * delete and an update that changes rows notify observers of the given URI. onCreate must run
 * before the CRUD methods, since each of them reads the helper it creates.
 */
package com.valtalin.security.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.Locale;

public class SecurityContentProvider extends ContentProvider {

	public static final String AUTHORITY = "com.bratelio.vanke.sunan.mobile.SecurityContentProvider";
	public static final String PATH_SECURITY = "security";
	public static final String PATH_OPERATOR = "operator";
	public static final Uri SECURITY_URI = Uri.parse("content://" + AUTHORITY
			+ "/" + PATH_SECURITY);
	public static final Uri OPERATOR_URI = Uri.parse("content://" + AUTHORITY
			+ "/" + PATH_OPERATOR);
	public static final int SECURITY_ITEM = 17;
	public static final int SECURITY_ITEM_ID = 18;
	public static final int OPERATOR_ITEM = 21;
	public static final int OPERATOR_ITEM_ID = 22;

	private static final UriMatcher URI_MATCHER = new UriMatcher(
			UriMatcher.NO_MATCH);
	static {
		URI_MATCHER.addURI(AUTHORITY, PATH_SECURITY, SECURITY_ITEM);
		// '#' matches one numeric segment, so security/5 gives SECURITY_ITEM_ID while security/abc
		// gives NO_MATCH.
		URI_MATCHER.addURI(AUTHORITY, PATH_SECURITY + "/#", SECURITY_ITEM_ID);
		// The bare operator path maps to OPERATOR_ITEM_ID (22) and operator/# to OPERATOR_ITEM
		// (21); every method below switches with that mapping, so insert takes the bare path and
		// the OPERATOR_ITEM cases parse an id.
		URI_MATCHER.addURI(AUTHORITY, PATH_OPERATOR, OPERATOR_ITEM_ID);
		URI_MATCHER.addURI(AUTHORITY, PATH_OPERATOR + "/#", OPERATOR_ITEM);
	}

	/**
	 * Set in onCreate; SQLiteOpenHelper opens the database file only on the first
	 * getWritableDatabase call.
	 */
	private SecurityDatabaseHelper databaseHelper = null;

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// Stays -1 when the URI matches no case; that value is returned and suppresses the change
		// notification.
		int count = -1;
		int uriType = URI_MATCHER.match(uri);

		SQLiteDatabase db = databaseHelper.getWritableDatabase();

		switch (uriType) {
		case SECURITY_ITEM:
			count = db.delete(SecurityDatabaseHelper.TABLE_SECURITY, selection,
					selectionArgs);
			break;
		case SECURITY_ITEM_ID:
			long securityId = ContentUris.parseId(uri);
			// For security/5 with selection "Status = 0" this yields "_id = 5 AND Status = 0";
			// selectionArgs still bind only the caller's placeholders.
			String wsecuritRowIdSelection = SecurityColumns.ROW_ID + " = "
					+ securityId;
			if (selection != null) {
				wsecuritRowIdSelection += " AND " + selection;
			}
			count = db.delete(SecurityDatabaseHelper.TABLE_SECURITY,
					wsecuritRowIdSelection, selectionArgs);
			break;
		case OPERATOR_ITEM:
			long opId = ContentUris.parseId(uri);
			String wOpRowIdSelection = OperatorColumns.ROW_ID + " = " + opId;
			if (selection != null) {
				wOpRowIdSelection += " AND " + selection;
			}
			count = db.delete(SecurityDatabaseHelper.TABLE_OPERATOR,
					wOpRowIdSelection, selectionArgs);
			break;
		case OPERATOR_ITEM_ID:
			count = db.delete(SecurityDatabaseHelper.TABLE_OPERATOR, selection,
					selectionArgs);
		default:
			break;
		}

		// Notifies even when zero rows were deleted; only an unmatched URI skips it.
		if (count != -1) {
			getContext().getContentResolver().notifyChange(uri, null);
		}

		return count;
	}

	@Override
	public String getType(Uri uri) {
		// No MIME type is reported for any URI.
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		Uri resultUri = null;
		long rowId;
		int type = URI_MATCHER.match(uri);
		SQLiteDatabase db = databaseHelper.getWritableDatabase();

		// Insert accepts only the bare security and operator paths; id paths such as security/5
		// and unknown URIs reach default and throw.
		switch (type) {
		case SECURITY_ITEM:
			rowId = db.insert(SecurityDatabaseHelper.TABLE_SECURITY, null,
					values);
			// SQLiteDatabase.insert returns -1 on error, so a failed insert leaves resultUri null
			// and sends no notification.
			if (rowId > 0) {
				// The request URI plus the new id, e.g. .../security with row 12 gives
				// .../security/12.
				resultUri = ContentUris.withAppendedId(uri, rowId);
			}
			break;
		case OPERATOR_ITEM_ID:
			rowId = db.insert(SecurityDatabaseHelper.TABLE_OPERATOR, null,
					values);
			if (rowId > 0) {
				resultUri = ContentUris.withAppendedId(uri, rowId);
			}
			break;
		default:
			throw new IllegalArgumentException();
		}

		if (resultUri != null) {
			getContext().getContentResolver().notifyChange(uri, null);
		}

		return resultUri;
	}

	@Override
	public boolean onCreate() {
		// Only builds the helper; no database file is opened until a CRUD method asks for one.
		databaseHelper = new SecurityDatabaseHelper(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		Cursor cursor = null;
		int type = URI_MATCHER.match(uri);
		SQLiteDatabase db = databaseHelper.getWritableDatabase();

		// Without a sort order rows come newest Timestamp first; both tables have a Timestamp
		// column, so the default fits either.
		if (sortOrder == null) {
			sortOrder = SecurityColumns.TIMESTAMP + " DESC";
		}

		switch (type) {
		case SECURITY_ITEM:
			cursor = db.query(SecurityDatabaseHelper.TABLE_SECURITY, null,
					selection, selectionArgs, null, null, sortOrder);
			break;
		case SECURITY_ITEM_ID:
			long securityId = ContentUris.parseId(uri);
			// Yields "_id = 5" for security/5, then ANDs any caller selection onto it.
			String wRowIdSelection = String.format(Locale.getDefault(),
					"%s = %d", SecurityColumns.ROW_ID, securityId);
			if (selection != null) {
				wRowIdSelection += " AND " + selection;
			}
			cursor = db.query(SecurityDatabaseHelper.TABLE_SECURITY, null,
					wRowIdSelection, selectionArgs, null, null, sortOrder);
			break;
		case OPERATOR_ITEM_ID:
			cursor = db.query(SecurityDatabaseHelper.TABLE_OPERATOR, null,
					selection, selectionArgs, null, null, sortOrder);
			break;
		case OPERATOR_ITEM:
			long opId = ContentUris.parseId(uri);
			String wOpRowIdSelection = String.format(Locale.getDefault(),
					"%s = %d", OperatorColumns.ROW_ID, opId);
			if (selection != null) {
				wOpRowIdSelection += " AND " + selection;
			}
			cursor = db.query(SecurityDatabaseHelper.TABLE_OPERATOR, null,
					wOpRowIdSelection, selectionArgs, null, null, sortOrder);
		default:
			break;
		}

		// Null when the URI matches no case.
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		// Returned as -1 for an unmatched URI.
		int updateCount = -1;
		int uriType = URI_MATCHER.match(uri);
		SQLiteDatabase db = databaseHelper.getWritableDatabase();

		switch (uriType) {
		case SECURITY_ITEM:
			updateCount = db.update(SecurityDatabaseHelper.TABLE_SECURITY,
					values, selection, selectionArgs);
			break;
		case SECURITY_ITEM_ID:
			long securityId = ContentUris.parseId(uri);
			String securityRowIdSelection = SecurityColumns.ROW_ID + " = "
					+ securityId;
			if (selection != null) {
				securityRowIdSelection += " AND " + selection;
			}
			updateCount = db.update(SecurityDatabaseHelper.TABLE_SECURITY,
					values, securityRowIdSelection, selectionArgs);
			break;
		case OPERATOR_ITEM_ID:
			updateCount = db.update(SecurityDatabaseHelper.TABLE_OPERATOR,
					values, selection, selectionArgs);
			break;
		case OPERATOR_ITEM:
			long opId = ContentUris.parseId(uri);
			String wOpRowIdSelection = OperatorColumns.ROW_ID + " = " + opId;
			if (selection != null) {
				wOpRowIdSelection += " AND " + selection;
			}
			updateCount = db.update(SecurityDatabaseHelper.TABLE_OPERATOR,
					values, wOpRowIdSelection, selectionArgs);
		default:
			break;
		}

		// Unlike delete, update notifies only when at least one row changed, so both -1 and 0 stay
		// silent.
		if (updateCount > 0) {
			getContext().getContentResolver().notifyChange(uri, null);
		}
		return updateCount;
	}

}
