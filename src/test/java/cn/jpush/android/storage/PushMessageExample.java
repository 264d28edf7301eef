package cn.jpush.android.storage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs a notification message through parseJson and handle, with Robolectric as the Android host, and prints the
 * notification that was posted. The library's string tables are blank, so each key is "": the message holds the
 * JSON text of its content under "", and the content holds the JSON text of the notification under "".
 * Run: mvn -q test -Dtest=PushMessageExample
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageExample {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JSONObject notification = new JSONObject().put("", "Timetable changed for Monday");
        // Each level is stored as JSON text, not as a nested object. getJsonObject parses such
        // text back.
        JSONObject content = new JSONObject().put("", notification.toString());
        JSONObject json = new JSONObject().put("", content.toString());
        System.out.println("message: " + json);

        NotificationMessage message = new NotificationMessage();
        message.msgId = "20261212";
        System.out.println("parsed: " + message.parseJson(app, json));
        message.handle(app);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // The notification may be posted from another thread, so this polls up to 500 × 10 ms,
        // about five seconds.
        for (int i = 0; i < 500 && posted.isEmpty(); i++) {
            Thread.sleep(10);
            posted = shadowOf(manager).getAllNotifications();
        }
        // Prints nothing if no notification arrived in time.
        for (Notification each : posted) {
            System.out.println("notification " + message.notificationId + ": "
                    + each.extras.getString(Notification.EXTRA_TITLE));
        }
    }
}
