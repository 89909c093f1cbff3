/*
 * Names the tables and columns of the alarm database that HouseVideoDbHelper builds, plus integer
 * option values and an action string. Alarm rows are keyed by _id, and the image and video tables
 * each have their own primary key plus a column with that same _id name. Switch history columns
 * borrow JSON key names.
 */
package com.valtalin.surveillance.utils;

/**
 * 报警数据库的表名、列名及状态常量
 */
public interface DbConstants {
	public static final String HOUSE_ID_KEY = "house_id";
    /**
     * Aliased from CameraControlKeys, so the switch history columns have the same text as the
     * request keys user_id and command.
     */
    public static final String COMMAND_KEY = CameraControlKeys.COMMAND_KEY;
	public static final String USER_ID_KEY = CameraControlKeys.USER_ID_KEY;

	/**
	 * HouseVideoDbHelper.onUpgrade drops tables by literal name, not through these constants, so a
	 * renamed table must also be renamed there.
	 */
	public static final String ALARMS_TABLE = "tb_alarms";
	public static final String ID_COLUMN = "_id";
	public static final String TIMESTAMP_COLUMN = "timestamp";
	public static final String LENGTH_COLUMN = "length";
	public static final String HOUSE_ID_COLUMN = "houseid";
	public static final String ALARM_ID_COLUMN = "alarmid";
	public static final String VIDEO_STATUS_COLUMN = "videostatus";
	public static final String VIDEO_TYPE_COLUMN = "videotype";

	public static final String ALARM_STATUS_COLUMN = "alarmstatus";
    /** 一个报警对应的图片个数*/
	public static final String PICTURE_COUNT_COLUMN = "picturecount";
	
	public static final String IMAGES_TABLE = "tb_image";
	public static final String IMAGE_ID_COLUMN = "imageid";
    /** 本地图片路径*/
	public static final String IMAGE_PATH_COLUMN = "imagepath";
    /** 在关联的一组图片中，此图片的index*/
    public static final String PIC_INDEX_COLUMN = "pic_index";

	public static final int OPTION_ONE = 1;
    public static final int OPTION_ZERO_A = 0;
	public static final int OPTION_ZERO_B = 0;
    public static final int OPTION_ONE_B = 1;

	public static final int OPTION_ZERO_C = 0;
    public static final int OPTION_ONE_C = 1;
	
	public static final String NEW_ALARM_ACTION = "newalarm";
	
	
	public static final String VIDEO_TABLE = "tb_video";
	public static final String VIDEO_ID_COLUMN = "video_id";
	public static final String VIDEO_PATH_COLUMN = "video_path";
	public static final String SWITCH_HISTORY_TABLE = "tb_switch_history";
}
