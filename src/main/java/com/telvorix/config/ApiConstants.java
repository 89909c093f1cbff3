/*
 * Central table of fixed values for a smart-home client: full endpoint addresses for users,
 * sessions, messaging, dwellings, commerce, directories, brochures and information services, plus
 * the request and response field names, action names, status flags, preference keys, file paths
 * and numeric limits that go with them. Every member is a public static final field, so other
 * classes read them directly and no instance or call order is involved. Most endpoint addresses
 * write out the host in full. Only REST_API_URL, REST_API_URL_ALT, SUB_CHANNEL_URL and
 * COMMERCE_REST_URL are built from HTTPS_SCHEME and SERVER_HOST, so a change to SERVER_HOST moves
 * just those four. Several names ending in _ALT repeat the string of an earlier constant, as does
 * CODE_SUCCESS_TEXT with CODE_SUCCESS, so editing one does not change its twin.
 */
package com.telvorix.config;

/**
 * Holds no state and declares no methods, only constants whose initializers are literals or
 * concatenations of other constants, so each is a compile-time constant. Java copies such values
 * into every class that reads them when that class is compiled, so a caller only sees an edited
 * value after it is rebuilt as well. Values that pair up must be changed together: CODE_SUCCESS is
 * the int 10000 and CODE_SUCCESS_TEXT the string "10000", while STATUS_DISABLED/STATUS_ENABLED and
 * STATE_CLOSED/STATE_OPEN both map 0 and 1 to off and on.
 */
public class ApiConstants {

    /** 服务器智能家居厂商 */
    public static final String COMMERCE_GET_BUSINESS_URL = "https://api.smarthome.example/api/commerce/get_business";

    /** 获取联系人列表 */
    public static final String VLINK_GET_CONTACTS_URL = "https://api.smarthome.example/api/vlink/get_contacts";

    /** 获取我的帮手 */
    public static final String USERS_GET_ASSISTANCE_URL = "https://api.smarthome.example/api/users/get_assistance";

    /** 发送即时消息 */
    public static final String VLINK_SEND_MESSAGE_URL = "https://api.smarthome.example/api/vlink/send_message";

    /** 禁用 */
    public static final int STATUS_DISABLED = 0;

    /** 启用 */
    public static final int STATUS_ENABLED = 1;

    /** 获取新的消息数 */
    public static final String VLINK_GET_NEW_MESSAGES_COUNT_URL = "https://api.smarthome.example/api/vlink/get_new_messages_count";

    /** 增加第三方帐号 */
    public static final String USERS_ADD_OAUTH_URL = "https://api.smarthome.example/api/users/add_oauth";

    /** 验证密码 */
    public static final String USERS_VERIFY_PASSWORD_URL = "https://api.smarthome.example/api/users/verify_password";

    /**注册新用户*/
    public static final String USERS_REGISTER_USER_URL = "https://api.smarthome.example/api/users/register_user";

    /** 注册用户验证 */
    public static final String USERS_REGISTER_USER_VERIFICATION_URL = "https://api.smarthome.example/api/users/register_user_verification";

    /** 重设password */
    public static final String USERS_RESET_PASSWORD_URL = "https://api.smarthome.example/api/users/reset_password";

    /** 获取未读消息列表 */
    public static final String VLINK_GET_NEW_MESSAGES_URL = "https://api.smarthome.example/api/vlink/get_new_messages";

    /** 获取其他类型消息 */
    public static final String VLINK_GET_MESSAGES_URL = "https://api.smarthome.example/api/vlink/get_messages";

    /** 接收需要确认的消息 */
    public static final String VLINK_ACKNOWLEDGEMENT_URL = "https://api.smarthome.example/api/vlink/acknowledgement";

    /** 获取单一联系人的最后一条信息 */
    public static final String VLINK_GET_LAST_MESSAGE_URL = "https://api.smarthome.example/api/vlink/get_last_message";

    /** 结束会话 */
    public static final String SESSIONS_END_SESSION_URL = "https://api.smarthome.example/api/sessions/end_session";

    /** 添加弹窗信息 */
    public static final String POPUP_MESSAGE_URL = "https://api.smarthome.example/api/vlink/popup_message";

    /** 更改用户通勤状态  */
    public static final String VLINK_UPDATE_COMMUTE_STATE_URL = "https://api.smarthome.example/api/vlink/update_commute_state";

