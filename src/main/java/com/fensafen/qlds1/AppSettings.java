package com.fensafen.qlds1;

/**
 * The app's settings, read field by field by AppConfig.init. The servers are the stub server
 * on this machine (README).
 */
public class AppSettings {
    /** 2: the step app, with the step and drink tabs. */
    public static int APP_ID = 2;
    public static boolean TEST_ENV = false;
    public static String USER_URL = "http://127.0.0.1:8089/";
    public static String TASK_URL = "http://127.0.0.1:8089/";
    public static String USER_URL_TEST = "http://127.0.0.1:8089/";
    public static String TASK_URL_TEST = "http://127.0.0.1:8089/";
    public static String UMENG_KEY = "fensafen-step";
    public static String notification_desc = "正在为你计步";
}
