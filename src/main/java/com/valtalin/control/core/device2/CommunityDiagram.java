/*
 * Holds one community's navigation diagram (id, name, image URL) and converts it between server
 * JSON, database rows read through a Cursor or written as ContentValues, and a JSON string. Every
 * conversion uses the same three column-name constants, so JSON built by toString can be read back
 * by the JSON constructor.
 */
package com.valtalin.control.core.device2;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一个小区的导航图
 */
public final class CommunityDiagram {
    // 小区ID
    private String communityId;
    // 小区名字
    private String communityName;
    // 导航图片Url
    private String diagramUrl;

    public CommunityDiagram(String communityId, String communityName, String diagramUrl) {
        this.communityId = communityId;
        this.communityName = communityName;
        this.diagramUrl = diagramUrl;
    }

    /**
     * Each field prefers its column-name key and falls back to id or name; diagramUrl has no
     * fallback. A key absent in both forms leaves the field null, so {"id":"7"} gives id 7 with a
     * null name and URL.
     */
    public CommunityDiagram(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has(COMMUNITY_ID_COLUMN)) {
            communityId = jsonObject.getString(COMMUNITY_ID_COLUMN);
        } else if (jsonObject.has("id")) {
            communityId = jsonObject.getString("id");
        }

        if (jsonObject.has(COMMUNITY_NAME_COLUMN)) {
            communityName = jsonObject.getString(COMMUNITY_NAME_COLUMN);
        } else if (jsonObject.has("name")) {
            communityName = jsonObject.getString("name");
        }

        if (jsonObject.has(DIAGRAM_URL_COLUMN)) {
            diagramUrl = jsonObject.getString(DIAGRAM_URL_COLUMN);
        }
    }

    /**
     * The cursor must already be positioned on a row; each value is read by looking up its column
     * name.
     */
    public CommunityDiagram(Cursor cursor) {
        if (cursor == null) {
            throw new NullPointerException("Cursor can't be null.");
        }
        communityId = cursor.getString(cursor.getColumnIndex(COMMUNITY_ID_COLUMN));
        communityName = cursor.getString(cursor.getColumnIndex(COMMUNITY_NAME_COLUMN));
        diagramUrl = cursor.getString(cursor.getColumnIndex(DIAGRAM_URL_COLUMN));
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String id) {
        this.communityId = id;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String name) {
        this.communityName = name;
    }

    public String getDiagramUrl() {
        return diagramUrl;
    }

    public void setDiagramUrl(String url) {
        this.diagramUrl = url;
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put(COMMUNITY_ID_COLUMN, communityId);
        values.put(COMMUNITY_NAME_COLUMN, communityName);
        values.put(DIAGRAM_URL_COLUMN, diagramUrl);
        return values;
    }

    @Override
    public String toString() {
        // A null field is left out because JSONObject.put with a null value removes the key. A key
        // whose put throws is skipped, and the remaining keys are still written.
        ContentValues values = toContentValues();
        Iterator<String> iterator = values.keySet().iterator();
        JSONObject jsonObject = new JSONObject();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Object value = values.get(key);
            try {
                jsonObject.put(key, value);
            } catch (JSONException e) {
                continue;
            }
        }
        return jsonObject.toString();
    }

    protected static final String COMMUNITY_ID_COLUMN = "community_id";
    protected static final String COMMUNITY_NAME_COLUMN = "community_name";
    protected static final String DIAGRAM_URL_COLUMN = "diagram_url";
}
