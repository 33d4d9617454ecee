package com.zenbefen.android.factory.variable;

/**
 * App-wide values. BaseApplication fills them from the display and the app config at start;
 * the user settings are filled by the sign-in stand-in (LoginUtil).
 */
public class Variable {
    /** Screen size in px. */
    public static int WIDTH;
    public static int HEIGHT;
    /** The app's main colour (config attrs/colorScheme). */
    public static int MAIN_COLOR;
    /** Page size of the lists. */
    public static int DEFAULT_COUNT = 20;
    /** Delay in ms before a dynamic tab change is applied. */
    public static int DYNAMIC_TAB_DELAY = 200;
    /** Event sign under which the system back key is intercepted. */
    public static String InterceptSystemBackSign = "InterceptSystemBack";

    /* location (the config's "location") */
    public static String LAT = "";
    public static String LNG = "";
    public static String LOCATION_ADDRESS = "";
    public static String LOCATION_CITY_NAME = "";
    public static String LOCATION_DISTRICT_NAME = "";
    public static String MIX8_CITY_NAME = "";

    /* signed-in user; empty token means not signed in */
    public static String SETTING_USER_ID = "";
    public static String SETTING_USER_MOBILE = "";
    public static String SETTING_USER_TOKEN = "";

    /* share links */
    public static String SHARE_Default_Link = "";
    public static String SHARE_URL_DEFAULT = "";

    public static String subscribe_button_title = "订阅";
    public static String subscribed_button_title = "已订阅";
}