    /** 更改订单状态 */
    public static final String COMMERCE_UPDATE_ORDER_URL = "https://api.smarthome.example/api/commerce/update_order";

    /** 获取用户的优惠券集合 */
    public static final String COMMERCE_GET_COUPONS_URL = "https://api.smarthome.example/api/commerce/get_coupons";

    /** 获取小区所有文章 */
    public static final String INFORMATION_ALL_COMMU_ARTICLES_URL = "https://api.smarthome.example/api/information/all_commu_articles";

    /** 获取某个小区的公告、通知 */
    public static final String INFORMATION_GET_COMMUNITY_NOTIFICATIONS_URL = "https://api.smarthome.example/api/information/get_community_notifications";

    /**获取某则小区文章和通知的内容  */
    public static final String INFORMATION_COMMU_ARTICLE_CONTENT_URL = "https://api.smarthome.example/api/information/commu_article_content";

    /** 获取通知详情  */
    public static final String INFORMATION_GET_NOTIFICATIONS_DETAILS_URL = "https://api.smarthome.example/api/information/get_notifications_details";

    /** 记录阅读周期信息 */
    public static final String INFORMATION_ADD_ARTICLE_READING_GATHER_URL = "https://api.smarthome.example/api/information/add_article_reading_gather";

    /** 预览所使用的标签 */
    public static final String PREVIEW_TAG = "vlinpreview";

    /** 获取住户信息 */
    public static final String DWELLINGS_GET_OCCUPANTS_URL = "https://api.smarthome.example/api/dwellings/get_occupants";

    /** 修改住户角色 */
    public static final String DWELLINGS_UPDATE_OCCUPANT_ROLE_URL = "https://api.smarthome.example/api/dwellings/update_occupant_role";

    /** 添加住户信息 */
    public static final String DWELLINGS_ADD_OCCUPANT_URL = "https://api.smarthome.example/api/dwellings/add_occupant";

    /** 更改住户别名 */
    public static final String DWELLINGS_UPDATE_DWELLING_NICKNAME_URL = "https://api.smarthome.example/api/dwellings/update_dwelling_nickname";

    /** 获取二维码图片地址 */
    public static final String DWELLINGS_GET_QRCODE_URL = "https://api.smarthome.example/api/dwellings/get_qrcode";

    /** 通过二维码添加住户 */
    public static final String DWELLINGS_ADD_OCCUPANT_QRCODE_URL = "https://api.smarthome.example/api/dwellings/add_occupant_qrcode";

    /**
     * 获取天气预报
     */
    public static final String INFORMATION_GET_WEATHER_FORECAST_URL = "https://api.smarthome.example/api/information/get_weather_forecast";

    /** 应用程序设置信息。 */
    public static final String APP_SETTING_INFO_KEY = "app_setting_info";

    /**
     * 添加用户埋点数据
     */
    public final static String DATACOLLECTION_ADD_LOG_URL = "https://api.smarthome.example/api/datacollection/add_datacollections_log";

    /** 提醒消息设置 */
    public static final String SETTING_REMIND_MESSAGE_KEY = "setting_remind_message";
    /** 状态：closed */
    public static final int STATE_CLOSED = 0;
    /** 状态：open */
    public static final int STATE_OPEN = 1;
    /** 提醒铃声 */
    public static final String SETTING_REMIND_MESSAGE_ALARM_KEY = "setting_remind_message_alarm";
    /** 提醒震动 */
    public static final String SETTING_REMIND_MESSAGE_VIDEO_KEY = "setting_remind_message_vedio";

    /** 端口 8088 */
    public final static int SERVER_PORT_ALT = 8088;

    /** 端口 80 */
    public static final int SERVER_PORT = 80;

    /** 密钥 */
    public final static String CIPHER_KEY = "CIPHER_KEY_16CHR";

    /** 接收新的会话。 */
    public final static String SESSION_GET_SESSION_ACTION = "get_session";

    /** 获取设置相关数据。*/
    public final static String SETTINGS_GET_ACTION = "get_settings";

    /** 更新调控信息。*/
    public final static String CONTROLS_UPDATE_ACTION = "update_controls";

    /** 结束会话。*/
    public final static String SESSION_END_ACTION = "end_session";

    /** 查找对应房屋设备配置。*/
    public final static String UNITS_GET_DEVICE_CONFIG_ACTION = "get_unitsdeviceconfig";

