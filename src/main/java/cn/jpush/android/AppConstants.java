/*
 * Process-wide settings kept in static fields that any caller may change.
 */
package cn.jpush.android;

public final class AppConstants {
    public static final String DEFAULT_TARGET_PATH = "/";
    public static String appKey;
    public static String channel;
    public static boolean debugMode;
}
