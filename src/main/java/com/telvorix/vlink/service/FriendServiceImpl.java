/*
 * Local cache of friends, groups and chat roles, kept in the friend and role tables of
 * VlinkDatabaseHelper through read and write handles that are opened lazily and closed by stop().
 * The constructor registers a FriendSyncListener with the middleware service, so each reported
 * connect starts a ContactsFetchThread. Its ContactsCallback stores the fetched users through
 * saveUsers, which upserts each user keyed on id and isGroup, then posts a RefreshEvent and sends
 * message 10000 to a main-looper RefreshHandler that calls notifyListeners. Listeners are held in
 * a map keyed by their id, and blocking a user flips one column and broadcasts a RefreshEvent and
 * a UserEvent.
 */
package com.telvorix.vlink.service;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import com.telvorix.base.activity.BaseApplication;
import com.telvorix.base.callback.NetCallbackService;
import com.telvorix.base.middleware.IdentifiedConnectionListener;
import com.telvorix.base.middleware.MiddlewareService;
import com.telvorix.toolkit.BaseService;
import com.telvorix.toolkit.ServiceManagerHolder;
import com.telvorix.user.service.User;
import com.telvorix.user.service.UserService;
import com.telvorix.util.HttpRequestHelper;
import com.telvorix.vlink.bean.ChatCategoryBean;
import com.telvorix.vlink.bean.UserBean;
import com.telvorix.vlink.callback2.SequencedListener;
import com.telvorix.vlink.event.RefreshEvent;
import com.telvorix.vlink.event.UserEvent;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Silences the lint hint to use a SparseArray for the Integer-keyed listeners map.
 */
@SuppressLint("UseSparseArrays")
class FriendServiceImpl extends BaseService implements UserBeanService
{
	protected static final String TAG4 = "UserBeanService";
	// 设置登录监听器
    private IdentifiedConnectionListener friendListener = new FriendSyncListener(this);
    /** 读库. */
	private SQLiteDatabase readableDb;
    /** 写库. */
	private SQLiteDatabase writableDb;
    /** 管理响应后录入缓存的处理器. */
	Handler handler;
    /** 用户管理. */
	UserService userService;
    /** 中间件管理器. */
    private MiddlewareService middlewareService;
    /** 回调. */
	private Map listeners;
    /** 上下文. */
    Context context;

    
    public FriendServiceImpl()
    {
        // Bound to the main looper, so notifyListeners runs on the main thread whichever thread
        // delivers the contacts result.
        handler = new RefreshHandler(this, Looper.getMainLooper());
        listeners = new HashMap();
        context = BaseApplication.getInstance();
        // The service manager must already hold both services, since middlewareService is used
        // right away and userService is used by every fetch.
        userService = (UserService)ServiceManagerHolder.getInstance().getServiceManager()
            .getService(UserService.TAG);
        middlewareService = (MiddlewareService)ServiceManagerHolder.getInstance().getServiceManager()
            .getService(MiddlewareService.TAG);
        middlewareService.addCallback(friendListener);
    }
    
    /**
     * 
     * 重写stop方法
     * 
     */
    @Override
    public void stop()
    {
        // Closes only the handles that were opened, unregisters the connection listener so later
        // connects no longer trigger fetches, and drops every registered listener.
        super.stop();
        if (readableDb != null)
        {
            readableDb.close();
        }
        if (writableDb != null)
        {
            writableDb.close();
        }
        middlewareService.removeCallback(friendListener);
        listeners.clear();
    }
    
    /**
     * 
     * 重写getServiceName方法
     * 
     * @return 服务名
     * 
     */
    @Override
    public String getServiceName()
    {
        return TAG;
    }
    
    /**
     * 存入角色表
     * @param roleBean 角色实体
     * @return 插入的行号
     */
    @Override
    public long insertRole(ChatCategoryBean roleBean)
    {
        // The result is the row id returned by insert, which is -1 if the insert fails, or 0 when
        // roleBean is null; it is not a role type.
        long role_type = 0;
        if (roleBean != null)
        {
            // 写库
            SQLiteDatabase writableDb = getWritableDb();
            
            ContentValues cv = new ContentValues();
            cv.put("role_type", roleBean.getType());
            cv.put("role_name", roleBean.getName());
            role_type = writableDb.insert(VlinkDatabaseHelper.TABLE_ROLE, null, cv);
        }
        return role_type;
    }
    
