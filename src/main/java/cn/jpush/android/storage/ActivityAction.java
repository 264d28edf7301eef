/*
 * A NotificationMessage with status 3 that decides how to deliver itself when handled. If the
 * network check passes, it hands itself to the service. Otherwise sendType picks between launching
 * an activity (1) and showing a notification (0). parseSpecific runs the base parsing and then
 * reads sendType, defaulting to 0.
 */
package cn.jpush.android.storage;

import android.content.Context;

import cn.jpush.android.api.NotificationHelper;
import cn.jpush.android.service.ServiceInterface;
import cn.jpush.android.util.DeviceUtils;
import cn.jpush.android.util.Logger;

import org.json.JSONObject;

public final class ActivityAction
extends NotificationMessage {
    /**
     * Index 0 is the log prefix for unknown send types; index 1 is the JSON key for sendType.
     */
    private static final String[] strings = new String[]{decode(""), decode("")};

    public ActivityAction() {
        this.status = 3;
        this.richContent = null;
    }

    // Reverses the XOR obfuscation of this class's string literals (five-value key cycle).
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 124;
                    break;
                case 1:
                    key = 54;
                    break;
                case 2:
                    key = 7;
                    break;
                case 3:
                    key = 23;
                    break;
                default:
                    key = 9;
                    break;
            }
            chars[index] = (char) (key ^ chars[index]);
            index++;
        }
        return new String(chars).intern();
    }

    @Override
    public final void handle(Context context) {
        Logger.reset();
        // The network check comes first. When it passes, the message goes to ServiceInterface and
        // sendType is never consulted.
        if (MessageUtils.isNetworkAllowed(this.checkNetwork, this.networkType, context)) {
            ServiceInterface.postMessage(context, this);
            return;
        }
        if (this.sendType == 1) {
            context.startActivity(DeviceUtils.createMessageIntent(context, this, true));
            return;
        }
        if (this.sendType == 0) {
            NotificationHelper.showNotificationWithOptions(context, this, true, true);
            return;
        }
        // Any other sendType only builds a log text with the value and flushes the logger; nothing
        // is shown.
        StringBuilder stringBuilder = new StringBuilder(strings[0]);
        stringBuilder = stringBuilder.append(this.sendType);
        stringBuilder.toString();
        Logger.flush();
    }

    @Override
    public final boolean parseSpecific(Context context, JSONObject json) {
        Logger.reset();
        // The base class parses first so shared fields are set, and its result is returned
        // unchanged. A missing key leaves sendType at 0, which selects the notification path.
        boolean result = super.parseSpecific(context, json);
        this.sendType = json.optInt(strings[1], 0);
        return result;
    }
}
