/*
 * Holds JSON key names and command values for camera control and realtime picture requests;
 * DbConstants aliases two of these keys, which become column names of the switch history table.
 */
package com.valtalin.surveillance.utils;

public interface CameraControlKeys {
    public static final String COMMAND_KEY = "command";
    public static final String USER_ID_KEY = "user_id";
    public static final String NICK_NAME_KEY = "nick_name";
    public static final String START_VALUE = "start";
    public static final String STOP_VALUE = "stop";
    public static final String STATUS_VALUE = "status";
}
