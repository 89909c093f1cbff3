package com.valtalin.params;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds one JSON object through chained setters. A null argument removes that key, because
 * JSONObject.put drops a name mapped to null.
 */
public class JsonParams {
    private static final String CLIENT_TYPE_KEY = "client_type";
    private static final String USER_ID_KEY = "user_id";
    private static final String DOMAIN_KEY = "domain";
    private static final String USER_KEY = "user";
    private static final String HOUSE_ID_KEY = "house_id";
    
    /**
     * Subclasses write into this same object, so their keys share one namespace with the keys set
     * here.
     */
    protected JSONObject json = null;
    
    public JsonParams(){
        json = new JSONObject();
    }
    
    /**
     * Set client type
     * @param client_type client type
     * @return JsonParams instance
     */
    public JsonParams setClientType(String client_type){
        // With constant non-null keys and string values, the swallowed JSONException is not
        // expected to occur.
        try{
            json.put(CLIENT_TYPE_KEY,client_type);
        }
        catch (JSONException e) {}
        return this;
    }

    public JSONObject getJson(){
        return json;
    }
    
    /**
     * Set user id
     * @param userId user id
     * @return JsonParams instance
     */
    public JsonParams setUserId(String userId){
        try{
            json.put(USER_ID_KEY,userId);
        }
        catch (JSONException e) {}
        return this;
    }
    
    
    /**
     * Set user, stored under both "user" and "username"
     * @param user
     * @return JsonParams instance
     */
    public JsonParams setUser(String user){
        try{
            json.put(USER_KEY,user);
            // SnsParams.setUsername writes this same "username" key, so whichever call runs last
            // decides its value.
            json.put("username", user);
        }
        catch (JSONException e) {}
        return this;
    }
    
    
    /**
     * Set domain
     * @param domain
     * @return JsonParams instance
     */
    public JsonParams setDomain(String domain){
        try{
            json.put(DOMAIN_KEY,domain);
        }
        catch (JSONException e) {}
        return this;
    }
    
    /**
     * Like the other setters, calling this again overwrites the earlier value.
     */
    public JsonParams setHouseId(String house_id){
        try{
            json.put(HOUSE_ID_KEY,house_id);
        }
        catch (JSONException e) {}
        return this;
    }
}
