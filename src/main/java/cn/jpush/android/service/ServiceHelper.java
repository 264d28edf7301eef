/*
 * Reads named values from the application's manifest meta-data.
 */
package cn.jpush.android.service;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class ServiceHelper {

    // A value of the application's <meta-data>, or defaultValue where it has none.
    public static String getMetaData(Context context, String defaultValue, String name) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A value of any type comes back as its toString text. A missing bundle, an absent
            // name or a failed package lookup all fall through to defaultValue.
            if (info.metaData != null && info.metaData.get(name) != null) {
                return info.metaData.get(name).toString();
            }
        } catch (PackageManager.NameNotFoundException exception) {
        }
        return defaultValue;
    }
}
