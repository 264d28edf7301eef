/*
 * Runs the message types through parseJson and handle on a Robolectric host and checks what
 * reaches the notification manager, the started activities and the log. It also checks the layout
 * of RichMessageView and the equality of MessageKey. PushService.reportEnabled is switched on only
 * where a log entry is checked, and it is reset after each test.
 */
package cn.jpush.android.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.jpush.android.service.PushService;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

// The string tables are blank, so every key that the messages read is "": inputs nest the JSON text of their
// content under "".
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void logOff() {
        // Logger's switch is static, so it must be turned off again, or later tests would run with
        // logging on.
        PushService.reportEnabled = false;
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * The id is set before parsing so that any failure is reported under it; the assertion makes
     * sure that later checks run on a fully parsed message.
     */
    private static <T extends RichMessage> T parsed(T message, String msgId, JSONObject json) {
        message.msgId = msgId;
        assertTrue(message.parseJson(RuntimeEnvironment.getApplication(), json));
        return message;
    }

    @Test
    public void notificationMessageIsPostedAndReported() throws Exception {
        PushService.reportEnabled = true;
        JSONObject notification = new JSONObject().put("", "Exam results are out");
        JSONObject content = new JSONObject().put("", notification.toString());
        // The title sits two levels down, each level held as JSON text under "".
        NotificationMessage message = parsed(new NotificationMessage(), "msg-1", new JSONObject().put("", content.toString()));

        message.handle(app);
        // The notification may be posted later, so this polls every 10 ms for up to 500 rounds,
        // about 5 seconds.
        for (int i = 0; i < 500 && notifications().isEmpty(); i++) {
            Thread.sleep(10);
        }

        Notification posted = notifications().get(0);
        assertEquals("Exam results are out", posted.extras.getString(Notification.EXTRA_TITLE));
        // Checks that posting assigned the message an id.
        assertTrue(message.notificationId != 0);
        boolean reported = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Looks for this message's report: text that starts with its id and ends with the code
            // 995.
            reported |= item.msg.startsWith("msg-1") && item.msg.endsWith("995");
        }
        assertTrue(reported);
    }

    @Test
    public void inAppMessageInModeOneIsPosted() throws Exception {
        // The content text {"":1} holds displayMode 1 under "".
        InAppMessage message = parsed(new InAppMessage(), "msg-2", new JSONObject().put("", "{\"\":1}"));
        assertEquals(1, message.displayMode);

        message.handle(app);

        // Checked at once, with no polling: in this mode handle has posted by the time it returns.
        assertEquals(1, notifications().size());
    }

    @Test
    public void activityActionStartsTheMessageOrPostsItWithOptions() throws Exception {
        // The value 1 under "" makes handle start an activity instead of posting.
        ActivityAction start = parsed(new ActivityAction(), "msg-3", new JSONObject().put("", "{\"\":1}"));
        start.handle(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The intent carries the package name as a category and FLAG_ACTIVITY_NEW_TASK, which an
        // Activity started from an Application context needs.
        assertTrue(intent.hasCategory(app.getPackageName()));
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(notifications().isEmpty());

        // The value 0 takes the other branch: a notification with both sound and vibration, and no
        // activity.
        ActivityAction notify = parsed(new ActivityAction(), "msg-4", new JSONObject().put("", "{\"\":0}"));
        notify.handle(app);
        Notification posted = notifications().get(0);
        assertEquals(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE, posted.defaults);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void messageWithoutContentIsRefused() throws Exception {
        // no content at all; content that is no JSON; a notification's content without its notification
        for (JSONObject json : new JSONObject[] { new JSONObject(), new JSONObject().put("", "no json"),
                new JSONObject().put("", "{\"\":5}") }) {
            NotificationMessage message = new NotificationMessage();
            message.msgId = "msg-5";
            // The id is set because content that fails to parse is reported under it.
            assertFalse(message.parseJson(app, json));
        }
    }

    @Test
    public void richMessageViewShowsTheWebPage() {
        // A set-up Activity gives the view a real context for building its children.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RichMessageView view = new RichMessageView(activity, new NotificationMessage());
        // Relies on the view's child order: the first child is the content, whose child 1 wraps
        // the body and child 2 holds the buttons.
        ViewGroup content = (ViewGroup) view.getChildAt(0);
        ViewGroup buttons = (ViewGroup) content.getChildAt(2);
        // A one-element array lets the lambda record the click, since a captured local must be
        // effectively final.
        boolean[] clicked = new boolean[1];
        view.setActionListener(v -> clicked[0] = true);

        // With both flags false, the checks below expect child 0 hidden, one WebView loading the
        // URL, the first button hidden, and the second shown and wired to the listener.
        view.showWebPage("http://127.0.0.1/page.html", false, false);

        assertEquals(View.GONE, content.getChildAt(0).getVisibility());
        ViewGroup body = (ViewGroup) ((ViewGroup) content.getChildAt(1)).getChildAt(0);
        assertEquals(1, body.getChildCount());
        assertEquals("http://127.0.0.1/page.html", shadowOf((WebView) body.getChildAt(0)).getLastLoadedUrl());
        assertEquals(View.GONE, buttons.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, buttons.getChildAt(1).getVisibility());
        buttons.getChildAt(1).performClick();
        assertTrue(clicked[0]);
    }

    /**
     * A key from a message that has only its id and type set.
     */
    private static MessageKey key(String msgId, String msgType) {
        NotificationMessage message = new NotificationMessage();
        message.msgId = msgId;
        message.msgType = msgType;
        return message.getKey();
    }

    @Test
    public void messageKeysAreEqualBySameIdAndType() {
        // As the cases show, a null type and an empty type give equal keys, and different types or
        // ids give unequal ones. A key with a null id equals no other, not even an identical one,
        // and a key never equals a plain string.
        assertEquals(key("7", null), key("7", ""));
        assertEquals(key("7", "a"), key("7", "a"));
        assertFalse(key("7", "a").equals(key("7", "b")));
        assertFalse(key("7", "a").equals(key("7", null)));
        assertFalse(key("7", null).equals(key("8", null)));
        assertFalse(key(null, null).equals(key(null, null)));
        assertFalse(key("7", null).equals("7"));
    }
}