    /** 设置。*/
    public final static String SETTINGS_GET_ACTION_ALT = "get_settings";

    /** 调控信息。*/
    public final static String CONTROLS_GET_ACTION = "get_controls";

    /** 更新控制信息。*/
    public final static String CONTROLS_UPDATE_ACTION_ALT = "update_controls";

    /** 用户名key.*/
    public final static String USERNAME_KEY = "username";

    /** 客户端获取可选头像*/
    public final static String USERS_GET_AVATARS_URL = "https://api.smarthome.example/api/users/get_avatars";
    /** 更新用户详情 */
    public final static String USERS_UPDATE_USER_URL = "https://api.smarthome.example/api/users/update_user";

    /** 获取宣传册 */
    public final static String BROCHURE_GET_BROCHURE_URL = "https://api.smarthome.example/api/brochure/get_brochure";

    /** 获取物业的相关信息。 */
    public final static String BROCHURE_GET_PROPERTY_URL = "https://api.smarthome.example/api/brochure/get_property";

    /** 获取一个组的详细信息 */
    public final static String VLINK_GET_GROUP_DETAIL_URL = "https://api.smarthome.example/api/vlink/get_group_detail";

    /** 检查版本相关信息 */
    public final static String SESSIONS_CHECK_VERSION_URL = "https://api.smarthome.example/api/sessions/check_version";

    /** 获取自动回复 */
    public static final String VLINK_GET_AUTO_REPLAY_URL = "https://api.smarthome.example/api/vlink/get_auto_replay";

    /** 设置自动回复 */
    public static final String VLINK_SET_AUTO_REPLAY_URL = "https://api.smarthome.example/api/vlink/set_auto_replay";

    /** 新增自动回复 */
    public static final String VLINK_ADD_AUTO_REPLAY_URL = "https://api.smarthome.example/api/vlink/add_auto_replay";

    /** 删除自动回复 */
    public static final String VLINK_DELETE_AUTO_REPLAY_URL = "https://api.smarthome.example/api/vlink/delete_auto_replay";

    /** 更新自动回复 */
    public static final String VLINK_UPDATE_AUTO_REPLAY_URL = "https://api.smarthome.example/api/vlink/update_auto_replay";

    /** 验证优惠券 */
    public static final String COMMERCE_VALIDATE_COUPON_URL = "https://api.smarthome.example/api/commerce/validate_coupon";

    /** 获取优惠券的使用权限信息 */
    public static final String COMMERCE_COUPON_USE_PERMISSION_URL = "https://api.smarthome.example/api/commerce/coupon_use_permission";

    /** 获取小区名 */
    public static final String DIRECTORIES_GET_COMMUNITIES_URL = "https://api.smarthome.example/api/directories/get_communities";

    /** 获取小区商家 */
    public static final String DIRECTORIES_GET_BUSINESSES_URL = "https://api.smarthome.example/api/directories/get_businesses";

    /** 获取商家类型 */
    public static final String DIRECTORIES_GET_BUSINESS_TYPES_URL = "https://api.smarthome.example/api/directories/get_business_types";

    /** 获取商家区域 */
    public static final String DIRECTORIES_GET_MERCHANT_REGION_URL = "https://api.smarthome.example/api/directories/get_merchant_region";

    /** 添加楼栋间距 */
    public static final String DIRECTORIES_ADD_BUILDING_SPACING_URL = "https://api.smarthome.example/api/directories/add_building_spacing";

    /** 获取楼盘推广 */
    public static final String BROCHURE_GET_PRODUCT_EXPRESS_URL = "https://api.smarthome.example/api/brochure/get_product_express";

    /** 添加销售人员 */
    public static final String VLINK_ADD_SALES_ASSOCIATION_URL = "https://api.smarthome.example/api/vlink/add_sales_association";

    /** 使楼盘推广解锁 */
    public static final String BROCHURE_PRODUCT_EXPRESS_UNLOCK_URL = "https://api.smarthome.example/api/brochure/product_express_unlock";

    /** 获取杂志信息 */
    public static final String BROCHURE_GET_MAGAZINE_URL = "https://api.smarthome.example/api/brochure/get_magazine";

    /** 添加屏蔽名单 */
    public static final String VLINK_ADD_BLOCK_URL = "https://api.smarthome.example/api/vlink/add_block";