    /**
     * 根据用户ID和群组标识，获取用户
     * @param id 用户Id
     * @param isGroup 是否群组
     * @return 用户实体
     */
    @Override
    public UserBean findUserBean(int id, int isGroup)
    {
        UserBean userBean = null;
        
        // 获取读库
        SQLiteDatabase readableDb = getReadableDb();
        // Returns the first row matching both id and isGroup, or null when nothing matches; the
        // (id,isGroup) primary key allows at most one such row.
        Cursor cursor = readableDb.rawQuery("select * from " + VlinkDatabaseHelper.TABLE_FRIEND
            + " where " + "id = " + id + " and " + " isGroup = " + isGroup, null);
        if (cursor != null)
        {
            if (cursor.moveToFirst())
            {
                userBean = toUserBean(cursor);
            }
            cursor.close();
        }
        
        return userBean;
    }
    
    /**
     * 更新用户数据
     * @param user 用户实体
     */
    @Override
    public void updateUser(UserBean user)
    {
        // An id of 0 counts as no user and is skipped. The blocked column is left out of cv, so an
        // update keeps the stored blocked state and an insert leaves it unset.
        if (user != null && user.getId() != 0)
        {
            // 写库
            SQLiteDatabase writableDb = getWritableDb();
            
            ContentValues cv = new ContentValues();
            cv.put("id", user.getId());
            cv.put("isGroup", user.getCategory());
            cv.put("alias", user.getAlias());
            cv.put("avatar", user.getAvatar());
            cv.put("role", user.getRole());
            cv.put("extended_info", user.getExtendedInfo());
            cv.put("is_authenticated", user.getAuthenticated());
            cv.put("sub_role", user.getSubRole());
            cv.put("dwelling_id", user.getDwellingId());
            cv.put("name", user.getName());
            cv.put("description", user.getDescription());
            cv.put("type", user.getType());
            cv.put("nickname", user.getNickname());
            // This is an upsert. For example, with id 15 and category 1 already cached, the count
            // is 1 and the row is updated; with a count of 0 a new row is inserted.
            if (getFriendCount(user) > 0)
            {
                writableDb.update(VlinkDatabaseHelper.TABLE_FRIEND, cv, "id = ? and isGroup = ?", new String[]{
                    String.valueOf(user.getId()), String.valueOf(user.getCategory())});
            }
            else
            {
                writableDb.insert(VlinkDatabaseHelper.TABLE_FRIEND, null, cv);
            }
        }
    }
    
    /**
     * 根据手机号拉取用户简要信息
     * @param userBean 用户实体
     * @param cb 网络回调
     */
    @Override
    public void fetchUserByMobile(UserBean userBean, NetCallbackService cb)
    {
        // The response goes straight to cb and the cache is not touched; userService.getUser() is
        // dereferenced, so a user must be present.
        RequestParams params = new RequestParams();
        params.put("session_token", userService.getUser().getSessionToken());
        params.put("mobile", userBean.getMobile());
        HttpRequestHelper.request(context, HttpRequestHelper.TYPE_GET,
            "https://backend.example/api/users/get_user_brief", params, cb);
    }
    
    /**
     * 添加回调
     * @param listener 回调
     */
    @Override
    public void addListener(SequencedListener listener)
    {
        // Duplicate ids are ignored: the first listener registered under an id stays, and a later
        // one with the same id is dropped rather than replacing it.
        if (listener != null && !listeners.containsKey(Integer.valueOf(listener.getId())))
        {
            listeners.put(Integer.valueOf(listener.getId()), listener);
        }
    }
    
    /**
     * 删除回调
     * @param listener 回调
     */
    @Override
    public void removeListener(SequencedListener listener)
    {
        if (listener != null)
        {
            // Removal is by id, so whatever listener is stored under this id is removed, not only
            // this instance.
            listeners.remove(Integer.valueOf(listener.getId()));
        }
    }
    
    /**
     * 根据用户ID拉取用户简要信息
     * @param user_id 用户ID
     * @param cb 网络回调
     */
    @Override
    public void fetchUserByName(String user_id, NetCallbackService cb)
    {
        // Same endpoint as fetchUserByMobile(UserBean, NetCallbackService), but the lookup key is user_id
        // instead of mobile.
        RequestParams params = new RequestParams();
        params.put("session_token", userService.getUser().getSessionToken());
        params.put("user_id", user_id);
        HttpRequestHelper.request(context, HttpRequestHelper.TYPE_GET,
            "https://backend.example/api/users/get_user_brief", params, cb);
    }
    
