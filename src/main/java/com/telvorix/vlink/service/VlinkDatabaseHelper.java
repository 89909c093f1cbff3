/*
 * Opens the vlinkchat.db SQLite database and defines its four tables: chat records, roles, cached
 * friends and groups, and the last message per conversation. getInstance hands out one shared
 * helper, which FriendServiceImpl uses to open its read and write handles. Android calls onCreate
 * when the file is first created and onUpgrade when the stored version is lower than DB_VERSION.
 * Both run the same CREATE statements, so these schema strings are the one definition of the
 * tables.
 */
package com.telvorix.vlink.service;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

/**
 * 数据库
 * 
 */
public class VlinkDatabaseHelper extends SQLiteOpenHelper 
{
    /** 数据库名称. */
    private static final String DB_NAME = "vlinkchat.db";

    /** 数据库版本. */
    private static final int DB_VERSION = 4;

    /** 聊天记录表名. */
    public static final String TABLE_CHAT_RECORD = "chat_record";

    /** 角色表. */
    public static final String TABLE_ROLE = "role";

    /** 好友表. */
    public static final String TABLE_FRIEND = "friend";

    /** 最后消息表. */
    public static final String TABLE_LAST_MSG = "last_msg";

    /** singleton. */
    private static VlinkDatabaseHelper instance = null;

    /**
     * _ID is an autoincrementing row key, so each chat record gets its own ascending id.
     */
    private static final String CREATE_CHAT_RECORD_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_CHAT_RECORD
            + " (" + BaseColumns._ID + " integer PRIMARY KEY AUTOINCREMENT,"
            + "chat_object_id integer," + "group_id integer," + "msg_time long," + "msg_type integer,"
            + "msg_entity text," + "msg_url text," + "msg_state integer," + "msg_id integer,"
            + "msg_source integer," + "developer_id integer," + "page int);";

    private static final String CREATE_ROLE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_ROLE + " ("
            + "role_type INTEGER,role_name text)";

    /**
     * The composite primary key (id,isGroup) lets a user and a group share a numeric id.
     * Single-row lookups in FriendServiceImpl match on both columns.
     */
    private static final String CREATE_FRIEND_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_FRIEND
            + "(" + "id INTEGER," + "alias text," + "avatar text," + "role INTEGER," + "role_name text,"
            + "extended_info text," + "is_authenticated INTEGER," + "sub_role text," + "blocked INTEGER,"
            + "isGroup INTEGER," + "dwelling_id text," + "name text," + "description text,"
            + "type text," + "nickname text," + "primary key(id,isGroup));";

    /**
     * Keyed by (chat_object_id,isGroup), so each conversation holds at most one last-message row,
     * which carries its unread count.
     */
    private static final String CREATE_LAST_MSG_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_LAST_MSG + "("
            + "chat_object_id integer," + "isGroup integer," + "msg_id integer,"
            + "un_read_count integer," + "msg_time long," + "msg_type integer,"
            + "msg_entity text," + "msg_url text," + "msg_state integer," + "msg_source integer,"
            + "developer_id integer," + "primary key(chat_object_id,isGroup));";

    /**
     * 
     * 单例模式
     * 
     * @param context
     *            上下文
     * @return dbHelper
     * 
     */
    public static VlinkDatabaseHelper getInstance(Context context) 
    {
        // The first caller's context is kept; later calls return the same helper whatever context
        // they pass.
        if (instance == null) 
        {
            instance = new VlinkDatabaseHelper(context);
        }
        
        return instance;
    }

    public VlinkDatabaseHelper(Context context)
    {
        // Raising DB_VERSION makes the next open call onUpgrade, which wipes all four tables.
        this(context, DB_NAME, null, DB_VERSION);
    }

    public VlinkDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
            int version)
    {
        super(context, name, factory, version);
    }

    /**
     * 
     * 重写onCreate方法, 创建表
     * 
     * @param db 数据库
     * 
     */
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // No table references another, so the creation order does not matter.
        db.execSQL(CREATE_FRIEND_TABLE);
        db.execSQL(CREATE_ROLE_TABLE);
        db.execSQL(CREATE_CHAT_RECORD_TABLE);
        db.execSQL(CREATE_LAST_MSG_TABLE);
    }

    /**
     * 
     * 重写onUpgrade方法
     * 
     * @param db 数据库
     * @param oldVersion 旧版本
     * @param newVersion 新版本
     * 
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Every upgrade, whatever oldVersion is, drops all four tables and recreates them empty.
        // Cached friends, roles, chat history and last messages are all discarded.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FRIEND);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ROLE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CHAT_RECORD);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_LAST_MSG);
        db.execSQL(CREATE_FRIEND_TABLE);
        db.execSQL(CREATE_ROLE_TABLE);
        db.execSQL(CREATE_CHAT_RECORD_TABLE);
        db.execSQL(CREATE_LAST_MSG_TABLE);
    }
}