    /** 删除屏蔽名单 */
    public static final String VLINK_DELETE_BLOCK_URL = "https://api.smarthome.example/api/vlink/delete_block";

    /** 获取住宅设置 */
    public static final String DWELLINGS_GET_SETTINGS_URL = "https://api.smarthome.example/api/dwellings/get_settings";

    /** 获取天气预报 */
    public static final String WEATHER_GET_WEATHER_FORECAST_URL = "https://api.smarthome.example/ThinkPHP/weather/get_weather_forecast()";

    /**
     * 数字
     */
    public static final String PLACEHOLDER_DIGITS = "1234567";

    /**
     * room_type
     */
    public static final String ROOM_TYPE_KEY = "room_type";
    /**
     * resourcetype
     */
    public static final String RESOURCE_TYPE_KEY = "resourcetype";

    /**
     * data_min
     */
    public static final String DATA_MIN_KEY = "data_min";

    /**
     * data_max
     */
    public static final String DATA_MAX_KEY = "data_max";

    /**
     * DeviceStatus
     */
    public static final String DEVICE_STATUS_KEY = "DeviceStatus";
    /**
     * controlid
     */
    public static final String CONTROL_ID_KEY = "controlid";
    /**
     * open_time
     */
    public static final String OPEN_TIME_KEY = "open_time";
    /**
     * shut_time
     */
    public static final String SHUT_TIME_KEY = "shut_time";
    /**
     * unit
     */
    public static final String UNIT_KEY = "unit";
    /**
     * Area
     */
    public static final String AREA_KEY = "Area";
    /**
     * RoomNo
     */
    public static final String ROOM_NO_KEY = "RoomNo";

    /**
     * 中央空调当前温度的值。
     */
    public static final String TEMPERATURE_CURRENT_KEY = "temperature_current";

    /**
     * 中央空调设置温度。
     */
    public static final String TEMPERATURE_SET_KEY = "temperature_set";

    /**
     * 中央空调当前模式
     */
    public static final String MODE_CURRENT_KEY = "mode_current";

    /**
     * 中央空调当前Speed。
     */
    public static final String SPEED_CURRENT_KEY = "speed_current";


    /**
     * 亮度当前值
     */
    public static final String BRIGHTNESS_CURRENT_KEY = "brightness_current";

    /**
     * 当前情景。
     */
    public static final String PROFILE_CURRENT_KEY = "profile_current";

    /**
     * 当前电源状态。
     */
    public static final String POWER_CURRENT_KEY = "power_current";

    /**
     * 设备读数。
     */
    public static final String READING_KEY = "reading";

    /**
     * 情景设置。
     */
    public static final String PROFILE_SET_KEY = "profile_set";

    /**
     * 设备状态。
     */
    public static final String DEVICE_STATUS_LOWER_KEY = "devicestatus";

    /**
     * 亮度设置
     */
    public static final String BRIGHTNESS_SET_KEY = "brightness_set";

    /**
     * HOUSE_MESSAGE
     */
    public static final String HOUSE_MESSAGE_KEY = "HouseMessage";

    /**
     * COMMUNITY_NAME
     */
    public static final String COMMUNITY_NAME_KEY = "communityname";

    /**
     * AVATAR_URL
     */
    public static final String AVATAR_URL_KEY = "AvatarUrl";
    /**
     * BUILDING_NO
     */
    public static final String BUILDING_NO_KEY = "BuildingNo";

    /**
     * PASSWORD_KEY
     */
    public static final String PASSWORD_KEY = "password";

    /**
     * SESSION_TOKEN_KEY
     */
    public static final String SESSION_TOKEN_KEY = "session_token";

    /**
     * USER_ID_KEY
     */
    public static final String USER_ID_KEY = "user_id";
    /**
     * SNS_TYPE_KEY
     */
    public static final String SNS_TYPE_KEY = "sns_type";

    /**
     * OPEN_ID_KEY
     */
    public static final String OPEN_ID_KEY = "open_id";

    /**
     * NICKNAME_KEY
     */
    public static final String NICKNAME_KEY = "nickname";

    /**
     * mobile
     */
    public static final String MOBILE_KEY = "mobile";

    /**
     * mac
     */
    public static final String MAC_KEY = "mac";

    /**
     * uuid
     */
    public static final String UUID_KEY = "uuid";

    /**
     * udid
     */
    public static final String UDID_KEY = "udid";

