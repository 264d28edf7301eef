/*
 * Gathers the calls that message code makes toward the service side. Status reports go to Logger
 * at info level, the device id and the broadcast go through DeviceUtils, and a notification
 * message starts a DownloadTask.
 */
package cn.jpush.android.service;

import android.content.Context;

import cn.jpush.android.storage.DownloadTask;
import cn.jpush.android.storage.NotificationMessage;
import cn.jpush.android.storage.RichMessage;
import cn.jpush.android.util.DeviceUtils;
import cn.jpush.android.util.Logger;

public final class ServiceInterface {

    // The push server that would receive a report is not rebuilt: reports go to the log.
    public static void reportStatus(String msgId, int code, Context context) {
        // The logged text starts with msgId and ends with the code; nothing is written unless
        // PushService.reportEnabled is on.
        Logger.info(msgId, String.valueOf(code));
    }

    public static void reportStatus(String msgId, int code, String detail, Context context) {
        // The same as above, with the detail after the code and a space between them.
        Logger.info(msgId, code + " " + detail);
    }

    public static String getDeviceIdentifier(Context context) {
        return DeviceUtils.getDeviceId(context);
    }

    public static void postMessage(Context context, RichMessage message) {
        DeviceUtils.sendMessageBroadcast(context, message);
    }

    public static void enqueueMessage(Context context, NotificationMessage message) {
        // The same message fills both message arguments of DownloadTask, which is started at once.
        new DownloadTask(message, context, message).start();
    }
}
