/*
 * Holds one message parsed from a JSON text: the constructor reads every field from a JSON object,
 * and the setters and getters then expose plain mutable fields. A missing key, or a value the JSON
 * library cannot convert to the asked type, makes the constructor throw JSONException.
 */
package com.valtalin.commerce.core.message;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Message2 implements Serializable {


    /**
     * Numeric codes 1 to 6 and 99 for the type field; the constructor does not check the parsed
     * type against them.
     */
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_5 = 5;
    public static final int TYPE_6 = 6;
    public static final int TYPE_99 = 99;



    /**
     * Fixed so that serialized instances stay readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 1848155166229151044L;
    private int id;
    private int type;
    private int subType;
    private String title;
    private String tip;
    private String data;


    /**
     * All six keys must be present; the JSON key for subType is "sub_type", not "subType".
     */
    public Message2(String data) throws JSONException {
        JSONObject jsonObject = new JSONObject(data);
        this.id = jsonObject.getInt("id");
        this.type = jsonObject.getInt("type");
        this.subType = jsonObject.getInt("sub_type");
        this.title =jsonObject.getString("title");
        this.tip = jsonObject.getString("tip");
        this.data = jsonObject.getString("data");
    }

    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title){this.title=title;}

    public int getType() {
        return type;
    }
    public void setType(int type){
        this.type=type;
    }
    public void setTip(String tip){this.tip = tip;}
    public int getSubType() {
        return subType;
    }
    public void setSubType(int subType) {
        this.subType = subType;
    }
    public void setData(String data){this.data = data;}
    public String getTitle() {
        return title;
    }
    public String getTip(){return tip;}
    public String getData(){return data;}
}
