/*
 * Posts a system notification for a rich message. Each call gives the message a new id and builds
 * a notification whose tap opens the message's intent. It then hands the notification to the
 * notification manager under that id.
 */
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

import cn.jpush.android.storage.RichMessage;
import cn.jpush.android.util.DeviceUtils;

public final class NotificationHelper {
    /**
     * The last id handed out, counted per process; it starts at 0, so the first message gets 1.
     */
    private static int lastId = 0;

    public static void showNotification(Context context, RichMessage message) {
        showNotificationWithOptions(context, message, false, false);
    }

    /**
     * Synchronized so that two concurrent calls cannot read and bump lastId at the same time and
     * share an id.
     */
    public static synchronized void showNotificationWithOptions(Context context, RichMessage message, boolean sound, boolean vibrate) {
        message.notificationId = ++lastId;
        // A value of 0 asks for neither sound nor vibration; with both flags set it becomes
        // DEFAULT_SOUND | DEFAULT_VIBRATE.
        int defaults = 0;
        if (sound) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        if (vibrate) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        // The notification id is also the request code, so each message gets its own PendingIntent
        // instead of matching an earlier one.
        PendingIntent tap = PendingIntent.getActivity(context, message.notificationId,
                DeviceUtils.createMessageIntent(context, message, true), 0);
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(message.getDisplayTitle())
                .setContentText(message.getDisplayContent())
                .setContentIntent(tap)
                .setDefaults(defaults)
                .build();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(message.notificationId, notification);
    }
}
