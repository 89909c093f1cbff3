package com.telvorix.vlink.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A contact role (a row of the role table): its type, matched against UserBean.getRole, and the
 * name shown as the section header of the contact list.
 */
public class ChatCategoryBean {

    private int    type;
    private String name;

    /**
     * The "role" array of get_contacts: objects with role_type and role_name.
     */
    public static List fromJsonArray(JSONArray jsonArray) throws JSONException {
        List roles = new ArrayList();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            ChatCategoryBean role = new ChatCategoryBean();
            if (jsonObject.has("role_type")) {
                role.setType(jsonObject.getInt("role_type"));
            }
            if (jsonObject.has("role_name")) {
                role.setName(jsonObject.getString("role_name"));
            }
            roles.add(role);
        }
        return roles;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
