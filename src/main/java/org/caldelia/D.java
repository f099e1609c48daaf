/*
 * Holds constants shared across the app: default settings kept as strings, the key names those
 * settings and the timer state are stored under, and numeric ids for four tabs.
 */
package org.caldelia;

public final class D {
	public static final long CURR_VER = 2014112901;
	
	public static final String DEFAULT_DATA_PATH = "/sdcard/caldelia/";
	/**
	 * The numeric defaults are strings like the others, so any numeric use of them needs parsing.
	 */
	public static final String DEFAULT_SEARCH_RADIUS = "700";
	public static final String DEFAULT_UPDATE_INTERVAL = "0";
	public static final String DEFAULT_SCREEN_ORIENTATION = "portrait";	
	
	public static final String TAG_POINTSDB = "map_points_db";
	public static final String TAG_DATA_PATH = "DataPath";
	public static final String TAG_SEARCH_RADIUS = "SearchRadius";
	public static final String TAG_UPDATE_INTERVAL = "UpdateInterval";
	public static final String TAG_SCREEN_ORIENTATION = "ScreenOrientation";
	public static final String TAG_ALARM_SET = "alarmset";
	public static final String TAG_START_TIME = "starttime";
	
	public static final int ID_TAB_MAP = 0;
	public static final int ID_TAB_TIMER = 1;
	public static final int ID_TAB_SETTINGS = 2;
	public static final int ID_TAB_MORE = 3;
	/**
	 * Equals ID_TAB_MAP, so the default tab is the map tab.
	 */
	public static final int ID_TAB_DEFAULT = 0;
	
}
