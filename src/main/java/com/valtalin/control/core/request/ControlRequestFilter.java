/*
 * Rejects any request whose body, itself a JSON string, has a Type in a fixed set of control and
 * status-query types. RequestDispatcher answers rejected requests itself instead of sending them
 * on.
 */
package com.valtalin.control.core.request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class ControlRequestFilter implements RequestFilter {

    private List allowedTypes = new ArrayList();

    ControlRequestFilter() {
        this.allowedTypes.add("REQ_CONTROL");
        this.allowedTypes.add("REQ_CONTROL_PROFILE");
        this.allowedTypes.add("REQ_QUERYSTATUS");
        this.allowedTypes.add("REQ_UDM_CONTROL");
    }

    @Override
    public boolean accepts(JSONObject request) {
        // A request is accepted if it has no body, if its body has no Type, or if the body fails
        // to parse.
        if (request.has("body")) {
            try {
                String bodyString = request.getString("body");
                JSONObject body = new JSONObject(bodyString);
                if (body.has("Type")) {
                    String type = body.getString("Type");
                    if (this.allowedTypes.contains(type)) {
                        // A body of {"Type":"REQ_CONTROL"}, for example, makes this return false.
                        return false;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return true;
    }
}
