package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in: the push server's connection is not rebuilt here. Only what the base class requires,
 * and the switches that Logger reads: logging is off until a caller sets reportEnabled, and
 * logLevel is the lowest level that it writes.
 */
public class PushService extends Service {
    public static boolean reportEnabled = false;
    /**
     * Compared against android.util.Log levels. 0 lies below all of them, so every level passes
     * once reportEnabled is set.
     */
    public static int logLevel = 0;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
