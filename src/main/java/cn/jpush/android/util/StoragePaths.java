package cn.jpush.android.util;

import android.content.Context;

import java.io.File;

public final class StoragePaths {

    // A message's own folder under the app's files folder, made where missing, ending in a separator.
    public static String getMessageDir(Context context, String msgId) {
        return makeDir(new File(context.getFilesDir(), msgId));
    }

    // The same under the app's external files folder.
    public static String getAlternateMessageDir(Context context, String msgId) {
        return makeDir(new File(context.getExternalFilesDir(null), msgId));
    }

    public static void prepare(Context context) {
        context.getFilesDir().mkdirs();
    }

    private static String makeDir(File dir) {
        // The result of mkdirs is ignored, so the path is returned even when the folder could not
        // be made.
        dir.mkdirs();
        // Folder msg-9 gives ".../msg-9/", ready for a file name to be appended.
        return dir.getPath() + File.separator;
    }
}
