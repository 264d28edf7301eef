/*
 * A background thread that prepares a rich message for display and reports a numeric status for
 * each outcome. message supplies the flags that choose the path, and payload supplies the id, URL
 * and resources and is what gets shown. Without a network requirement, the payload is shown at
 * once. Otherwise its URL is fetched with up to four attempts and its resources are downloaded.
 * The content is then written to a file whose location becomes payload.localPath before the
 * notification is shown.
 */
package cn.jpush.android.storage;

import android.content.Context;

import cn.jpush.android.api.NotificationHelper;
import cn.jpush.android.service.ServiceInterface;
import cn.jpush.android.util.DeviceUtils;
import cn.jpush.android.util.FileListReader;
import cn.jpush.android.util.HttpDownloader;
import cn.jpush.android.util.Logger;
import cn.jpush.android.util.StoragePaths;

public final class DownloadTask
extends Thread {
    /**
     * Index 0 is the file-name suffix for local payloads, 1 the log prefix for unknown show types,
     * and 2 the prefix placed before the file path in localPath.
     */
    private static final String[] strings = new String[]{decode(""), decode(""), decode("")};
    final Context context;
    final RichMessage message;
    final RichMessage payload;

    public DownloadTask(RichMessage message, Context context, RichMessage payload) {
        this.message = message;
        this.context = context;
        this.payload = payload;
    }

    // Reverses the XOR obfuscation of this class's string literals (five-value key cycle).
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 44;
                    break;
                case 1:
                    key = 99;
                    break;
                case 2:
                    key = 102;
                    break;
                case 3:
                    key = 125;
                    break;
                default:
                    key = 54;
                    break;
            }
            chars[index] = (char) (key ^ chars[index]);
            index++;
        }
        return new String(chars).intern();
    }

    @Override
    public final void run() {
        // Type 1 shows message immediately but does not return, so execution continues with the
        // payload steps below.
        if (this.message.showType == 1) {
            ServiceInterface.reportStatus(this.message.msgId, 995, this.context);
            NotificationHelper.showNotification(this.context, this.message);
        } else {
            // Other show types continue only with a one-character msgType and showType 0. Anything
            // else ends the thread, logging when showType is unexpected.
            if (this.message.msgType.equals("") || this.message.msgType.length() > 1) {
                return;
            }
            if (this.message.showType != 0) {
                StringBuilder stringBuilder = new StringBuilder(strings[1]);
                stringBuilder = stringBuilder.append(this.message.showType);
                stringBuilder.toString();
                Logger.flush();
                return;
            }
        }
        String msgId = this.payload.msgId;
        String url = this.payload.url;
        if (!this.message.requireNetwork) {
            ServiceInterface.reportStatus(msgId, 995, this.context);
            NotificationHelper.showNotification(this.context, this.payload);
            return;
        }
        if (MessageUtils.isValidUrl(url)) {
            String content = null;
            boolean downloaded = false;
            int attempt = 0;
            // At most four calls to httpGet. The loop stops at the first content that isInvalid
            // does not reject.
            while (attempt < 4) {
                content = HttpDownloader.httpGet(url, 5, 5000L);
                if (HttpDownloader.isInvalid(content)) {
                    ++attempt;
                    continue;
                }
                downloaded = true;
                break;
            }
            // After four rejected attempts, 1014 is reported first, then 1021 with device-info
            // JSON built for the URL.
            if (!downloaded) {
                Logger.flush();
                ServiceInterface.reportStatus(msgId, 1014, this.context);
                ServiceInterface.reportStatus(msgId, 1021, DeviceUtils.buildDeviceInfoJson(this.context, url), this.context);
                return;
            }
            // The base keeps everything up to and including the last slash, so a URL ending in
            // a/b/page gives a base ending in a/b/.
            int prefixEnd = url.lastIndexOf("/") + 1;
            String baseUrl = url.substring(0, prefixEnd);
            boolean resourcesLoaded = RichMessage.downloadResources(this.payload.resourceUrls, this.context, baseUrl, msgId, this.payload.isLocal());
            // A resource failure aborts only when message.hasResources is set; otherwise
            // processing goes on with the main content.
            if (this.message.hasResources && !resourcesLoaded) {
                Logger.flush();
                ServiceInterface.reportStatus(msgId, 1014, this.context);
                return;
            }
            String path;
            // Local payloads go to the alternate directory with a suffix, while the others use the
            // message directory with msgId as the file name.
            if (this.payload.isLocal()) {
                path = StoragePaths.getAlternateMessageDir(this.context, msgId) + msgId + strings[0];
            } else {
                path = StoragePaths.getMessageDir(this.context, msgId) + msgId;
            }
            if (FileListReader.writeString(path, content, this.context)) {
                this.payload.localPath = new StringBuilder(strings[2]).append(path).toString();
                ServiceInterface.reportStatus(msgId, 995, this.context);
                NotificationHelper.showNotification(this.context, this.payload);
                return;
            }
            // A failed write reports 1014, and no notification is shown.
            ServiceInterface.reportStatus(msgId, 1014, this.context);
            return;
        }
        ServiceInterface.reportStatus(msgId, 996, this.context);
    }
}
