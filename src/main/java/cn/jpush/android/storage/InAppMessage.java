/*
 * A RichMessage with status 2 that reads its display options from JSON and delivers itself
 * according to displayMode. handle reports 995 before anything else. Mode 0 then posts to the
 * service only when the network is connected, and mode 1 shows a notification. Any other mode is
 * only logged.
 */
package cn.jpush.android.storage;

import android.content.Context;

import cn.jpush.android.api.NotificationHelper;
import cn.jpush.android.service.ServiceInterface;
import cn.jpush.android.util.DeviceUtils;
import cn.jpush.android.util.Logger;

import org.json.JSONObject;

public final class InAppMessage
extends RichMessage {
    /**
     * Indices 0 to 4 are the JSON keys read in parseSpecific; index 5 is the log prefix for
     * unknown display modes.
     */
    private static final String[] strings = new String[]{decode(""), decode(""), decode(""), decode(""), decode(""), decode("")};
    public String actionType;
    public int displayMode;
    public String downloadUrl;
    public String extra2;
    public String needDownload;
    public String packageName;
    public String title;
    public String content;

    public InAppMessage() {
        this.status = 2;
    }

    // Reverses the XOR obfuscation of this class's string literals (five-value key cycle).
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 81;
                    break;
                case 1:
                    key = 8;
                    break;
                case 2:
                    key = 98;
                    break;
                case 3:
                    key = 73;
                    break;
                default:
                    key = 72;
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
        // Status 995 is sent even when mode 0 finds no connection or an unknown mode is only
        // logged.
        ServiceInterface.reportStatus(this.msgId, 995, context);
        if (this.displayMode == 0) {
            if (DeviceUtils.isNetworkConnected(context)) {
                ServiceInterface.postMessage(context, this);
            }
            return;
        } else if (this.displayMode == 1) {
            NotificationHelper.showNotification(context, this);
            return;
        }
        StringBuilder stringBuilder = new StringBuilder(strings[5]);
        stringBuilder = stringBuilder.append(this.displayMode);
        stringBuilder.toString();
        Logger.flush();
    }

    @Override
    public final boolean parseSpecific(Context context, JSONObject json) {
        Logger.reset();
        this.displayMode = json.optInt(strings[1], 0);
        this.actionType = json.optString(strings[0], "");
        this.needDownload = json.optString(strings[4], "");
        this.packageName = json.optString(strings[3], "");
        this.downloadUrl = json.optString(strings[2], "");
        return true;
    }
}