    /**
     * 录入缓存
     * @param includesServiceCallUsersInfo 人员实体
     */
    @Override
    public void saveUsers(List includesServiceCallUsersInfo)
    {
        // A null list does nothing. Each element must be a UserBean, and null elements or users
        // with id 0 are skipped inside updateUser.
        if (includesServiceCallUsersInfo != null)
        {
            for (int i = 0; i < includesServiceCallUsersInfo.size(); i++)
            {
                UserBean userBean = (UserBean)includesServiceCallUsersInfo.get(i);
                updateUser(userBean);
            }
        }
    }
    
    /**
     * 获取角色列表
     * @return 角色列表
     */
    @Override
    public List getGroupList()
    {
        // Returns the roles ordered by role_type ascending. An empty table gives an empty list;
        // null comes back only when the cursor itself is null.
        List list = null;
        
        // 获取读库
        SQLiteDatabase readableDb = getReadableDb();
        Cursor cursor = readableDb.query(VlinkDatabaseHelper.TABLE_ROLE, null, null, null, null,
            null, "role_type");
        if (cursor != null)
        {
            list = new ArrayList();
            while (cursor.moveToNext())
            {
                ChatCategoryBean roleBean = new ChatCategoryBean();
                roleBean.setType(cursor.getInt(cursor.getColumnIndex("role_type")));
                roleBean.setName(cursor.getString(cursor.getColumnIndex("role_name")));
                list.add(roleBean);
            }
            cursor.close();
        }
        
        return list;
    }
    
    /**
     * 清空角色表后重新插入
     * @param list 角色列表
     */
    @Override
    public boolean replaceRoles(List list)
    {
        // Deletes every role row before inserting the new ones. The result is true for any
        // non-null list, including an empty one, which leaves the table empty. It is false only
        // for null, which leaves the table untouched.
        boolean flag = false;
        if (list != null)
        {
            // 写库
            SQLiteDatabase writableDb = getWritableDb();
            
            writableDb.delete(VlinkDatabaseHelper.TABLE_ROLE, null, null);
            
            // Elements must be ChatCategoryBean; insertRole skips null elements.
            for (ChatCategoryBean roleBean : (List<ChatCategoryBean>)list)
            {
                insertRole(roleBean);
            }
            flag = true;
        }
        return flag;
    }
    
    /**
     * 查询role为2的非群组用户
     * 
     */
    @Override
    public UserBean getCurrentUser()
    {
        // Picks the first non-group row whose role is 2. No order is given, so when several rows
        // match, SQLite decides which one comes first.
        UserBean user = null;
        // 获取读库
        SQLiteDatabase readDb = getReadableDb();
        Cursor cursor = readDb.rawQuery("select * from " + VlinkDatabaseHelper.TABLE_FRIEND
            + " where " + "role" + " = " + 2 + " and isGroup = " + 0, null);
        if (cursor != null)
        {
            if (cursor.moveToFirst())
            {
                user = toUserBean(cursor);
            }
            cursor.close();
        }
        return user;
    }
    
    /**
     * 获取好友列表
     * 
     */
    @Override
    public List getUserList()
    {
        // Friends and groups come back together in one list, ordered by role ascending.
        List userList = null;
        // 获取读库
        SQLiteDatabase readDb = getReadableDb();
        Cursor cursor = readDb.query(VlinkDatabaseHelper.TABLE_FRIEND, null, null, null, null, null,
            "role");
        if (cursor != null)
        {
            userList = new ArrayList();
            while (cursor.moveToNext())
            {
                userList.add(toUserBean(cursor));
            }
            cursor.close();
        }
        return userList;
    }
    
    /**
     * 删除指定人员
     */
    @Override
    public long deleteUsers(UserBean user)
    {
        // Returns the number of rows deleted, which is 0 or 1 given the (id,isGroup) key, or 0
        // when user is null or has id 0.
        long result = 0;
        if (user != null && user.getId() != 0)
        {
            // 写库
            SQLiteDatabase writableDb = getWritableDb();
            result = writableDb.delete(VlinkDatabaseHelper.TABLE_FRIEND, "id = ? and isGroup = ?",
                new String[]{String.valueOf(user.getId()), String.valueOf(user.getCategory())});
        }
        return result;
    }
    
