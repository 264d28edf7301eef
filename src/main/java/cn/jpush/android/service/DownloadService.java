package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in: the push server's connection is not rebuilt here. Only what the base class requires.
 */
public class DownloadService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Returns no binder, so the service cannot be bound to.
        return null;
    }
}
