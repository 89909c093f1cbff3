/*
 * Turns server JSON into Member objects and holds each member's id, avatar, alias and role.
 * parseMemberLists splits a response object into occupant and visitor lists keyed by name,
 * building each entry through parseMember; of the two string entry points, one returns null on
 * malformed JSON and the other passes the exception on.
 */
package com.telvorix.family.service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one occupant or visitor. Absent JSON keys leave the defaults: id 0, null strings,
 * ROLE_MEMBER.
 */
public class Member {
    /**
     * Role codes as read from the JSON "role" field; parseMember copies any integer, so values
     * other than these two are kept as they are.
     */
    public final static int ROLE_OWNER = 1;
    public final static int ROLE_MEMBER = 2;

    private int id;
    private String avatar;// filled from the "avatar" key
    private String alias;// filled from the "alias" key
    private int role = Member.ROLE_MEMBER;

    /**
     * Both keys are always present in the result, as empty lists when missing from the JSON.
     */
    public static Map parseMemberLists(JSONObject obj) throws JSONException {
        // The map is raw; callers cast its values back to List<Member>.
        Map members = new HashMap();
        JSONArray array;
        List<Member> occupants = new ArrayList<>();
        if (obj.has("occupants")) {
            array = obj.getJSONArray("occupants");
            // A non-object element makes getJSONObject throw, which aborts the whole parse instead
            // of skipping that entry.
            for (int i = 0; i < array.length(); i++) {
                occupants.add(parseMember(array.getJSONObject(i)));
            }
        }

        members.put("occupants", occupants);

        List<Member> visitors = new ArrayList<>();
        if (obj.has("visitors")) {
            array = obj.getJSONArray("visitors");
            for (int i = 0; i < array.length(); i++) {
                visitors.add(parseMember(array.getJSONObject(i)));
            }
        }

        members.put("visitors", visitors);

        return members;
    }

    public static Member parseMember(JSONObject obj) throws JSONException {
        Member member = new Member();
        // Each field is set only when its key is present, so an object such as {"id":5} yields a
        // member with null avatar and alias and role ROLE_MEMBER.
        if (obj.has("id")) {
            member.setId(obj.getInt("id"));
        }
        if (obj.has("avatar")) {
            member.setAvatar(obj.getString("avatar"));
        }
        if (obj.has("alias")) {
            member.setAlias(obj.getString("alias"));
        }
        if (obj.has("role")) {
            member.setRole(obj.getInt("role"));
        }
        return member;
    }

    /**
     * Returns null on malformed JSON.
     */
    public static Map parseMemberListsJson(String json) {
        try {
            return parseMemberLists(new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;

    }

    public static Member parseMemberJson(String json) throws JSONException {
        return parseMember(new JSONObject(json));
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAlias() {
        return alias;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getRole() {
        return role;
    }
}
