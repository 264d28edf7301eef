package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in: the push server's connection is not rebuilt here. Only what the base class requires.
 */
public class PushReceiver extends BroadcastReceiver {

    /**
     * Does nothing with any broadcast it receives.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