    /**
     * method
     */
    public static final String METHOD_KEY = "method";

    /**
     * thirdparty
     */
    public static final String THIRDPARTY_KEY = "thirdparty";

    /**
     * TOKEN
     */
    public static final String TOKEN_KEY = "token";

    /**
     * ReqControl
     */
    public static final String REQ_CONTROL_KEY = "ReqControl";

    /**
     * status
     */
    public static final String STATUS_KEY = "status";

    /**
     * CODE_SUCCESS_TEXT
     */
    public static final String CODE_SUCCESS_TEXT = "10000";

    /**
     * CODE_SUCCESS
     */
    public static final int CODE_SUCCESS = 10000;

    /**
     * UNIT_ID
     */
    public static final String UNIT_ID_KEY = "unit_id";

    /**
     * F
     */
    public static final String FLOOR_MARKER = "F";

    /**
     * NAME
     */
    public static final String NAME_KEY = "name";

    /**
     * TYPE
     */
    public static final String TYPE_KEY = "type";

    /**
     * DEVICE_TYPE
     */
    public static final String DEVICE_TYPE_KEY = "DeviceType";

    /**
     * LUA_URL
     */
    public static final String LUA_URL_KEY = "lua_url";

    /**
     * ROOM_MESSAGE
     */
    public static final String ROOM_MESSAGE_KEY = "RoomMessage";

    /**
     * ID
     */
    public static final String ID_KEY = "id";

    /**
     * roomid
     */
    public static final String ROOM_ID_KEY = "roomid";

    /**
     * CONN_HOST
     */
    public static final String CONNECT_HOST = "conn.smarthome.example";

    /**
     * RETRY_COUNT
     */
    public static final int RETRY_COUNT = 6;

    /**
     * VERIFICATION_CODE_KEY
     */
    public static final String VERIFICATION_CODE_KEY = "verification_code";
    /**
     * PASSWORD_KEY
     */
    public static final String PASSWORD_KEY_ALT = "password";

    /**
     * ALIAS_KEY
     */
    public static final String ALIAS_KEY = "alias";

    /**
     * REGISTER_DOWNLOAD_URL
     */
    public static final String REGISTER_DOWNLOAD_URL = "https://api.smarthome.example/download/app/register/register.htm";

    /**
     * USER_BEAN_KEY
     */
    public static final String USER_BEAN_KEY = "user_bean";

    /**
     * USERNAME_KEY
     */
    public static final String USERNAME_KEY_ALT = "username";

    /**
     * ID_KEY
     */
    public static final String ID_KEY_ALT = "id";

    /**
     * AVATAR_KEY
     */
    public static final String AVATAR_KEY = "avatar";

    /**
     * USER_ID_KEY
     */
    public static final String USER_ID_KEY_ALT = "user_id";

    /**
     * TYPE_KEY
     */
    public static final String TYPE_KEY_ALT = "type";

    /**
     * EXTENDED_INFO_KEY
     */
    public static final String EXTENDED_INFO_KEY = "extended_info";

    /**
     * SESSION_TOKEN_KEY
     */
    public static final String SESSION_TOKEN_KEY_ALT = "session_token";

    /**
     * VERIFICATION_CODE_KEY
     */
    public static final String VERIFICATION_CODE_KEY_ALT = "verification_code";

    /**
     * ENABLE_KEY
     */
    public static final String ENABLE_KEY = "enable";

    /**
     * FLAG_KEY
     */
    public static final String FLAG_KEY = "flag";

    /**
     * SIGNATURE_KEY
     */
    public static final String SIGNATURE_KEY = "signature";

    /**
     * is_authenticated
     */
    public static final String IS_AUTHENTICATED_KEY = "is_authenticated";

    /**
     * house
     */
    public static final String HOUSE_KEY = "house";

    /**
     * ROLE_TYPE_KEY
     */
    public static final String ROLE_TYPE_KEY = "role_type";

    /**
     * ROLE_NAME_KEY
     */
    public static final String ROLE_NAME_KEY = "role_name";

    /**
     * sub_role
     */
    public static final String SUB_ROLE_KEY = "sub_role";

    /**
     * role
     */
    public static final String ROLE_KEY = "role";

    /**
     * isGroup
     */
    public static final String IS_GROUP_KEY = "isGroup";

    /**
     * MERCHANT_ID
     */
    public static final String MERCHANT_ID_KEY = "merchant_id";