    /**
     *      清空缓存
     */
    @Override
    public void clearUsers()
    {
        // 写库
        SQLiteDatabase writableDb = getWritableDb();
        
        // Empties both the friend and the role tables; chat_record and last_msg are left as they
        // are.
        writableDb.delete(VlinkDatabaseHelper.TABLE_FRIEND, null, null);
        writableDb.delete(VlinkDatabaseHelper.TABLE_ROLE, null, null);
    }
    
    /**
     * 切换用户的屏蔽状态
     * 
     * @param currentUser 用户
     */
    @Override
    public void toggleUserBlocked(UserBean currentUser)
    {
        // Delegates to toggleBlocked, which also writes the change and posts events.
        toggleBlocked(currentUser);
    }
    
    /**
     * 组装<code>userInfo</code>
     * @param cursor 首要游标
     * @return
     */
    private UserBean toUserBean(Cursor cursor)
    {
        // Maps only the row the cursor currently points at; the caller positions the cursor and
        // closes it. Columns are looked up by name, so the mapping does not depend on column
        // order.
        UserBean userInfo = new UserBean();
        userInfo.setId(cursor.getInt(cursor.getColumnIndex("id")));
        userInfo.setCategory(cursor.getInt(cursor.getColumnIndex("isGroup")));
        userInfo.setAlias(cursor.getString(cursor.getColumnIndex("alias")));
        userInfo.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
        userInfo.setRole(cursor.getInt(cursor.getColumnIndex("role")));
        userInfo.setExtendedInfo(cursor.getString(cursor.getColumnIndex("extended_info")));
        userInfo.setAuthenticated(cursor.getInt(cursor.getColumnIndex("is_authenticated")));
        userInfo.setSubRole(cursor.getInt(cursor.getColumnIndex("sub_role")));
        userInfo.setBlocked(cursor.getInt(cursor.getColumnIndex("blocked")));
        userInfo.setDwellingId(cursor.getString(cursor.getColumnIndex("dwelling_id")));
        userInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
        userInfo.setDescription(cursor.getString(cursor.getColumnIndex("description")));
        userInfo.setType(cursor.getInt(cursor.getColumnIndex("type")));
        userInfo.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
        return userInfo;
    }
    
    /**
     * 获取数据库行
     * @param user 用户实体
     * @return 行数
     */
    private int getFriendCount(UserBean user)
    {
        // Returns how many rows share the user's id and isGroup, or 0 for a null user. Because of
        // the primary key the result is 0 or 1, and callers use it to choose between update and
        // insert.
        int count = 0;
        
        if (user != null)
        {
            // 获取读库
            SQLiteDatabase readableDb = getReadableDb();
            String sql = "select count(id) total from " + VlinkDatabaseHelper.TABLE_FRIEND
                + " where id = " + user.getId() + " and isGroup = " + user.getCategory();
            
            Cursor cursor = readableDb.rawQuery(sql, null);
            
            // A count() query yields one row, so this branch only guards against an empty cursor.
            if (cursor.getCount() == 0)
            {
                cursor.close();
            }
            else
            {
                cursor.moveToFirst();
                count = cursor.getInt(0);
                cursor.close();
            }
        }
        return count;
    }
    
    /**
     * 空实现
     * 
     * @param administrator 用户对象
     * @param current 现行
     * @param cb 响应回调
     */
    @Override
    public void fetchUsers(User administrator, int current, NetCallbackService cb)
    {
        
    }
    
    /**
     * 空实现
     * @param administrator 用户对象
     * @param current 现存
     * @param cb 响应回调
     */
    @Override
    public void fetchGroups(User administrator, int current, NetCallbackService cb)
    {
        
    }
    
    /**
     * 切换好友屏蔽状态
     * @param user 用户对象
     */
    private void toggleBlocked(UserBean user)
    {
        UserEvent event = new UserEvent();
        
        // Flips the flag on the passed bean in place: 0 becomes 1 and any other value becomes 0.
        // The caller's object therefore already shows the new state.
        if (user.getBlocked() == 0)
        {
            user.setBlocked(1);
        }
        else
        {
            user.setBlocked(0);
        }
        
        ContentValues cv = new ContentValues();
        cv.put("blocked", user.getBlocked());
        // An existing row gets only its blocked column updated. Otherwise a row is inserted
        // holding just id, isGroup and blocked, and updateUser can fill the other columns later.
        if (getFriendCount(user) > 0)
        {
            getWritableDb().update(VlinkDatabaseHelper.TABLE_FRIEND, cv, "id = ? and isGroup = ?",
                new String[]{String.valueOf(user.getId()), String.valueOf(user.getCategory())});
        }
        else
        {
            cv.put("id", user.getId());
            cv.put("isGroup", user.getCategory());
            getWritableDb().insert(VlinkDatabaseHelper.TABLE_FRIEND, null, cv);
        }
        
        // Subscribers receive the same bean that was just flipped, tagged with type 1; the
        // RefreshEvent is posted before the UserEvent.
        event.setUser(user);
        event.setType(1);
        de.greenrobot.event.EventBus.getDefault().post(new RefreshEvent());
        de.greenrobot.event.EventBus.getDefault().post(event);
    }
    
