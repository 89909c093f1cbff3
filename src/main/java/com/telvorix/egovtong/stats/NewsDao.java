/*
 * Single access point for the egovtong_news table: saving, lookup, paging, counting and
 * read/unread status changes for News objects. It holds one writable database obtained from the
 * NewsDatabaseHelper singleton, and every query that returns rows maps them to News through
 * cursorToNews. markRead and markUnread go through updateStatus and change the passed object only
 * when a row actually changed. saveNews looks for an existing id first and then inserts or
 * updates.
 */
package com.telvorix.egovtong.stats;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.telvorix.egovtong.model.News;

import java.util.ArrayList;
import java.util.List;

public class NewsDao {
	/**
	 * Created lazily on the first getInstance call; the context passed then is the one used, and
	 * later contexts are ignored.
	 */
	private static NewsDao instance = null;

	private SQLiteDatabase database;

	private NewsDao(Context context) {
		NewsDatabaseHelper helper = NewsDatabaseHelper.getInstance(context);
		database = helper.getWritableDatabase();
		System.out.println("db----->" + database);
	}

	public static NewsDao getInstance(Context context) {
		if (instance == null) {
			instance = new NewsDao(context);
		}
		return instance;
	}

	public void deleteAll() {
		database.delete("egovtong_news", null, null);
	}

	/**
	 * 未实现，始终返回 0
	 */
	public int stubCount(int status) {
		int count = 0;
		return count;
	}

	/**
	 * 标记已读回执
	 * 
	 * @param News
	 *            具体新闻
	 * @return 计数
	 */
	public int markRead(News News) {
		// count is -1 for an empty id and 0 when no row has that id; in both cases the object's
		// status stays as it was.
		int count = updateStatus(News.getId(), 1);
		if (count > 0) {
			News.setStatus(1);
		}
		return count;
	}

	/**
	 * 将所有的回执消息状态改为已读状态.
	 * 
	 * @return 已更新数据库记录计数
	 */
	public int markAllRead() {
		ContentValues values = new ContentValues(1);
		values.put("status", Integer.valueOf(1));
		// A null where clause updates every row; the result is how many rows changed.
		return database.update("egovtong_news", values, null, null);
	}

	/**
	 * 将回执消息状态改为未读状态.
	 * 
	 * @param News
	 *            具体新闻
	 * @return 计数
	 */
	public int markUnread(News News) {
		int count = updateStatus(News.getId(), 0);
		if (count > 0) {
			News.setStatus(0);
		}
		return count;
	}

	/**
	 * 通过ID和类型来获取新闻
	 * 
	 * @param id
	 *            新闻ID
	 * @return News 新闻实体对象
	 */
	public News findByIdAndType(String id, String type) {
		News targetNews = null;
		Cursor cursor = database.query("egovtong_news",
			null,
			"id = ? and type =?", new String[] { id + "", type }, null, null,
			null);
		// Keeps the last matching row and returns null when nothing matches.
		while (cursor.moveToNext()) {
			targetNews = cursorToNews(cursor);
		}
		NewsDatabaseHelper.closeCursor(cursor);
		return targetNews;
	}

	/**
	 * 根据新闻ID标记新闻的状态
	 * 
	 * @param id
	 *            对应的新闻ID
	 * @param status
	 *            标记状态
	 * @return 受影响的记录数，参数无效时为 -1
	 */
	private int updateStatus(String id, int status) {
		// -1 marks rejected input, kept apart from 0 rows matched; for example, status 2 returns
		// -1 without touching the database.
		int count = -1;
		if ((!TextUtils.isEmpty(id))
				&& ((status == 1) || (status == 0))) {
			ContentValues values = new ContentValues(1);
			values.put("status", Integer.valueOf(status));
			count = database.update("egovtong_news", values, "id = ?",
					new String[] { id });
		}
		return count;
	}