    /**
     * MERCHANT_INFO
     */
    public static final String MERCHANT_INFO_KEY = "merchantinfo";

    /**
     * OPERATION_SET
     */
    public static final String OPERATION_SET_KEY = "operation_set";

    /**
     * MODE_SET
     */
    public static final String MODE_SET_KEY = "mode_set";

    /**
     * SPEED_SET
     */
    public static final String SPEED_SET_KEY = "speed_set";

    /**
     * BYPASS_SET
     */
    public static final String BYPASS_SET_KEY = "bypass_set";

    /**
     * DOOR_OPEN
     */
    public static final String DOOR_OPEN_KEY = "door_open";

    /**
     * BYPASS_CURRENT
     */
    public static final String BYPASS_CURRENT_KEY = "bypass_current";

    /**
     * POWER_SET
     */
    public static final String POWER_SET_KEY = "power_set";

    /**
     * TYPENAME
     */
    public static final String TYPE_NAME_KEY = "typename";

    /**
     * ERK_CODE
     */
    public static final String ERK_CODE = "ERK";

    /**
     * CODE
     */
    public static final String ST_CODE = "ST";

    /**
     * sensation
     */
    public static final String SENSATION_KEY = "sensation";

    /**
     * CODE
     */
    public static final String V_CODE = "V";

    /**
     * CODE
     */
    public static final String CR_CODE = "CR";

    /**
     * curHouse
     */
    public static final String CUR_HOUSE_KEY = "curHouse";

    /**
     * CODE
     */
    public static final String C_CODE = "C";

    /**
     * CODE
     */
    public static final String SR_CODE = "SR";

    /**
     * CODE
     */
    public static final String IG_CODE = "IG";

    /**
     * CODE
     */
    public static final String I_CODE = "I";

    /**
     * CODE
     */
    public static final String IS_CODE = "IS";

    /**
     * CODE
     */
    public static final String IIN_CODE = "IIN";

    /**
     * CODE
     */
    public static final String IGH_CODE = "igh";

    /**
     * CODE
     */
    public static final String LAK_CODE = "LAK";

    /**
     * RESCODE_KEY
     */
    public static final String RESCODE_KEY = "Rescode";

    /**
     * MSG_KEY
     */
    public static final String MSG_KEY = "Msg";

    /**
     * DATA_KEY
     */
    public static final String DATA_KEY = "Data";


    /**
     * MAX_CONNECTIONS
     */
    public static final int MAX_CONNECTIONS = 2;


    /**
     * SERVER_HOST
     */
    public static final String SERVER_HOST = "api.smarthome.example";
    /**
     * USERINFO
     */
    public static final String USERINFO_KEY = "userinfo";
    /**
     * INDIVIDUALS
     */
    public static final String INDIVIDUALS_KEY = "individuals";
    /**
     * GROUPS
     */
    public static final String GROUPS_KEY = "groups";
    /**
     * BLOCKED
     */
    public static final String BLOCKED_KEY = "blocked";

    /**
     * ISCHATING
     */
    public static final String IS_CHATING_KEY = "ischating";
    /**
     * DWELLING_ID
     */
    public static final String DWELLING_ID_KEY = "dwelling_id";
    /**
     * NAME
     */
    public static final String NAME_KEY_ALT = "name";
    /**
     * BLOCKEE_ID
     */
    public static final String BLOCKEE_ID_KEY = "blockee_id";

    /**
     * GROUP_BLOCKEE_ID
     */
    public static final String GROUP_BLOCKEE_ID_KEY = "group_blockee_id";
    /**
     * DESCRIPTION
     */
    public static final String DESCRIPTION_KEY = "description";

    /**
     * PAGE_SIZE
     */
    public static final int PAGE_SIZE = 6;
    /**
     * PAGE
     */
    public static final String PAGE_KEY = "page";

    /** 智能家居*/
    public static final String SMARTHOME_TAG = "SMARTHOME";

    /**
     * WCU地址
     */
    public static final String PREF_WCU_ADDRESS_KEY = "pref_wcu_address";

    /**
     * WCU端口
     */
    public static final String PREF_WCU_PORT_KEY = "pref_wcu_port";

    /**
     * 当前房屋信息
     */
    public static final String PREF_WCU_CURRENT_HOUSE_ID_KEY = "pref_wcu_current_houst_id";