    /**
     * 触发回调
     */
    final void notifyListeners()
    {
        // Called from RefreshHandler on the main thread. Each stored listener's execute runs once,
        // in HashMap iteration order rather than registration order.
        if (listeners != null)
        {
            for (Integer key : (Set<Integer>)listeners.keySet())
            {
                int id = key;
                SequencedListener listener = (SequencedListener)listeners.get(id);
                if (listener != null)
                {
                    listener.execute();
                }
            }
        }
    }
    
    /**
     * 在后台线程拉取联系人
     */
    @Override
    public void fetchContactsInBackground()
    {
        // Each call starts a new thread, so overlapping calls run separate fetches and each saves
        // its own result.
        ContactsFetchThread fetchThread = new ContactsFetchThread(this);
        fetchThread.start();
    }
    
    /**
     * 按id更新用户，返回是否有行被更新
     * 
     */
    @Override
    public boolean updateExistingUser(UserBean user)
    {
        // Uses the same column set as updateUser but never inserts. It returns true only when a
        // cached row with this id and isGroup was updated, and false for null, for id 0 or for an
        // uncached user.
        boolean result = false;
        if (user != null && user.getId() != 0)
        {
            // 写库
            SQLiteDatabase writableDb = getWritableDb();
            
            ContentValues cv = new ContentValues();
            cv.put("id", user.getId());
            cv.put("isGroup", user.getCategory());
            cv.put("alias", user.getAlias());
            cv.put("avatar", user.getAvatar());
            cv.put("role", user.getRole());
            cv.put("extended_info", user.getExtendedInfo());
            cv.put("is_authenticated", user.getAuthenticated());
            cv.put("sub_role", user.getSubRole());
            cv.put("dwelling_id", user.getDwellingId());
            cv.put("name", user.getName());
            cv.put("description", user.getDescription());
            cv.put("type", user.getType());
            cv.put("nickname", user.getNickname());
            
            result = writableDb.update(VlinkDatabaseHelper.TABLE_FRIEND, cv, "id = ? and isGroup = ?",
                new String[]{String.valueOf(user.getId()), String.valueOf(user.getCategory())}) != 0;
        }
        return result;
    }
    
    /**
     * Returns a new bean read from the cached row for the argument's id and isGroup, leaving the
     * argument unchanged. It returns null when the row is not cached or when the argument is null
     * or has id 0.
     */
    @Override
    public UserBean getUserBean(UserBean userBean)
    {
        UserBean mUserBean = null;
        
        if (userBean != null && userBean.getId() != 0)
        {
            // 获取读库
            SQLiteDatabase readableDb = getReadableDb();
            Cursor cursor = readableDb.rawQuery("select * from " + VlinkDatabaseHelper.TABLE_FRIEND
                + " where id = " + userBean.getId() + " and " + " isGroup = "
                + userBean.getCategory(), null);
            
            if (cursor != null)
            {
                if (cursor.moveToFirst())
                {
                    mUserBean = toUserBean(cursor);
                }
                cursor.close();
            }
        }
        return mUserBean;
    }
    
    private SQLiteDatabase getReadableDb()
    {
        // The handle is opened on first use and reused until stop() closes it.
        if (readableDb == null)
        {
            readableDb = VlinkDatabaseHelper.getInstance(context).getReadableDatabase();
        }
        return readableDb;
    }
    
    private SQLiteDatabase getWritableDb()
    {
        // The handle is opened on first use from the shared helper singleton and reused
        // afterwards.
        if (writableDb == null)
        {
            writableDb = VlinkDatabaseHelper.getInstance(context).getWritableDatabase();
        }
        return writableDb;
    }
}
