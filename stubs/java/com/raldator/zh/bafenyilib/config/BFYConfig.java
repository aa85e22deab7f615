/*
 * Stand-in for the maker's SDK configuration (its config server cannot be had here). It answers
 * from its own state: ads on, not in review, no newer version, and no remote parameters unless
 * one is put here.
 */
package com.raldator.zh.bafenyilib.config;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

public class BFYConfig {
    private static Application app;
    private static final Map<String, String> otherParams = new HashMap<>();
    private static String appVersionCode = "0";
    private static boolean tenseCity;

    public static void setApp(Application application) {
        app = application;
    }

    public static Application getApp() {
        return app;
    }

    public static void init(String appName, String packageName, String appId, String secretKey,
                            String versionName, String versionCode, String channel, Application application) {
        init(appName, packageName, appId, secretKey, versionName, versionCode, channel, "", application);
    }

    public static void init(String appName, String packageName, String appId, String secretKey,
                            String versionName, String versionCode, String channel, String deviceId,
                            Application application) {
        app = application;
        appVersionCode = versionCode;
    }

    /** A remote parameter, as the config server would hand it over. */
    public static void putOtherParam(String key, String value) {
        otherParams.put(key, value);
    }

    public static String getOtherParamsForKey(String key, String defValue) {
        String value = otherParams.get(key);
        return value == null ? defValue : value;
    }

    public static void setTenseCity(boolean isForeign) {
        tenseCity = isForeign;
    }

    public static boolean getTenseCity() {
        return tenseCity;
    }

    public static String getAdServer() {
        return "";
    }

    public static String getAppVersionCode() {
        return appVersionCode;
    }

    /** The newest version the config knows of: none is newer than the app here. */
    public static String getUpdateVersion() {
        return appVersionCode;
    }
}