    /**
     * TIMEOUT_MS
     */
    public static final int TIMEOUT_MS = 500;

    /**
     * ENABLED_FLAG_TEXT
     */
    public static final String ENABLED_FLAG_TEXT = "1";

    /**
     * 文件路径：Android/Data/com.example.home/file.nomedia
     */
    public static final String FILE_NOMEDIA_PATH = "Android/Data/com.example.home/file.nomedia";

    /**
     * 文件路径：Android/Data/com.example.home/record.nomedia
     */
    public static final String RECORD_NOMEDIA_PATH = "Android/Data/com.example.home/record.nomedia";

    /**
     * 文件路径：Android/Data/com.example.home/images.nomedia
     */
    public static final String IMAGES_NOMEDIA_PATH = "Android/Data/com.example.home/images.nomedia";

    /**
     * 应用代码设置（1001）
     */
    public static final String APP_CODE_1001 = "1001";

    /**
     * 开发者ID。
     */
    public static final String DEVELOPER_ID_KEY = "developer_id";

    /**
     * HTTPS
     */
    public static final String HTTPS_SCHEME = "https";

    /**
     * 退出登录的动作定义。
     */
    public static final String ACTION_USER_LOGIN_OUT = "action_user_login_out";

    /**
     * 应用程序退出的动作定义。
     */
    public static final String ACTION_APPLICATION_EXIT = "action_application_exit";

    /**
     * 住宅配置信息。
     */
    public final static String DWELLINGS_CONFIGURE_URL = "https://api.smarthome.example/api/dwellings/dwelling_configure";

    /**
     * 获取住宅配置信息。
     */
    public final static String DWELLINGS_GET_CONFIGURE_URL = "https://api.smarthome.example/api/dwellings/get_dwelling_configure";

    /**
     * 添加住宅主题。
     */
    public final static String DWELLINGS_ADD_TOPIC_URL = "https://api.smarthome.example/api/dwellings/add_dwelling_topic";

    /**
     * 强制结束
     */
    public final static String SESSIONS_FORCE_DISCONNECT_URL = "https://api.smarthome.example/api/sessions/force_disconnect";

    /**
     * 短链接地址
     */
    public final static String SHORT_LINK_HOST = "http://short.example";

    /**
     * 获取会话在指定的客户端信息。
     */
    public final static String SESSIONS_GET_SESSION_URL = "https://api.smarthome.example/api/sessions/get_session";

    /**
     * rest URL请求及操作
     */
    public final static String REST_API_URL = HTTPS_SCHEME + "://" + SERVER_HOST + "/rests/api.php";

    /**
     * 渠道网址。
     */
    public final static String SUB_CHANNEL_URL = HTTPS_SCHEME + "://" + SERVER_HOST + "/sub/my_channel?%25sub=";

    /**
     * rest URL请求及操作
     */
    public final static String REST_API_URL_ALT = HTTPS_SCHEME + "://" + SERVER_HOST + "/rests/api.php";

    /**
     * 生成订单。
     */
    public final static String COMMERCE_ADD_ORDER_URL = "https://api.smarthome.example/api/commerce/add_order";

    /**
     * rest URL请求及操作
     */
    public final static String COMMERCE_REST_URL = HTTPS_SCHEME + "://" + SERVER_HOST + "/rests/commerce.php";

    /**
     * GET用户的订单信息
     */
    public final static String COMMERCE_GET_ORDER_URL = "https://api.smarthome.example/api/commerce/get_order";

    /**
     * 添加订单附加信息。
     */
    public final static String COMMERCE_ADD_ORDER_ADDENDUM_URL = "https://api.smarthome.example/api/commerce/add_order_addendum";

    /**
     * 得到用户的订单
     */
    public final static String COMMERCE_GET_ORDERS_URL = "https://api.smarthome.example/api/commerce/get_orders";

    /**
     * 获取订单附加信息
     */
    public final static String COMMERCE_GET_ORDER_ADDENDUM_URL = "https://api.smarthome.example/api/commerce/get_order_addendum";

    /**
     * 获取简短的用户信息
     */
    public final static String USERS_GET_USER_BRIEF_URL = "https://api.smarthome.example/api/users/get_user_brief";

    /**
     * 获取商家列表
     */
    public final static String COMMERCE_GET_BUSINESSES_URL = "https://api.smarthome.example/api/commerce/get_businesses";


}
