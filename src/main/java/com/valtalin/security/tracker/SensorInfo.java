/*
 * Carries a sensor's serial number, area and name for browse events and turns them into a JSON
 * object with snake_case keys. Fields start as empty strings, but the three-argument constructor
 * and setters store whatever they are given, null included.
 */
package com.valtalin.security.tracker;

import org.json.JSONException;
import org.json.JSONObject;

public final class SensorInfo {

    private String serialNumber = "";
    private String area = "";
    private String name = "";

    public SensorInfo() {
    }

    public SensorInfo(final String serialNumber, final String area, final String name) {
        this.serialNumber = serialNumber;
        this.area = area;
        this.name = name;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(final String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getArea() {
        return area;
    }

    public void setArea(final String area) {
        this.area = area;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public JSONObject toJson() {
        final JSONObject json = new JSONObject();
        // A null field is left out, since org.json's put removes the key for a null value; errors
        // are ignored, so a partly filled object may be returned.
        try {
            json.put("serial_number", this.serialNumber);
            json.put("area", this.area);
            json.put("name", this.name);
        } catch (JSONException e) {
            // nothing
        }
        return json;
    }
}