	/**
	 * 分页
	 */
	public List queryPage(int pageSize, int pageIndex) {
		// The offset is pageSize times pageIndex, so pageIndex starts at 0: pageSize 20 and
		// pageIndex 2 give limit 20 offset 40, which is the 41st to 60th rows. id is a text
		// column, so descending order compares ids as text.
		String sql = "select * from egovtong_news order by id desc limit " + pageSize + " offset " + pageSize * pageIndex;
		Log.i("sql", "" + sql);
		Cursor cursor = this.database.rawQuery(sql, null);
		List list = new ArrayList();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				list.add(cursorToNews(cursor));
			}
			if (!cursor.isClosed()) {
				cursor.close();
			}
		}
		return list;
	}

	private News cursorToNews(Cursor cursor) {
		News news = new News();
		news.setId(cursor.getString(cursor
				.getColumnIndex("id")));
		// The url field is stored in the communitys column.
		news.setUrl(cursor.getString(cursor
				.getColumnIndex("communitys")));
		news.setTitle(cursor.getString(cursor
				.getColumnIndex("title")));
		news.setBody(cursor.getString(cursor
				.getColumnIndex("body")));
		news.setImageUrl(cursor.getString(cursor
				.getColumnIndex("image_url")));
		news.setRedirectType(cursor.getString(cursor
				.getColumnIndex("redirect_type")));
		news.setTimestamp(cursor.getString(cursor
				.getColumnIndex("timestamp")));
		news.setRedirectInfoJson(cursor.getString(cursor
				.getColumnIndex("redirect_info")));
		news.setStatus(cursor.getInt(cursor
				.getColumnIndex("status")));
		return news;
	}

	/**
	 * Returns an empty list when no row matches; the finally block closes the cursor even when
	 * mapping a row throws.
	 */
	public List queryById(String id) {
		Cursor cursor = null;
		List list = null;
		try {
			cursor = this.database.rawQuery("select * from egovtong_news where id =? ",
				new String[] { id + "" });
			list = new ArrayList();
			while (cursor.moveToNext()) {
				list.add(cursorToNews(cursor));
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	public News findById(String id) {
		News targetNews = null;
		Cursor cursor = database.query("egovtong_news",
			null, "id = ?",
			new String[] { id + "" }, null, null, null);
		while (cursor.moveToNext()) {
			targetNews = cursorToNews(cursor);
		}
		NewsDatabaseHelper.closeCursor(cursor);
		return targetNews;
	}

	public List queryAll() {
		// No order by clause, so rows come back in whatever order SQLite returns them.
		Cursor cursor = this.database.rawQuery("select * from egovtong_news", null);
		List list = new ArrayList();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				list.add(cursorToNews(cursor));
			}
			if (!cursor.isClosed()) {
				cursor.close();
			}
		}
		return list;
	}

	public long countAll() {
		Cursor cursor = this.database.rawQuery(
			"select count(*)from egovtong_news", null);
		// count(*) always yields exactly one row, so moveToFirst succeeds even on an empty table.
		cursor.moveToFirst();

		long count = cursor.getLong(0);
		cursor.close();

		Log.d(" NewsMode count", count + "");
		return count;
	}

	/**
	 * Inserts or updates by id. status is never written here, so a new row takes the column
	 * default 0 and an existing row keeps its read state. The result is the new row id from insert
	 * (-1 if the insert fails), the number of rows updated, or 0 when the news is null or the
	 * update throws.
	 */
	public long saveNews(News News) {
		long id = 0L;
		if (News != null) {
			ContentValues values = new ContentValues();
			values.put("communitys", News.getUrl());
			values.put("id", News.getId());
			values.put("title", News.getTitle());
			values.put("body", News.getBody());
			values.put("image_url", News.getImageUrl());
			values.put("redirect_type", News.getRedirectType());
			values.put("timestamp", News.getTimestamp());
			values.put("redirect_info", News.getRedirectInfoJson());
			List list = queryById(News.getId());
			if ((list == null) || (list.size() == 0)) {
				System.out.println("insert...");
				id = this.database.insert("egovtong_news", null, values);
			} else {
				try {
					System.out.println("update..." + News.getId());
					id = this.database.update("egovtong_news", values, "id = ?",
							new String[] { String.valueOf(News.getId()) });
				} catch (Exception e) {
				}
			}
		}
		return id;
	}

	/**
	 * 未读新闻个数
	 */
	public long countUnread() {
		long count = 0L;
		Cursor cursor = null;
		try {
			// Unread means status 0, the value markUnread writes and the schema default.
			cursor = database.rawQuery("SELECT COUNT(id) FROM egovtong_news WHERE status = 0", null);
			while (cursor.moveToNext()) {
				count = cursor.getLong(0);
			}
		} finally {
			if (cursor != null) cursor.close();
		}
		return count;
	}
}
