/*
 * Process-wide manager for stored houses, created lazily by getInstance, which opens house.db and
 * loads every tb_house row into an in-memory list. Methods that change houses write to the
 * database and keep the list in step. They also delete configuration files that a replaced or
 * removed house no longer points to. Household links live in tb_households and community data in
 * tb_community; queryHousesByHouseholds joins links with the cached list. After close, the old
 * reference must not be used, and the next getInstance reopens the database and reloads.
 */
package com.valtalin.control.core.device2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.valtalin.control.core.io.FileDeleter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HouseManager {

    private static final String TAG = HouseManager.class.getSimpleName();
    
    private static HouseManager instance = null;
    
    private static HouseDbHelper dbHelper = null;
    private SQLiteDatabase database = null;
    /**
     * Cache of tb_house rows as House objects; indexOf, remove and contains on it use
     * House.equals, so entries match by id ignoring case.
     */
    private List houses = null;
    private FileDeleter fileDeleter;
    
    /**
     * Only the first call's context is used; later calls return the existing manager whatever
     * context they pass.
     */
    public static HouseManager getInstance(Context c) {
        if (instance == null) {
            instance = new HouseManager(c);
        }
        return instance;
    }
    
    private HouseManager(Context c) {
        if (c == null) {
            throw new NullPointerException("c can't be null.");
        }
        
        dbHelper = new HouseDbHelper(this, c);
        // Getting the writable database runs HouseDbHelper's onCreate or onUpgrade if needed, so
        // the tables exist before the cache is loaded.
        database = dbHelper.getWritableDatabase();
        houses = queryAllHouses();
        fileDeleter = new FileDeleter();
    }
    
    /**
     * Clearing the static instance makes the next getInstance build a fresh manager with a new
     * connection and a reloaded cache.
     */
    public void close() {
        database.close();
        dbHelper.close();
        database = null;
        dbHelper = null;
        instance = null;
    }

    /**
     * Always reads from the database into a new list and never touches the cache; the cursor is
     * closed even if building a House throws.
     */
    public List queryAllHouses() {
        List houses = new ArrayList();
        Cursor cursor = null;
        try {
            cursor = database.query(HouseDbHelper.TABLE_HOUSE, null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                houses.add(new House(cursor));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return houses;
    }

    /**
     * Writes the row by id, then, if the house is cached, deletes any old file whose path the new
     * copy no longer uses and replaces the cached entry. For example, an old local path of
     * "/cfg/a.zip" replaced by "" deletes that file; an old empty path deletes nothing. The cache
     * is replaced even when no row was updated, and the result only reports whether at least one
     * row changed.
     */
    public boolean updateHouse(final House house) {
        if (house == null) {
            return false;
        }
        
        final ContentValues values = house.toContentValues();
        final int count = database.update(HouseDbHelper.TABLE_HOUSE, values, 
                House.ID_COLUMN + " = ?", new String[] {house.getId()});
        
        // 清除对应文件
        final int index = houses.indexOf(house);
        if (index != -1) {
            final House oHouse = (House) houses.get(index);
            if (!oHouse.getLowerConfigLocalPath().equalsIgnoreCase(house.getLowerConfigLocalPath())
                    && !TextUtils.isEmpty(oHouse.getLowerConfigLocalPath())) {
                Log.d(TAG, "clean file . path " + oHouse.getLowerConfigLocalPath());
                fileDeleter.delete(oHouse.getLowerConfigLocalPath());
            }
            if (!oHouse.getConfigUnzipPath().equalsIgnoreCase(house.getConfigUnzipPath())
                    && !TextUtils.isEmpty(oHouse.getConfigUnzipPath())) {
                Log.d(TAG, "clean file . path " + oHouse.getConfigUnzipPath());
                fileDeleter.delete(oHouse.getConfigUnzipPath());
            }
            houses.set(index, house);
        }
        
        return count > 0;
    }
    
    /**
     * Both inserts run in one transaction, which is committed, and the house cached, only when
     * both return positive row ids; otherwise endTransaction rolls both back. An id already in
     * tb_house makes the first insert fail, so nothing is stored and false is returned.
     */
    public boolean addHouse(final House house, final String userId) {
        if (house == null || TextUtils.isEmpty(userId)) {
            return false;
        }
        
        long houseResultTpl = -1;
        long houseResultRef = -1;
        database.beginTransaction();
        try {
            houseResultTpl = database.insert(HouseDbHelper.TABLE_HOUSE, null
                    , house.toContentValues());
            
            ContentValues values = new ContentValues(2);
            values.put(HouseDbHelper.HOUSE_ID_COLUMN, house.getId());
            values.put(HouseDbHelper.HOUSEHOLDS_ID_COLUMN, userId);
            houseResultRef = database.insert(HouseDbHelper.TABLE_HOUSEHOLDS, null, values);
            
            if (houseResultTpl > 0 && houseResultRef > 0) {
                houses.add(house);
                database.setTransactionSuccessful();
            }
        } finally {
            database.endTransaction();
        }
        
        return houseResultTpl > 0 && houseResultRef > 0;
    }

    /**
     * Deletes the house row and every household link for it in one transaction; the result is true
     * only if at least one link row was deleted, whatever happened to the house row.
     */
    public boolean removeHouse(final House house) {
        if (house == null || TextUtils.isEmpty(house.getId())) {
            return false;
        }
        
        boolean result = true;
        database.beginTransaction();
        try {
            database.delete(HouseDbHelper.TABLE_HOUSE, House.ID_COLUMN 
                    + " = ?", new String[] { house.getId()});
            
            result &= database.delete(HouseDbHelper.TABLE_HOUSEHOLDS, HouseDbHelper.HOUSE_ID_COLUMN 
                    + " = ?", new String[] { house.getId() }) > 0;
            // The transaction is marked successful before the files are deleted, so the row
            // deletions commit on endTransaction even if a file deletion throws.
            database.setTransactionSuccessful();
            
            final int index = houses.indexOf(house);
            if (index != -1) {
                final House oHouse = (House) houses.get(index);
                // Both files are deleted only when the local configuration file still exists; an
                // unpacked directory whose archive is already gone is left in place.
                if (oHouse.isConfigFileExisting()) {
                    final FileDeleter deleter = new FileDeleter();
                    deleter.delete(oHouse.getLowerConfigLocalPath());
                    deleter.delete(oHouse.getConfigUnzipPath());
                }
            }
            houses.remove(house);
        } finally {
            database.endTransaction();
        }
        
        return result;
    }
    
    /**
     * Stores the diagram's values plus the house id and households id as a new row; returns -1 for
     * invalid input, otherwise the insert's row id, which is also -1 on failure.
     */
    public long addCommunity(final String householdsId, final House house, final CommunityDiagram diagram) {
        if (TextUtils.isEmpty(householdsId) || house == null || diagram == null
                || TextUtils.isEmpty(diagram.getCommunityId())) {
            return -1;
        }
        
        final ContentValues values = diagram.toContentValues();
        values.put(HouseDbHelper.HOUSE_ID_COLUMN, house.getId());
        values.put(HouseDbHelper.HOUSEHOLDS_ID_COLUMN, householdsId);
        final long result = database.insert(HouseDbHelper.TABLE_COMMUNITY, null, values);
        
        return result;
    }
    
    /**
     * Returns every community row for the households id, or an empty list when the id is empty.
     */
    public List queryCommunitiesByHouseholds(final String householdsId) {
        final List list = new ArrayList();
        if (TextUtils.isEmpty(householdsId)) {
            return list;
        }
        
        final StringBuilder selection = new StringBuilder(HouseDbHelper.HOUSEHOLDS_ID_COLUMN);
        selection.append("= ?");
        
        Cursor cursor = null;
        try {
            cursor = database.query(HouseDbHelper.TABLE_COMMUNITY, null, selection.toString(),
                    new String[] {householdsId}, null, null, null);
            while (cursor.moveToNext()) {
                list.add(new CommunityDiagram(cursor));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        
        return list;
    }
    
    /**
     * With a house, both ids must match; without one, only the households id is used. When several
     * rows match, the first one the query returns is used.
     */
    public CommunityDiagram findCommunityByHousesholds(final String householdsId, final House house) {
        if (TextUtils.isEmpty(householdsId)) {
            return null;
        }
        final StringBuilder selection = new StringBuilder(HouseDbHelper.HOUSEHOLDS_ID_COLUMN);
        selection.append("= ?");
        
        final String[] whereArgs;
        if (house != null) {
            selection.append(" AND ").append(HouseDbHelper.HOUSE_ID_COLUMN).append("= ?");
            whereArgs = new String[] {householdsId, house.getId()};
        } else {
            whereArgs = new String[] {householdsId};
        }
        
        Cursor cursor = null;
        CommunityDiagram diagram = null;
        try {
            cursor = database.query(HouseDbHelper.TABLE_COMMUNITY, null, selection.toString(),
                    whereArgs, null, null, null);
            if (cursor.moveToNext()) {
                diagram = new CommunityDiagram(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        
        return diagram;
    }
    
    /**
     * Returns the first row with this community id, or null when none matches.
     */
    public CommunityDiagram findCommunityById(final String communityId) {
        if (TextUtils.isEmpty(communityId)) {
            return null;
        }
        
        final StringBuilder selection = new StringBuilder("community_id");
        selection.append("= ?");

        Cursor cursor = null;
        CommunityDiagram diagram = null;
        try {
            cursor = database.query(HouseDbHelper.TABLE_COMMUNITY, null, selection.toString(),
                    new String[] {communityId}, null, null, null);
            if (cursor.moveToNext()) {
                diagram = new CommunityDiagram(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        
        return diagram;
    }
    
    /**
     * Rewrites every row with this community id using only the diagram's own values; returns the
     * number of rows changed, or -1 for invalid input.
     */
    public int updateCommunity(final CommunityDiagram diagram) {
        if (diagram == null || TextUtils.isEmpty(diagram.getCommunityId())) {
            return -1;
        }
        
        final ContentValues values = diagram.toContentValues();
        
        return database.update(HouseDbHelper.TABLE_COMMUNITY, values, 
                "community_id = ?",
                new String[] { diagram.getCommunityId() });
    }
    
    /**
     * Unlike the other community methods, this one does not check the id first; it returns the
     * number of rows deleted.
     */
    public int deleteCommunitiesByHouseholds(final String householdsId) {
        return database.delete(HouseDbHelper.TABLE_COMMUNITY, HouseDbHelper.HOUSEHOLDS_ID_COLUMN 
                + " = ?", new String[] { householdsId });
    }
    
    /**
     * Unlike addCommunity, this adds no house or households id, so those columns keep whatever the
     * diagram's values hold.
     */
    public long insertCommunity(final CommunityDiagram diagram) {
        if (diagram == null || TextUtils.isEmpty(diagram.getCommunityId())) {
            return -1;
        }
        
        return database.insert(HouseDbHelper.TABLE_COMMUNITY, null, diagram.toContentValues());
    }
    
    /**
     * There is no duplicate check, so linking the same pair twice stores two rows. The transaction
     * commits only on a positive row id, and the result is true whenever the insert did not return
     * -1.
     */
    public boolean linkHouseToHouseholds(final House house, final String households) {
        if (house == null || TextUtils.isEmpty(households)) {
            return false;
        }

        long insertResult = -1;
        database.beginTransaction();
        try {
            
            final ContentValues values = new ContentValues(2);
            values.put(HouseDbHelper.HOUSE_ID_COLUMN, house.getId());
            values.put(HouseDbHelper.HOUSEHOLDS_ID_COLUMN, households);
            insertResult = database.insert(HouseDbHelper.TABLE_HOUSEHOLDS, null, values);
            if (insertResult > 0) {
                database.setTransactionSuccessful();
            }
        } finally {
            database.endTransaction();
        }
        
        return insertResult >= 0;
    }
    
    /**
     * Removes only the link rows for this pair; tb_house and the cache are left alone. Returns
     * true when at least one row was deleted.
     */
    public boolean unlinkHouseFromHouseholds(final House house, final String households) {
        if (house == null || TextUtils.isEmpty(households)) {
            return false;
        }
        
        boolean result = true;
        long delResult = database.delete(HouseDbHelper.TABLE_HOUSEHOLDS, 
                HouseDbHelper.HOUSEHOLDS_ID_COLUMN + " = ? AND " 
                + HouseDbHelper.HOUSE_ID_COLUMN + " = ?", 
                new String[] {households, house.getId()});
        
        Log.d("HouseManageService", "delete house " + house.getId() + " , ret " + delResult);
        result &= delResult > 0;
        
        return result;
    }
    
    /**
     * House ids linked to the households are read first, then the cache is filtered in its own
     * order, keeping only configured houses. The match uses List.contains on strings, which is
     * case-sensitive, unlike House.equals.
     */
    public List queryHousesByHouseholds(final String householdsId) {
        final List list = new ArrayList();
        
        if (!TextUtils.isEmpty(householdsId)) {
            List houseIds = new ArrayList();
            Cursor cursor = null;
            try {
                cursor = database.query(HouseDbHelper.TABLE_HOUSEHOLDS,
                        new String[] {HouseDbHelper.HOUSE_ID_COLUMN},
                        HouseDbHelper.HOUSEHOLDS_ID_COLUMN + " = ?", 
                        new String[] { householdsId }, null, null, null);
                while (cursor.moveToNext()) {
                    houseIds.add(cursor.getString(cursor.getColumnIndex(HouseDbHelper.HOUSE_ID_COLUMN)));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            
            if (houseIds.size() > 0 && houses.size() > 0) {
                final Iterator houseIter = houses.iterator();
                while (houseIter.hasNext()) {
                    final House house = (House) houseIter.next();
                    if (houseIds.contains(house.getId()) && house.isConfigured()) {
                        list.add(house);
                    }
                }
            }
        }
        return list;
    }
    
    /**
     * Empties all three tables, deletes every cached house's files and clears the cache inside one
     * transaction.
     */
    public void clearAll() {
        database.beginTransaction();
        try {
            database.execSQL("DELETE FROM " + HouseDbHelper.TABLE_HOUSE);
            database.execSQL("DELETE FROM " + HouseDbHelper.TABLE_HOUSEHOLDS);
            database.execSQL("DELETE FROM " + HouseDbHelper.TABLE_COMMUNITY);
            
            final Iterator iterator = houses.iterator();
            House house = null;
            while (iterator.hasNext()) {
                house = (House) iterator.next();
                if (!TextUtils.isEmpty(house.getLowerConfigLocalPath())) {
                    fileDeleter.delete(house.getLowerConfigLocalPath());
                }
                if (!TextUtils.isEmpty(house.getConfigUnzipPath())) {
                    fileDeleter.delete(house.getConfigUnzipPath());
                }
            }
            
            houses.clear();
            
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
    
    /**
     * Scans the cache linearly and matches ids ignoring case; returns null for an empty id or when
     * nothing matches.
     */
    public House findHouseById(final String id) {
        if (!TextUtils.isEmpty(id)) {
            final Iterator iter = houses.iterator();
            
            while (iter.hasNext()) {
                final House house = (House) iter.next();
                if (house.getId().equalsIgnoreCase(id)) {
                    return house;
                }
            }
            return null;
        }
        return null;
    }
}
