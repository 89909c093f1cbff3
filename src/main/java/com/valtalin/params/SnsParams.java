/*
 * Adds snstype and username keys to the inherited JSON object, each setter returning this for
 * chaining and ignoring JSONException. setUser in the parent also writes username, so the last
 * call wins.
 */
package com.valtalin.params;

import org.json.JSONException;

public class SnsParams extends JsonParams {

    private static final String SNSTYPE_KEY = "snstype";
    private static final String USERNAME_KEY = "username";
    
    public SnsParams() {
        super();
    }
    
    public SnsParams setSnsType(String snsType){
        try{
            json.put(SNSTYPE_KEY, snsType);
        }
        catch (JSONException e) {}
        return this;
    }
    
    public SnsParams setUsername(String username){
        try{
            json.put(USERNAME_KEY, username);
        }
        catch (JSONException e) {}
        return this;
    }

}
