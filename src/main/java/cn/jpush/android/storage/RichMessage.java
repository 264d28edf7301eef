/*
 * Holds the fields shared by pushed messages and fills them from a JSON payload. parseJson reads
 * the common keys, resolves defaults and then hands the content object to the subclass through
 * parseSpecific. prepareResources, downloadResource and downloadResources fetch files with
 * HttpDownloader into a per-message directory. Each download is written only after isWithinDir
 * confirms the path stays inside that directory, and failures are reported through
 * ServiceInterface.reportStatus with codes such as 1020 and 1014. The status field drives
 * isShowable, isPopup and isCustom, and the display getters use it to cast this to
 * NotificationMessage (status 1 or 3) or InAppMessage (status 2).
 */
package cn.jpush.android.storage;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.AppConstants;
import cn.jpush.android.service.ServiceInterface;
import cn.jpush.android.util.DeviceUtils;
import cn.jpush.android.util.FileListReader;
import cn.jpush.android.util.HttpDownloader;
import cn.jpush.android.util.Logger;
import cn.jpush.android.util.StoragePaths;
import cn.jpush.android.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class RichMessage
    implements Serializable
{

    /**
     * version and order start at -1, the same value parseJson uses for a missing version option.
     * registrationId starts as "" rather than null, so the isEmpty check in parseJson sees a value
     * before any parse.
     */
    public RichMessage()
    {
        ready = false;
        shown = false;
        resourceUrls = null;
        version = -1;
        recorded = false;
        cancelled = false;
        failed = false;
        local = false;
        hasSchedule = false;
        order = -1;
        localFiles = null;
        registrationId = "";
    }

    /**
     * Downloads every entry of resourceUrls and records each written path in localFiles. It
     * returns the same message on full success and null on any failure. The first failure stops
     * the loop, and later urls are never fetched.
     */
    public static RichMessage prepareResources(Context context, RichMessage message)
    {
        boolean success;
        check:
        {
            // A null or empty resourceUrls list counts as failure, so a message with nothing to
            // fetch also comes back null.
            if (message.resourceUrls != null && message.resourceUrls.size() > 0)
            {
                // localFiles is replaced on each call and filled in url order, holding only the
                // paths written before any failure.
                message.localFiles = new ArrayList<>();
                for (String resourceUrl : message.resourceUrls)
                {
                    if (!StringUtils.isEmpty(resourceUrl))
                    {
                        byte data[] = HttpDownloader.downloadBytes(resourceUrl, 5, 5000L, 4);
                        if (data != null)
                        {
                            try
                            {
                                // The local name is the text after the last "/". A url ending in
                                // ".../img/b.png" gives "b.png". A url ending in "/" gives an
                                // empty name, so the path equals the directory and isWithinDir
                                // rejects it.
                                String fileName = resourceUrl.substring(resourceUrl.lastIndexOf("/") + 1);
                                String dir = StoragePaths.getMessageDir(context, message.msgId);
                                String path = dir + fileName;
                                // The bytes are written only after the path passes isWithinDir. A
                                // rejected path or a failed write ends preparation as a failure.
                                if (isWithinDir(dir, path) && FileListReader.writeBytes(path, data, context))
                                {
                                    message.localFiles.add(path);
                                    new StringBuilder(strings[0]).append(path).toString();
                                    Logger.verbose();
                                    continue;
                                }
                                Logger.error();
                                success = false;
                                break check;
                            }
                            catch (IOException ioexception)
                            {
                                Logger.exception();
                                success = false;
                                break check;
                            }
                        }
                        // A null download is reported with status 1020 and device details built
                        // from the failing url, then preparation stops.
                        new StringBuilder(strings[1]).append(resourceUrl).toString();
                        Logger.warn();
                        ServiceInterface.reportStatus(message.msgId, 1020, DeviceUtils.buildDeviceInfoJson(context, resourceUrl), context);
                        success = false;
                        break check;
                    }
                    // An empty url entry fails the whole preparation without trying the entries
                    // after it.
                    Logger.error();
                    success = false;
                    break check;
                }
                success = true;
            } else
            {
                Logger.error();
                success = false;
            }
        }
        // On failure, status 1014 is reported and null is returned. Files already written stay on
        // disk, and the passed-in object keeps the partial localFiles.
        if (success)
        {
            Logger.info();
        } else
        {
            Logger.warn();
            ServiceInterface.reportStatus(message.msgId, 1014, context);
            message = null;
        }
        return message;
    }

    /**
     * Fetches one url into the message directory under the given file name. It returns the written
     * path on success and "" on every failure, so callers test for an empty result rather than
     * null.
     */
    static String downloadResource(String resourceUrl, String messageId, String fileName, Context context)
    {
        new StringBuilder(strings[2]).append(resourceUrl).toString();
        Logger.verbose();
        // Invalid input (a bad url, null context, or empty id or name) returns "" without
        // downloading or reporting.
        if (MessageUtils.isValidUrl(resourceUrl) && context != null && !TextUtils.isEmpty(messageId) && !TextUtils.isEmpty(fileName))
        {
            byte data[] = HttpDownloader.downloadBytes(resourceUrl, 5, 5000L, 4);
            if (data != null)
            {
                try
                {
                    String dir = StoragePaths.getMessageDir(context, messageId);
                    String path = dir + fileName;
                    if (!isWithinDir(dir, path))
                    {
                        Logger.error();
                        return "";
                    }
                    if (!FileListReader.writeBytes(path, data, context))
                    {
                        Logger.error();
                        return "";
                    }
                    new StringBuilder(strings[0]).append(path).toString();
                    Logger.verbose();
                    return path;
                }
                catch (IOException ioexception)
                {
                    Logger.ioError();
                    return "";
                }
            }
            // Only a null download reaches this report, with status 1020. Path, write and IO
            // failures return "" earlier without it.
            ServiceInterface.reportStatus(messageId, 1020, DeviceUtils.buildDeviceInfoJson(context, resourceUrl), context);
        }
        return "";
    }

    /**
     * Fetches each name and returns true only if every download and write succeeded. It keeps
     * going after a failure, unlike prepareResources. useAlternateDir switches the target
     * directory between the two StoragePaths locations.
     */
    static boolean downloadResources(List<String> fileNames, Context context, String baseUrl, String messageId, boolean useAlternateDir)
    {
        boolean success = true;
        new StringBuilder(strings[29]).append(baseUrl).toString();
        Logger.verbose();
        // When these checks fail, success keeps its initial true, so an invalid base url or empty
        // name list returns true without downloading anything.
        if (MessageUtils.isValidUrl(baseUrl) && context != null && fileNames.size() > 0 && !TextUtils.isEmpty(messageId))
        {
            success = true;
            for (String fileName : fileNames)
            {
                String resourceUrl;
                // Relative names are resolved against the base url
                if (fileName != null && !fileName.startsWith(strings[28]))
                {
                    // No separator is inserted, so baseUrl must end with one: baseUrl "B/" and
                    // name "a.png" give "B/a.png".
                    resourceUrl = baseUrl + fileName;
                } else
                {
                    resourceUrl = fileName;
                }
                byte data[] = HttpDownloader.downloadBytes(resourceUrl, 5, 5000L, 4);
                if (data != null)
                {
                    try
                    {
                        // Names that are already full urls are reduced to whatever
                        // FileListReader.getFileName returns before being used as the local name.
                        if (fileName.startsWith(strings[28]))
                        {
                            fileName = FileListReader.getFileName(fileName);
                        }
                        String dir;
                        if (!useAlternateDir)
                        {
                            dir = StoragePaths.getMessageDir(context, messageId);
                        } else
                        {
                            dir = StoragePaths.getAlternateMessageDir(context, messageId);
                        }
                        String path = dir + fileName;
                        // A path outside the directory marks the batch failed and skips to the
                        // next name, with nothing written.
                        if (!isWithinDir(dir, path))
                        {
                            Logger.error();
                            success = false;
                            continue;
                        }
                        // A failed write sets success to false but still falls through to the same
                        // logging and continues.
                        if (!FileListReader.writeBytes(path, data, context))
                        {
                            success = false;
                        }
                        new StringBuilder(strings[0]).append(path).toString();
                        Logger.verbose();
                        continue;
                    }
                    catch (IOException ioexception)
                    {
                        Logger.exception();
                        success = false;
                        continue;
                    }
                }
                // Reached only when the download returned null. It reports status 1020 with that
                // url's device details and marks the batch failed.
                ServiceInterface.reportStatus(messageId, 1020, DeviceUtils.buildDeviceInfoJson(context, resourceUrl), context);
                success = false;
            }
        }
        return success;
    }

    /**
     * Compares canonical paths, which resolve "." and ".." segments and symbolic links. A name
     * such as "../x" that climbs out of dir is therefore rejected even though the raw string
     * starts with dir. getCanonicalPath can throw IOException, which every caller catches as a
     * failure.
     */
    private static boolean isWithinDir(String dir, String path) throws IOException
    {
        String base = new File(dir).getCanonicalPath();
        String target = new File(path).getCanonicalPath();
        // The separator is appended so that a sibling sharing the prefix fails. With base "/d/m1",
        // the path "/d/m10/a" does not start with "/d/m1/" and is rejected, while "/d/m1/a"
        // passes.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.startsWith(prefix);
    }

    public abstract void handle(Context context);

    public final void setLocalPath(String path)
    {
        localPath = path;
    }

    public final void setLocal(boolean local)
    {
        this.local = local;
    }

    /**
     * True for status 1 or 3, so every message isCustom accepts is also showable.
     */
    public final boolean isShowable()
    {
        return status == 3 || status == 1;
    }

    protected abstract boolean parseSpecific(Context context, JSONObject json);

    public final boolean isPopup()
    {
        return status == 2;
    }

    /**
     * Reads the shared keys from json into the fields, then passes the content object found by
     * MessageUtils.getJsonObject to parseSpecific and returns its result. Failures report status
     * 996 and return false. msgId, enabled and requireNetwork are read here but never assigned in
     * this class, so they must be set before this call.
     */
    public final boolean parseJson(Context context, JSONObject json)
    {
        boolean parsed = false;
        Logger.verbose();
        // maxRetries defaults to 3. hasDelay and hasSchedule are reset on each call and become
        // true only for a positive value, so 0 or a negative number leaves them false.
        maxRetries = json.optInt(strings[21], 3);
        hasDelay = false;
        if (json.optInt(strings[7], 0) > 0)
        {
            hasDelay = true;
        }
        hasSchedule = false;
        if (json.optInt(strings[24], 0) > 0)
        {
            hasSchedule = true;
        }
        duration = json.optInt(strings[17], 0);
        showType = json.optInt(strings[6], 1);
        sourceTag = json.optString(strings[22], "");
        targetPath = json.optString(strings[25], "");
        url = json.optString(strings[27], "");
        groupId = json.optString(strings[12]);
        registrationId = json.optString(strings[9], "");
        tag = json.optString(strings[19], "");
        // Without this object, version, the durations, extra, the hours and delay keep their
        // earlier values. With it, a missing endHour becomes Integer.MIN_VALUE, while a missing
        // startHour becomes 0 through optInt.
        JSONObject options = json.optJSONObject(strings[14]);
        if (options != null)
        {
            Logger.info();
            version = options.optInt(strings[26], -1);
            minDuration = options.optInt(strings[5], -1);
            maxDuration = options.optInt(strings[4], -1);
            extra = options.optString(strings[20]);
            startHour = options.optInt(strings[10]);
            endHour = options.optInt(strings[11], Integer.MIN_VALUE);
            delay = options.optInt(strings[23], 0);
        }
        if (!StringUtils.isEmpty(registrationId))
        {
            // replaceAll treats its first argument as a regular expression. Every match in url
            // becomes the table prefix followed by ServiceInterface.getDeviceIdentifier.
            url = url.replaceAll(strings[16], (new StringBuilder(strings[13])).append(ServiceInterface.getDeviceIdentifier(context)).toString());
        }
        JSONObject resources = json.optJSONObject(strings[18]);
        if (resources != null)
        {
            Logger.info();
            try
            {
                // rawJson is stored before the array is read, so it stays set even when a missing
                // or malformed url array then fails the parse with status 996.
                rawJson = resources.toString();
                JSONArray urls = resources.getJSONArray(strings[8]);
                int count = urls.length();
                resourceUrls = new LinkedList<>();
                for (int i = 0; i < count; i++)
                {
                    resourceUrls.add(urls.getString(i));
                }
                // hasResources defaults to true when the key is absent, because the fallback value
                // 1 is greater than 0.
                hasResources = resources.optInt(strings[15], 1) > 0;
            }
            catch (Exception exception)
            {
                Logger.exception();
                ServiceInterface.reportStatus(msgId, 996, context);
                return parsed;
            }
        }
        // An empty target path is replaced by AppConstants.DEFAULT_TARGET_PATH only when enabled
        // is true. Otherwise the parse fails with status 996.
        if (StringUtils.isEmpty(targetPath))
        {
            if (!enabled)
            {
                Logger.debug();
                ServiceInterface.reportStatus(msgId, 996, context);
                return parsed;
            }
            Logger.debug();
            targetPath = AppConstants.DEFAULT_TARGET_PATH;
        }
        JSONObject content = MessageUtils.getJsonObject(context, msgId, json, strings[3]);
        if (content == null)
        {
            // With no content object, the parse succeeds only when both enabled and requireNetwork
            // are true, and parseSpecific is not called.
            if (enabled && requireNetwork)
            {
                parsed = true;
            }
            return parsed;
        }
        // local is set to true only on this path, where content exists and both flags are true.
        // Otherwise it keeps its earlier value.
        if (enabled && requireNetwork)
        {
            local = true;
        }
        return parseSpecific(context, content);
    }

    public final boolean isCustom()
    {
        return status == 3;
    }

    /**
     * Status 1 or 3 reads the title from NotificationMessage.richContent and status 2 from
     * InAppMessage.title. Any other status returns localPath when local is true, else "".
     */
    public final String getDisplayTitle()
    {
        if (isShowable())
            // an ActivityAction has no rich content, and so no title
            return ((NotificationMessage)this).richContent == null ? null : ((NotificationMessage)this).richContent.title;
        if (isPopup())
            return ((InAppMessage)this).title;
        if (local)
            return localPath;
        else
            return "";
    }

    /**
     * Status 1 or 3 reads NotificationMessage.text, status 2 reads InAppMessage.content, and any
     * other status returns "".
     */
    public final String getDisplayContent()
    {
        if (isShowable())
            return ((NotificationMessage)this).text;
        if (isPopup())
            return ((InAppMessage)this).content;
        else
            return "";
    }

    public final boolean isLocal()
    {
        return local;
    }

    /**
     * Returns the trimmed rich-content url for status 1 or 3 and the trimmed download url for
     * status 2. It returns null when that url is null or "", and "" for any other status, so
     * callers must handle both null and "".
     */
    public final String getTargetUrl()
    {
        String target = null;
        if (isShowable())
        {
            String richUrl = ((NotificationMessage)this).richContent.url;
            if (richUrl != null && !"".equals(richUrl))
                target = richUrl.trim();
        } else
        if (isPopup())
        {
            String downloadUrl = ((InAppMessage)this).downloadUrl;
            if (downloadUrl != null && !"".equals(downloadUrl))
            {
                target = downloadUrl.trim();
            }
        } else
        {
            target = "";
        }
        return target;
    }

    /**
     * The key copies msgId and msgType now, so changing them afterwards does not change keys
     * already handed out.
     */
    public final MessageKey getKey()
    {
        return new MessageKey(this, this);
    }

    private static final String strings[];
    public int duration;
    public String url;
    public String token;
    public String msgId;
    /**
     * Selects the message kind: 1 and 3 are treated as notifications (3 also counts as custom),
     * and 2 as a popup.
     */
    public int status;
    public boolean ready;
    public int showType;
    public boolean shown;
    public List<String> resourceUrls;
    public boolean hasResources;
    public String groupId;
    public String name;
    public String targetPath;
    public String sourceTag;
    public boolean recorded;
    public boolean cancelled;
    public boolean failed;
    /**
     * Private and changed only through setLocal or parseJson. When true, getDisplayTitle falls
     * back to localPath for statuses other than 1, 2 and 3.
     */
    private boolean local;
    public String extra;
    public int minDuration;
    public int maxDuration;
    public int version;
    public int startHour;
    public int endHour;
    public String tag;
    public String msgType;
    public String key;
    public int maxRetries;
    public boolean hasDelay;
    public boolean hasSchedule;
    public String localPath;
    public String registrationId;
    /**
     * Null until prepareResources replaces it with the paths written for the current resourceUrls.
     */
    public ArrayList<String> localFiles;
    public int order;
    public String rawJson;
    public int delay;
    public int type;
    public int mode;
    public String label;
    public String summary;
    public List<RichMessage> children;
    public String category;
    public String source;
    public String note;
    public String memo;
    public boolean requireNetwork;
    public boolean enabled;
    public int notificationId;

    static
    {
        // Decodes the obfuscated string table
        String decoded[] = new String[30];
        // index is the slot that will receive the next decoded entry, and state picks which slot
        // comes after it.
        int index = 0;
        String encoded = "";
        int state = -1;
        decode:
        while (true)
        {
            char chars[] = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int done;
            if (length == 1)
            {
                done = 0;
            } else
            {
                done = 1;
            }
            while (true)
            {
                if (done == 0)
                {
                    int keyPos = pos;
                    char buffer[] = chars;
                    while (true)
                    {
                        char ch = buffer[pos];
                        int mask;
                        // Each character is XORed with one of five masks chosen by its position
                        // modulo 5, so position 12 uses the case 2 mask.
                        switch (keyPos % 5)
                        {
                        case 0:
                            mask = 70;
                            break;
                        case 1:
                            mask = 5;
                            break;
                        case 2:
                            mask = 53;
                            break;
                        case 3:
                            mask = 46;
                            break;
                        default:
                            mask = 56;
                            break;
                        }
                        buffer[pos] = (char) (mask ^ ch);
                        pos = keyPos + 1;
                        if (length != 0)
                        {
                            break;
                        }
                        buffer = chars;
                        keyPos = pos;
                        pos = length;
                    }
                    done = 1;
                    continue;
                }
                if (length <= pos)
                {
                    String value = new String(chars).intern();
                    // State -1 fills slot 0, and each state n from 0 to 27 fills slot n + 1 and
                    // moves to n + 1. State 28 fills slot 29 and publishes the array to strings,
                    // ending the loop with all 30 slots set.
                    switch (state)
                    {
                    case 0:
                        decoded[index] = value;
                        index = 2;
                        encoded = "";
                        state = 1;
                        continue decode;
                    case 1:
                        decoded[index] = value;
                        index = 3;
                        encoded = "";
                        state = 2;
                        continue decode;
                    case 2:
                        decoded[index] = value;
                        index = 4;
                        encoded = "";
                        state = 3;
                        continue decode;
                    case 3:
                        decoded[index] = value;
                        index = 5;
                        encoded = "";
                        state = 4;
                        continue decode;
                    case 4:
                        decoded[index] = value;
                        index = 6;
                        encoded = "";
                        state = 5;
                        continue decode;
                    case 5:
                        decoded[index] = value;
                        index = 7;
                        encoded = "";
                        state = 6;
                        continue decode;
                    case 6:
                        decoded[index] = value;
                        index = 8;
                        encoded = "";
                        state = 7;
                        continue decode;
                    case 7:
                        decoded[index] = value;
                        index = 9;
                        encoded = "";
                        state = 8;
                        continue decode;
                    case 8:
                        decoded[index] = value;
                        index = 10;
                        encoded = "";
                        state = 9;
                        continue decode;
                    case 9:
                        decoded[index] = value;
                        index = 11;
                        encoded = "";
                        state = 10;
                        continue decode;
                    case 10:
                        decoded[index] = value;
                        index = 12;
                        encoded = "";
                        state = 11;
                        continue decode;
                    case 11:
                        decoded[index] = value;
                        index = 13;
                        encoded = "";
                        state = 12;
                        continue decode;
                    case 12:
                        decoded[index] = value;
                        index = 14;
                        encoded = "";
                        state = 13;
                        continue decode;
                    case 13:
                        decoded[index] = value;
                        index = 15;
                        encoded = "";
                        state = 14;
                        continue decode;
                    case 14:
                        decoded[index] = value;
                        index = 16;
                        encoded = "";
                        state = 15;
                        continue decode;
                    case 15:
                        decoded[index] = value;
                        index = 17;
                        encoded = "";
                        state = 16;
                        continue decode;
                    case 16:
                        decoded[index] = value;
                        index = 18;
                        encoded = "";
                        state = 17;
                        continue decode;
                    case 17:
                        decoded[index] = value;
                        index = 19;
                        encoded = "";
                        state = 18;
                        continue decode;
                    case 18:
                        decoded[index] = value;
                        index = 20;
                        encoded = "";
                        state = 19;
                        continue decode;
                    case 19:
                        decoded[index] = value;
                        index = 21;
                        encoded = "";
                        state = 20;
                        continue decode;
                    case 20:
                        decoded[index] = value;
                        index = 22;
                        encoded = "";
                        state = 21;
                        continue decode;
                    case 21:
                        decoded[index] = value;
                        index = 23;
                        encoded = "";
                        state = 22;
                        continue decode;
                    case 22:
                        decoded[index] = value;
                        index = 24;
                        encoded = "";
                        state = 23;
                        continue decode;
                    case 23:
                        decoded[index] = value;
                        index = 25;
                        encoded = "";
                        state = 24;
                        continue decode;
                    case 24:
                        decoded[index] = value;
                        index = 26;
                        encoded = "";
                        state = 25;
                        continue decode;
                    case 25:
                        decoded[index] = value;
                        index = 27;
                        encoded = "";
                        state = 26;
                        continue decode;
                    case 26:
                        decoded[index] = value;
                        index = 28;
                        encoded = "";
                        state = 27;
                        continue decode;
                    case 27:
                        decoded[index] = value;
                        index = 29;
                        encoded = "";
                        state = 28;
                        continue decode;
                    case 28:
                        decoded[index] = value;
                        strings = decoded;
                        break decode;
                    default:
                        decoded[index] = value;
                        index = 1;
                        encoded = "";
                        state = 0;
                        continue decode;
                    }
                }
                done = 0;
            }
        }
    }
}
