/*
 * Static Android helpers for push-service code: device identity, network and power state, manifest
 * checks, launch and broadcast intents, and time-window tests. getDeviceId returns a stored id, or
 * builds one through generateDeviceId, which tries the telephony id, then a secure setting, then a
 * hashed MAC address, then getOrCreateUuid's preference or external-file value; each candidate is
 * checked by isValidDeviceId against excludedPrefixes. checkConfiguration inspects the manifest in
 * a fixed order and, when the push receiver is not declared, registers one at runtime through
 * registerPushReceiver; unregisterPushReceiver undoes that. The static initializer fills the
 * strings table and the permission lists before any method runs, and every method reads its
 * actions, keys and log text by index from that table. Wake locks are shared through the
 * WakeLockManager singleton, so acquireWakeLock must be paired with a later releaseWakeLock.
 */
package cn.jpush.android.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import cn.jpush.android.AppConstants;
import cn.jpush.android.api.InstrumentedActivity;
import cn.jpush.android.api.InstrumentedListActivity;
import cn.jpush.android.service.AlarmReceiver;
import cn.jpush.android.service.DownloadService;
import cn.jpush.android.service.PushReceiver;
import cn.jpush.android.service.PushService;
import cn.jpush.android.service.ServiceHelper;
import cn.jpush.android.service.ServiceInterface;
import cn.jpush.android.service.WakeLockManager;
import cn.jpush.android.storage.RichMessage;
import cn.jpush.android.ui.PushActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceUtils {
    /**
     * Table of 90 text constants built once by the static initializer; every method reads action
     * names, extra keys, preference keys and log text from it by fixed index, so moving an entry
     * changes behaviour wherever that index is used.
     */
    private static final String[] strings;
    /**
     * Ids that isValidDeviceId rejects, either by equality or by prefix; four entries come from
     * the static initializer, and addExcludedPrefix can append more at runtime.
     */
    private static List<String> excludedPrefixes;
    /**
     * Permissions that checkConfiguration requires; the first one not granted fails the check.
     * Each checkConfiguration call that reaches the permission step appends the app-specific
     * permission to this list, so the list grows by one entry per such call.
     */
    private static final ArrayList<String> requiredComponents;
    /**
     * Permissions whose absence only makes checkConfiguration log a warning; it still returns its
     * normal result.
     */
    private static final ArrayList<String> requiredPermissions;
    /**
     * Permissions whose absence makes checkConfiguration log a warning with an extra suffix; they
     * never affect its result.
     */
    private static final ArrayList<String> optionalPermissions;
    /**
     * Receiver created by registerPushReceiver the first time it is needed and reused after that;
     * unregisterPushReceiver unregisters it only when the manifest does not declare the receiver
     * class. The field is not cleared after unregistering.
     */
    private static PushReceiver pushReceiver;
    /**
     * File on external storage where getOrCreateUuid keeps the generated id. The path is fixed at
     * class load from the external storage directory at that moment plus a table suffix.
     */
    private static final String storagePath;

    /**
     * Multiplies by the display density and truncates toward zero. For example, 10 dip at density
     * 1.5 gives 15, and 3 dip at density 1.33 gives 3.99, which becomes 3.
     */
    public static int dipToPx(Context context, float dip) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (dip * metrics.density);
    }

    /**
     * Parses a six-byte header: two big-endian length bytes, a version byte, a code byte and two
     * big-endian sequence bytes. Only the code (0 to 255) is returned; the other fields feed the
     * log text. A null array or one shorter than 6 gives -1. For example, bytes 00 1A 01 13 00 05
     * give length 26, version 1, code 19 and sequence 5, so the method returns 19.
     */
    public static int getPacketCode(byte[] data) {
        int code;
        if (data != null && data.length >= 6) {
            int length = 0;
            for (int index = 0; index < 2; ++index) {
                // Shift-and-add builds an unsigned big-endian value; the mask stops sign
                // extension, so byte 0xFF counts as 255 rather than -1.
                length = (length << 8) + (data[index] & 255);
            }

            int version = data[2] & 255;
            code = data[3] & 255;

            int sequence = 0;
            for (int index = 0; index < 2; ++index) {
                sequence = (sequence << 8) + (data[index + 4] & 255);
            }

            new StringBuilder(strings[65])
                    .append(length).append(strings[64]).append(version).append(strings[66])
                    .append(code).append(strings[63]).append(sequence).toString();
            Logger.info();
        } else {
            code = -1;
        }
        return code;
    }

    /**
     * Builds an intent that carries the message and the flag under table keys. The host package is
     * added as a category, so only components that filter on that category match.
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it.
     */
    public static Intent createMessageIntent(Context context, RichMessage message, boolean enabled) {
        Intent intent = new Intent();
        intent.putExtra(strings[28], enabled);
        intent.putExtra(strings[26], message);
        intent.setAction(strings[27]);
        intent.addCategory(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Joins OS release and API level, model, a manifest metadata value, device, channel, the
     * caller's extra, an install-location flag and the screen size. The table separator follows
     * every field except the last. Release and API level are concatenated directly, so "4.4" and
     * 19 give "4.419".
     */
    public static String buildDeviceInfo(Context context, String extra) {
        String version = Build.VERSION.RELEASE + "" + Integer.toString(Build.VERSION.SDK_INT);
        String model = Build.MODEL;
        String metaData = ServiceHelper.getMetaData(context, strings[77], strings[83]);
        String device = Build.DEVICE;
        // An unset channel becomes a single space, so that field is not blank between separators.
        String channel = StringUtils.isEmpty(AppConstants.channel) ? " " : AppConstants.channel;
        StringBuilder builder = new StringBuilder()
                .append(version).append(strings[87]).append(model).append(strings[87])
                .append(metaData).append(strings[87]).append(device).append(strings[87]).append(channel)
                .append(strings[87]).append(extra).append(strings[87]);

        // The install flag is 1 only when the APK path starts with the strings[88] prefix. An
        // empty path, the strings[86] prefix or any other prefix gives 0.
        String sourceDir = context.getApplicationInfo().sourceDir;
        int installFlag;
        if (StringUtils.isEmpty(sourceDir)) {
            Logger.error();
            installFlag = 0;
        } else {
            new StringBuilder(strings[89]).append(sourceDir).toString();
            Logger.debug();
            if (sourceDir.startsWith(strings[88])) {
                installFlag = 1;
            } else if (sourceDir.startsWith(strings[86])) {
                installFlag = 0;
            } else {
                Logger.info();
                installFlag = 0;
            }
        }

        builder.append(installFlag == 0 ? 0 : 1).append(strings[87]);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // When display metrics are missing, a table placeholder replaces the size. Otherwise width
        // and height are appended with nothing between them, so 1080 by 1920 becomes "10801920".
        return builder.append(metrics == null ? strings[85] : metrics.widthPixels + "" + metrics.heightPixels)
                .toString();
    }

    /**
     * Broadcasts the message's id, title, content, extra and type to receivers in the host package
     * category. Receivers must hold the permission formed by putting the package name into the
     * strings[57] format. The local path is added only for local messages. After sending, status
     * 1018 is reported for the message id.
     */
    public static void sendMessageBroadcast(Context context, RichMessage message) {
        try {
            Intent intent = new Intent(strings[61]);
            intent.putExtra(strings[54], message.notificationId);
            intent.putExtra(strings[60], message.getDisplayTitle());
            intent.putExtra(strings[56], message.getDisplayContent());
            intent.putExtra(strings[59], message.extra);
            intent.putExtra(strings[55], message.msgType);
            if (message.isLocal()) {
                intent.putExtra(strings[58], message.localPath);
            }

            intent.addCategory(context.getPackageName());
            context.sendBroadcast(intent, String.format(strings[57], context.getPackageName()));
            new StringBuilder(strings[53])
                    .append(String.format(strings[57], context.getPackageName())).toString();
            Logger.info();
            // The report runs only when every earlier step succeeded. Any exception, including one
            // from a null message, jumps to the catch, which logs it and skips the report.
            ServiceInterface.reportStatus(message.msgId, 1018, context);
        } catch (Exception exception) {
            exception.getMessage();
            Logger.error();
        }

    }

    /**
     * A prefix added here also affects the next getDeviceId call. A stored id that now matches it
     * fails validation and is regenerated.
     */
    public static void addExcludedPrefix(String prefix) {
        excludedPrefixes.add(prefix);
    }

    /**
     * Compares the storage state with strings[0]. getOrCreateUuid uses the result to choose
     * between the preference-only path and the external-file path.
     */
    public static boolean isExternalStorageReady() {
        boolean ready = Environment.getExternalStorageState().equals(strings[0]);
        if (!ready) {
            Logger.debug();
        }

        return ready;
    }

    /**
     * Returns false when there is no active network, or when the active network exists but is not
     * connected.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(strings[9]);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * A null context throws. An empty package name only logs and returns false. Otherwise the
     * package's launch intent is preferred. When there is none and a class name is given, an
     * explicit intent with category strings[12] is built instead. True is returned only when
     * startActivity does not throw; an explicit class that cannot be started is caught and gives
     * false.
     */
    public static boolean launchApp(Context context, String packageName, String className) {
        boolean launched = false;
        if (context == null) {
            throw new IllegalArgumentException(strings[10]);
        }
        if (TextUtils.isEmpty(packageName)) {
            new StringBuilder(strings[11]).append(packageName).toString();
            Logger.warn();
        } else {
            Intent intent = getLaunchIntent(context, packageName);
            try {
                if (intent == null) {
                    if (TextUtils.isEmpty(className)) {
                        Logger.debug();
                        // No launch intent and no class name means there is nothing to start, so
                        // the result is false.
                        return launched;
                    }

                    intent = new Intent();
                    intent.setClassName(packageName, className);
                    intent.addCategory(strings[12]);
                }
                // setFlags replaces any flags the launch intent already carried with
                // FLAG_ACTIVITY_NEW_TASK alone, which a non-activity context needs.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                launched = true;
            } catch (Exception exception) {
                Logger.exception();
            }
        }

        return launched;
    }

    /**
     * True when any broadcast receiver matches the action together with the host-package category;
     * checkConfiguration uses it to confirm a receiver for strings[16].
     */
    public static boolean hasReceiverForAction(Context context, String action, boolean flag) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(action);
        intent.addCategory(context.getPackageName());
        List<ResolveInfo> receivers = packageManager.queryBroadcastReceivers(intent, 0);
        return !receivers.isEmpty();
    }

    /**
     * Puts version, model, metadata, device, channel, network type name and extra into JSON.
     * Unlike buildDeviceInfo, it has no install flag or screen size but adds the network type. A
     * JSONException is swallowed, and the keys put so far are still returned.
     */
    public static String buildDeviceInfoJson(Context context, String extra) {
        String version = Build.VERSION.RELEASE + "" + Integer.toString(Build.VERSION.SDK_INT);
        String model = Build.MODEL;
        String metaData = ServiceHelper.getMetaData(context, strings[77], strings[83]);
        String device = Build.DEVICE;
        String channel = StringUtils.isEmpty(AppConstants.channel) ? " " : AppConstants.channel;
        String networkType = getNetworkTypeName(context);
        JSONObject json = new JSONObject();

        try {
            json.put(strings[84], version);
            json.put(strings[81], model);
            json.put(strings[83], metaData);
            json.put(strings[79], device);
            json.put(strings[82], channel);
            json.put(strings[80], networkType);
            json.put(strings[78], extra);
        } catch (JSONException exception) {
        }

        return json.toString();
    }

    /**
     * Digests with the algorithm named by strings[6] and returns the bytes as lowercase hex. Any
     * exception gives an empty string, which isValidDeviceId then rejects.
     */
    private static String hashString(String value) {
        String hash;

        try {
            MessageDigest digest = MessageDigest.getInstance(strings[6]);
            char[] chars = value.toCharArray();
            byte[] bytes = new byte[chars.length];

            for (int index = 0; index < chars.length; ++index) {
                bytes[index] = (byte) chars[index];
            }

            byte[] digested = digest.digest(bytes);
            StringBuffer buffer = new StringBuffer();

            for (int index = 0; index < digested.length; ++index) {
                // The mask maps a signed byte into 0..255, so byte -1 becomes 255 and prints "ff"
                // instead of "ffffffff". Values below 16 print one digit, so 10 gives "a".
                int current = digested[index] & 255;
                if (current < 16) {
                    buffer.append("");
                }

                buffer.append(Integer.toHexString(current));
            }

            hash = buffer.toString();
        } catch (Exception exception) {
            Logger.debug();
            hash = "";
        }

        return hash;
    }

    public static short getStoredShort(Context context) {
        return Prefs.readShort(context);
    }

    /**
     * Releases the lock stored in WakeLockManager only while it is held, so a call without an
     * earlier acquireWakeLock, or a second call, does nothing. The lock object stays stored in the
     * manager.
     */
    public static void releaseWakeLock() {
        PowerManager.WakeLock wakeLock = WakeLockManager.getInstance().getWakeLock();
        if (wakeLock != null) {
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }

            Logger.debug();
        }

    }

    /**
     * Limits the query to the host package and then matches the receiver class name exactly. It
     * returns true when that class is registered for the action.
     */
    private static boolean isReceiverRegisteredForAction(Context context, String className, String action) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        List<ResolveInfo> receivers = packageManager.queryBroadcastReceivers(intent, 0);

        for (ResolveInfo info : receivers) {
            ActivityInfo activityInfo = info.activityInfo;
            if (activityInfo != null && activityInfo.name.equals(className)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Looks for a service in any installed package that handles the action; no package or category
     * limit is applied.
     */
    private static boolean hasServiceForAction(Context context, String action, boolean flag) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(action);
        List<ResolveInfo> services = packageManager.queryIntentServices(intent, 0);
        return !services.isEmpty();
    }

    /**
     * Uses strings[8] when there is no active network or its type name is null. Otherwise the
     * subtype is appended directly, so "MOBILE" and "LTE" give "MOBILELTE".
     */
    public static String getNetworkTypeName(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(strings[9]);
        NetworkInfo info = manager.getActiveNetworkInfo();
        String typeName;
        if (info == null) {
            typeName = strings[8];
        } else {
            typeName = info.getTypeName();
            String subtypeName = info.getSubtypeName();
            if (typeName == null) {
                typeName = strings[8];
            } else if (subtypeName != null) {
                typeName = typeName + "" + subtypeName;
            }
        }

        return typeName;
    }

    /**
     * Checks whether the host package was granted the permission. A null context or an empty name
     * throws IllegalArgumentException rather than returning false.
     */
    public static boolean hasPermission(Context context, String permission) {
        if (context != null && !TextUtils.isEmpty(permission)) {
            PackageManager packageManager = context.getPackageManager();
            return packageManager.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        } else {
            throw new IllegalArgumentException(strings[52]);
        }
    }

    /**
     * An id must have at least 10 characters and must not equal or start with any excluded value.
     * For example, a 9-character id fails, and a long id starting with an excluded value also
     * fails.
     */
    private static boolean isValidDeviceId(String deviceId) {
        if (!StringUtils.isEmpty(deviceId) && deviceId.length() >= 10) {
            for (int index = 0; index < excludedPrefixes.size(); ++index) {
                if (deviceId.equals(excludedPrefixes.get(index)) || deviceId.startsWith(excludedPrefixes.get(index))) {
                    return false;
                }
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns an empty string without an active network; otherwise the type name is upper-cased
     * with the default locale.
     */
    public static String getNetworkTypeUpperCase(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(strings[9]);
        NetworkInfo info = manager.getActiveNetworkInfo();
        String typeName;
        if (info == null) {
            typeName = "";
        } else {
            typeName = info.getTypeName().toUpperCase(Locale.getDefault());
        }

        return typeName;
    }

    /**
     * Asks the package manager for the receiver component in the host package;
     * NameNotFoundException means it is not declared.
     */
    public static boolean isReceiverDeclared(Context context, String className) {
        PackageManager packageManager = context.getPackageManager();
        ComponentName component = new ComponentName(context.getPackageName(), className);

        try {
            packageManager.getReceiverInfo(component, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException exception) {
            return false;
        }
    }

    /**
     * Resolves the activity for action strings[62] and category strings[12] inside the host
     * package and returns silently when nothing resolves. Otherwise it targets that class
     * explicitly and starts it in a new task.
     */
    public static void startLauncherActivity(Context context) {
        Intent intent = new Intent(strings[62]);
        String packageName = context.getPackageName();
        intent.setPackage(packageName);
        if (!StringUtils.isEmpty(null)) {
            intent.putExtra(strings[55], (String) null);
        }

        intent.addCategory(strings[12]);
        PackageManager packageManager = context.getPackageManager();
        ResolveInfo info = packageManager.resolveActivity(intent, 0);
        if (info == null) {
            return;
        }
        new StringBuilder(strings[72])
                .append(info.activityInfo.name).toString();
        Logger.info();
        intent.setClassName(packageName, info.activityInfo.name);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Views the file with MIME type strings[2]. Exceptions from startActivity, such as no activity
     * handling the type, are not caught here.
     */
    public static void openFile(Context context, String path) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(strings[1]);
        intent.setDataAndType(Uri.fromFile(new File(path)), strings[2]);
        context.startActivity(intent);
    }

    /**
     * Reads the screen state from the PowerManager system service.
     */
    public static boolean isScreenOn(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(strings[7]);
        return powerManager.isScreenOn();
    }

    /**
     * getApplicationInfo throws NameNotFoundException for a package that is not installed, which
     * becomes false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            PackageManager packageManager = context.getPackageManager();
            packageManager.getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException exception) {
            return false;
        }
    }

    // Reads a value from a sticky broadcast, but only when its state extra is 2 or 5
    public static int getStickyIntValue(Context context) {
        // Registering a null receiver only returns the current sticky intent without keeping a
        // registration. If no such broadcast exists, the returned intent is null and the next line
        // throws NullPointerException.
        IntentFilter filter = new IntentFilter(strings[5]);
        Intent intent = context.registerReceiver(null, filter);
        int state = intent.getIntExtra(strings[4], -1);
        // A state of 2 or 5 returns the strings[3] extra; for example, state 3 returns -1. A
        // missing extra also yields -1 through the defaults.
        boolean active = state == 2 || state == 5;
        return active ? intent.getIntExtra(strings[3], -1) : -1;
    }

    /**
     * Checks whether the permission is defined anywhere on the device, not whether it is granted.
     * A null context or an empty name throws.
     */
    private static boolean isPermissionDefined(Context context, String permission) {
        if (context != null && !TextUtils.isEmpty(permission)) {
            PackageManager packageManager = context.getPackageManager();

            try {
                packageManager.getPermissionInfo(permission, PackageManager.GET_META_DATA);
                return true;
            } catch (PackageManager.NameNotFoundException exception) {
                return false;
            }
        } else {
            throw new IllegalArgumentException(strings[52]);
        }
    }

    /**
     * The id is kept in Prefs under strings[25]. It is regenerated and stored back when it is
     * missing or fails validation, so repeated calls return the same value until it becomes
     * invalid.
     */
    public static String getDeviceId(Context context) {
        String deviceId = Prefs.getString(context, strings[25], "");
        if (StringUtils.isEmpty(deviceId) || !isValidDeviceId(deviceId)) {
            deviceId = generateDeviceId(context);
            Prefs.putString(context, strings[25], deviceId);
        }

        return deviceId;
    }

    /**
     * Same manifest lookup as isReceiverDeclared, but for a service component in the host package.
     */
    private static boolean isServiceDeclared(Context context, String className) {
        PackageManager packageManager = context.getPackageManager();
        ComponentName component = new ComponentName(context.getPackageName(), className);

        try {
            packageManager.getServiceInfo(component, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException exception) {
            return false;
        }
    }

    /**
     * A new partial wake lock is created on each call, but it is stored only when the manager has
     * no lock or its lock is not held; otherwise the new one is dropped. The stored lock is then
     * acquired with no timeout if not already held, so it stays held until releaseWakeLock runs.
     */
    public static void acquireWakeLock(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(strings[7]);
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.ON_AFTER_RELEASE | PowerManager.PARTIAL_WAKE_LOCK, strings[47]);
        if (WakeLockManager.getInstance().getWakeLock() == null || !WakeLockManager.getInstance().getWakeLock().isHeld()) {
            WakeLockManager.getInstance().setWakeLock(wakeLock);
        }
        if (!WakeLockManager.getInstance().getWakeLock().isHeld()) {
            WakeLockManager.getInstance().getWakeLock().acquire();
        }

        Logger.debug();
    }

    /**
     * Same manifest lookup, for an activity component in the host package.
     */
    private static boolean isActivityDeclared(Context context, String className) {
        PackageManager packageManager = context.getPackageManager();
        ComponentName component = new ComponentName(context.getPackageName(), className);

        try {
            packageManager.getActivityInfo(component, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException exception) {
            return false;
        }
    }

    /**
     * getPackageInfo serves as an existence check. A missing package gives null through the caught
     * exception, and an installed package without a launcher entry also gives null from
     * getLaunchIntentForPackage.
     */
    private static Intent getLaunchIntent(Context context, String packageName) {
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager.getPackageInfo(packageName, PackageManager.GET_GIDS) != null) {
                return packageManager.getLaunchIntentForPackage(packageName);
            }
        } catch (PackageManager.NameNotFoundException exception) {
        }
        return null;
    }

    // Stored schedule: a list of week days and an hour range
    public static boolean isInScheduledTime(Context context) {
        // No value under strings[49] gives false. An empty schedule under strings[50] gives true,
        // meaning no time limit. Otherwise the value is split into a day part and an hour part,
        // and the hour part is split by strings[48] into inclusive start and end hours.
        try {
            String value = Prefs.getString(context, strings[49], "");
            if (value.equals("")) {
                Logger.info();
                return false;
            } else {
                value = Prefs.getString(context, strings[50], "");
                if (StringUtils.isEmpty(value)) {
                    Logger.info();
                    return true;
                } else {
                    new StringBuilder(strings[51])
                            .append(value).toString();
                    Logger.info();
                    String[] parts = value.split("");
                    String days = parts[0];
                    String[] hours = parts[1].split(strings[48]);
                    Calendar calendar = Calendar.getInstance();
                    int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
                    int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
                    char[] dayChars = days.toCharArray();

                    for (char day : dayChars) {
                        // Calendar numbers Sunday as 1, so a day digit d matches when d + 1 equals
                        // the current day: 0 is Sunday and 6 is Saturday. With hours 8 and 22, any
                        // time from 8:00 to 22:59 on a listed day matches.
                        if (dayOfWeek == Integer.valueOf(String.valueOf(day)).intValue() + 1) {
                            int startHour = Integer.valueOf(hours[0]);
                            int endHour = Integer.valueOf(hours[1]);
                            if (hourOfDay >= startHour && hourOfDay <= endHour) {
                                return true;
                            }
                        }
                    }

                    return false;
                }
            }
        } catch (Exception exception) {
            // Any parse failure, such as a non-digit day or a missing hour part, is treated as
            // inside the schedule.
            return true;
        }
    }

    /**
     * Reads a JSON period with start and end hour and minute. An empty value, a parse error, a
     * missing field (-1) or an out-of-range value gives false. Three cases follow: same-day,
     * single-hour and past-midnight.
     */
    public static boolean isInConfiguredPeriod(Context context) {
        String value = Prefs.getString(context, strings[68], "");
        if (TextUtils.isEmpty(value)) {
            return false;
        } else {
            try {
                JSONObject json = new JSONObject(value);
                int startHour = json.optInt(strings[70], -1);
                int startMinute = json.optInt(strings[67], -1);
                int endHour = json.optInt(strings[69], -1);
                int endMinute = json.optInt(strings[71], -1);
                if (startHour >= 0 && startMinute >= 0 && endHour >= 0 && endMinute >= 0 && startMinute <= 59 && endMinute <= 59 && endHour <= 23 && startHour <= 23) {
                    Calendar calendar = Calendar.getInstance();
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                    int minute = calendar.get(Calendar.MINUTE);
                    // Same-day window, for example 9:30 to 17:15: 12:00 is inside, 9:20 is
                    // outside, 17:15 is inside and 17:16 is outside.
                    if (startHour < endHour) {
                        return hour > startHour && hour < endHour || hour == startHour && minute >= startMinute || hour == endHour && minute <= endMinute;
                    } else if (startHour == endHour) {
                        // When both hours are equal, only minutes within that hour count. For
                        // 10:10 to 10:50, 10:30 is inside; for 10:50 to 10:10, no time matches.
                        return hour == startHour && minute >= startMinute && minute <= endMinute;
                    } else {
                        // Window crossing midnight, for example 22:30 to 6:15: 23:10 and 3:00 are
                        // inside, 22:40 and 6:10 are inside, and 12:00 is outside.
                        return startHour > endHour ? hour > startHour && hour <= 23 || hour >= 0 && hour < endHour || hour == startHour && minute >= startMinute || hour == endHour && minute <= endMinute : false;
                    }
                } else {
                    return false;
                }
            } catch (JSONException exception) {
                return false;
            }
        }
    }

    /**
     * Checks the manifest as a chain in which the first failure stops the remaining checks. After
     * that, it checks the app key and, outside debug mode, whether the launcher activity is
     * instrumented. It returns true only when the chain did not fail and the app key is set; a
     * launcher that is not instrumented only logs a warning.
     */
    public static boolean checkConfiguration(Context context) {
        boolean result = true;
        boolean valid = true;
        Logger.debug(strings[31], strings[40]);
        if (!isServiceDeclared(context, PushService.class.getCanonicalName())) {
            Logger.error(strings[31], new StringBuilder(strings[37])
                    .append(PushService.class.getCanonicalName()).toString());
            valid = false;
        } else if (!hasServiceForAction(context, strings[43], false)) {
            Logger.error(strings[31], strings[36]);
            valid = false;
        } else if (!hasServiceForAction(context, strings[44], false)) {
            Logger.error(strings[31], strings[39]);
            valid = false;
        } else {
            isServiceDeclared(context, DownloadService.class.getCanonicalName());
            if (isReceiverDeclared(context, PushReceiver.class.getCanonicalName())) {
                // Registering the push receiver for strings[33] only produces a warning.
                if (isReceiverRegisteredForAction(context, PushReceiver.class.getCanonicalName(), strings[33])) {
                    Logger.warn(strings[31], strings[30]);
                }

                if (!hasReceiverForAction(context, strings[16], true)) {
                    Logger.error(strings[31], strings[32]);
                    valid = false;
                } else if (!isReceiverDeclared(context, AlarmReceiver.class.getCanonicalName())) {
                    Logger.error(strings[31], new StringBuilder(strings[35])
                            .append(AlarmReceiver.class.getCanonicalName()).toString());
                    valid = false;
                } else {
                    isActivityDeclared(context, PushActivity.class.getCanonicalName());
                    PackageManager packageManager = context.getPackageManager();
                    Intent intent = new Intent(strings[27]);
                    intent.addCategory(context.getPackageName());
                    packageManager.queryIntentActivities(intent, 0).isEmpty();

                    // The app-specific permission is the package name plus a table suffix. It must
                    // be defined on the device before the granted-permission checks run.
                    String permission = context.getPackageName() + strings[38];
                    if (!isPermissionDefined(context, permission)) {
                        Logger.error(strings[31], new StringBuilder(strings[29])
                                .append(permission).toString());
                        valid = false;
                    } else {
                        requiredComponents.add(permission);
                        String missing = null;
                        // Stops at the first required permission that is not granted, and only
                        // that one is logged.
                        for (String name : requiredComponents) {
                            if (!hasPermission(context.getApplicationContext(), name)) {
                                missing = name;
                                break;
                            }
                        }

                        if (missing != null) {
                            Logger.error(strings[31], new StringBuilder(strings[34]).append(missing).toString());
                            valid = false;
                        } else {
                            // The remaining two lists only log warnings; they never clear valid.
                            for (String name : requiredPermissions) {
                                if (!hasPermission(context.getApplicationContext(), name)) {
                                    Logger.warn(strings[31], new StringBuilder(strings[45])
                                            .append(name).toString());
                                }
                            }

                            for (String name : optionalPermissions) {
                                if (!hasPermission(context.getApplicationContext(), name)) {
                                    Logger.warn(strings[31], new StringBuilder(strings[45])
                                            .append(name).append(strings[42]).toString());
                                }
                            }
                        }
                    }
                }
            } else {
                Logger.error(strings[31], new StringBuilder(strings[35])
                        .append(PushReceiver.class.getCanonicalName()).toString());
                // When the push receiver is not declared, a runtime registration is used instead.
                // valid is not cleared in this branch, so the check can still pass.
                registerPushReceiver(context);
            }
        }

        boolean hasAppKey;
        if (!StringUtils.isEmpty(AppConstants.appKey)) {
            hasAppKey = true;
        } else {
            Logger.warn(strings[31], strings[41]);
            hasAppKey = false;
        }

        // Skipped in debug mode; a launcher activity that is not instrumented only warns.
        if (!AppConstants.debugMode && !isLauncherInstrumented(context)) {
            Logger.warn(strings[31], strings[46]);
        }

        // result is never changed from true, so the return value equals hasAppKey && valid.
        return !hasAppKey || !valid ? false : result;
    }

    /**
     * Acts only when a runtime receiver exists and the manifest does not declare one. Exceptions,
     * such as unregistering a receiver this context never registered, are logged and swallowed.
     */
    public static void unregisterPushReceiver(Context context) {
        if (pushReceiver != null && !isReceiverDeclared(context, PushReceiver.class.getCanonicalName())) {
            try {
                context.unregisterReceiver(pushReceiver);
            } catch (Exception exception) {
                exception.getMessage();
                Logger.error();
            }
        }

    }

    /**
     * Hashes the Wi-Fi MAC address joined with the model. It returns null when the address is
     * empty or unavailable, or when any exception occurs.
     */
    private static String getMacBasedId(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(strings[14]);
            String macAddress = wifiManager.getConnectionInfo().getMacAddress();
            if (macAddress != null && !macAddress.equals("")) {
                new StringBuilder(strings[13]).append(macAddress).toString();
                Logger.info();
                return hashString(macAddress + Build.MODEL);
            } else {
                return null;
            }
        } catch (Exception exception) {
            Logger.trace();
            return null;
        }
    }

    /**
     * Tries, in order, the telephony id (only when the strings[75] permission is granted), the
     * secure setting strings[74], the MAC hash and then getOrCreateUuid, stopping at the first
     * valid one. The secure setting is also rejected when, in lower case, it equals strings[73].
     * Any exception jumps straight to getOrCreateUuid.
     */
    private static String generateDeviceId(Context context) {
        String deviceId = "";

        try {
            if (hasPermission(context, strings[75])) {
                deviceId = ((TelephonyManager) context.getSystemService(strings[76])).getDeviceId();
            }

            if (!isValidDeviceId(deviceId)) {
                String androidId = Settings.Secure.getString(context.getContentResolver(), strings[74]);
                if (!StringUtils.isEmpty(androidId) && isValidDeviceId(androidId) && !strings[73].equals(androidId.toLowerCase(Locale.getDefault()))) {
                    deviceId = androidId;
                } else {
                    deviceId = getMacBasedId(context);
                    if (StringUtils.isEmpty(deviceId) || !isValidDeviceId(deviceId)) {
                        deviceId = getOrCreateUuid(context);
                        // A null result from the last fallback becomes an empty string;
                        // getDeviceId stores it, and it then fails validation on the next call.
                        if (deviceId == null) {
                            deviceId = "";
                        }
                    }
                }
            }
        } catch (Exception exception) {
            Logger.trace();
            deviceId = getOrCreateUuid(context);
        }

        return deviceId;
    }

    /**
     * First reads key strings[23] from private preferences strings[24]. If that is empty and
     * external storage is not ready, a random UUID is committed there. If storage is ready, the
     * Prefs key strings[21] is tried, then the first line of the storagePath file, and only then a
     * new id, which is saved to Prefs and to the file.
     */
    private static String getOrCreateUuid(Context context) {
        Logger.debug();
        String uuid = context.getSharedPreferences(strings[24], Context.MODE_PRIVATE).getString(strings[23], null);
        if (StringUtils.isEmpty(uuid)) {
            if (!isExternalStorageReady()) {
                SharedPreferences preferences = context.getSharedPreferences(strings[24], Context.MODE_PRIVATE);
                uuid = preferences.getString(strings[23], null);
                if (uuid == null) {
                    uuid = UUID.randomUUID().toString();
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString(strings[23], uuid);
                    editor.commit();
                }
            } else {
                uuid = Prefs.getString(context, strings[21], null);
                if (uuid == null) {
                    File file = new File(storagePath);
                    if (file.exists()) {
                        try {
                            ArrayList<String> lines = FileListReader.readLines(new FileInputStream(file));
                            // An empty file falls through to generating a new id.
                            if (lines.size() > 0) {
                                uuid = lines.get(0);
                                // A value read from the file is copied into Prefs, so later calls
                                // skip the file read.
                                Prefs.putString(context, strings[21], uuid);
                                new StringBuilder(strings[22]).append(uuid).toString();
                                Logger.info();
                                return uuid;
                            }
                        } catch (FileNotFoundException exception) {
                        }
                    }

                    // The UUID is name-based on the current milliseconds as text, so two calls in
                    // the same millisecond produce the same id.
                    uuid = StringUtils.normalize(UUID.nameUUIDFromBytes(("" + System.currentTimeMillis()).getBytes()).toString());
                    Prefs.putString(context, strings[21], uuid);

                    try {
                        // If the file cannot be created, the id already saved in Prefs is returned
                        // without a file copy.
                        file.createNewFile();
                    } catch (IOException exception) {
                        Logger.trace();
                        return uuid;
                    }

                    FileOutputStream stream = null;

                    // Write failures are only logged; the id is still returned and the stream is
                    // closed in the finally block.
                    try {
                        stream = new FileOutputStream(file);
                        stream.write(uuid.getBytes());
                        stream.flush();
                        Logger.info();
                    } catch (IOException exception) {
                        Logger.trace();
                    } finally {
                        if (stream != null) {
                            try {
                                stream.close();
                            } catch (IOException exception) {
                            }
                        }

                    }
                }
            }
        }

        return uuid;
    }

    /**
     * Resolves the launcher activity of the host package, loads its class by name and checks
     * whether it extends either instrumented base class. Any failure, including no resolvable
     * activity or a class that cannot be loaded, gives false.
     */
    private static boolean isLauncherInstrumented(Context context) {
        boolean instrumented = false;

        try {
            Intent intent = new Intent(strings[62]);
            intent.setPackage(context.getPackageName());
            intent.addCategory(strings[12]);
            PackageManager packageManager = context.getPackageManager();
            ActivityInfo activityInfo = packageManager.resolveActivity(intent, 0).activityInfo;
            if (activityInfo != null) {
                Class<?> activityClass = Class.forName(activityInfo.name);
                if (activityClass != null && (InstrumentedActivity.class.isAssignableFrom(activityClass)
                        || InstrumentedListActivity.class.isAssignableFrom(activityClass))) {
                    instrumented = true;
                }
            }
        } catch (Exception exception) {
        }

        return instrumented;
    }

    /**
     * Reuses one receiver instance and registers it with five filters. The last three are
     * registered inside a try that swallows failures: two with data scheme strings[17], and one
     * for strings[16] with the highest priority and the host-package category, matching what
     * hasReceiverForAction checks. Calling this again registers the same instance again.
     */
    private static void registerPushReceiver(Context context) {
        Logger.info();
        if (pushReceiver == null) {
            pushReceiver = new PushReceiver();
        }

        context.registerReceiver(pushReceiver, new IntentFilter(strings[20]));
        context.registerReceiver(pushReceiver, new IntentFilter(strings[19]));

        try {
            IntentFilter firstFilter = new IntentFilter(strings[18]);
            firstFilter.addDataScheme(strings[17]);
            IntentFilter secondFilter = new IntentFilter(strings[15]);
            secondFilter.addDataScheme(strings[17]);
            IntentFilter messageFilter = new IntentFilter(strings[16]);
            messageFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
            messageFilter.addCategory(context.getPackageName());
            context.registerReceiver(pushReceiver, firstFilter);
            context.registerReceiver(pushReceiver, secondFilter);
            context.registerReceiver(pushReceiver, messageFilter);
        } catch (Exception exception) {
        }

    }

    // XOR every character with a five-value rolling key
    private static String decodeChars(char[] array) {
        // Each position uses the key for its index modulo 5, so position 5 reuses the key of
        // position 0. XOR undoes itself, so applying the same key twice restores the input. The
        // array is changed in place.
        int length = array.length;
        int index = 0;

        while (length > index) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 98;
                    break;
                case 1:
                    key = 120;
                    break;
                case 2:
                    key = 74;
                    break;
                case 3:
                    key = 84;
                    break;
                default:
                    key = 9;
                    break;
            }
            array[index] = (char) (key ^ array[index]);
            ++index;
        }

        // intern() returns the canonical String instance for equal contents.
        return new String(array).intern();
    }

    /**
     * Arrays of any length other than 1 are returned unchanged. A single character is first XORed
     * with 9 and then passed to decodeChars. The loop body runs once, because every path leaves it
     * on the first pass.
     */
    private static char[] decodeString(String name) {
        char[] array = name.toCharArray();
        int length;

        do {
            length = array.length;
            if (length != 1) {
                return array;
            }
        } while (length == 0);

        array[0] = (char) (array[0] ^ 9);
        return array;
    }


    static {
        // Every table entry must be filled here before any method runs, because methods index the
        // table directly; adding an entry means growing the array and keeping the index positions.
        String[] array = new String[90];

        array[0] = decodeChars(decodeString(""));
        array[1] = decodeChars(decodeString(""));
        array[2] = decodeChars(decodeString(""));
        array[3] = decodeChars(decodeString(""));
        array[4] = decodeChars(decodeString(""));
        array[5] = decodeChars(decodeString(""));
        array[6] = decodeChars(decodeString(""));
        array[7] = decodeChars(decodeString(""));
        array[8] = decodeChars(decodeString(""));
        array[9] = decodeChars(decodeString(""));
        array[10] = decodeChars(decodeString(""));
        array[11] = decodeChars(decodeString(""));
        array[12] = decodeChars(decodeString(""));
        array[13] = decodeChars(decodeString(""));
        array[14] = decodeChars(decodeString(""));
        array[15] = decodeChars(decodeString(""));
        array[16] = decodeChars(decodeString(""));
        array[17] = decodeChars(decodeString(""));
        array[18] = decodeChars(decodeString(""));
        array[19] = decodeChars(decodeString(""));
        array[20] = decodeChars(decodeString(""));
        array[21] = decodeChars(decodeString(""));
        array[22] = decodeChars(decodeString(""));
        array[23] = decodeChars(decodeString(""));
        array[24] = decodeChars(decodeString(""));
        array[25] = decodeChars(decodeString(""));
        array[26] = decodeChars(decodeString(""));
        array[27] = decodeChars(decodeString(""));
        array[28] = decodeChars(decodeString(""));
        array[29] = decodeChars(decodeString(""));
        array[30] = decodeChars(decodeString(""));
        array[31] = decodeChars(decodeString(""));
        array[32] = decodeChars(decodeString(""));
        array[33] = decodeChars(decodeString(""));
        array[34] = decodeChars(decodeString(""));
        array[35] = decodeChars(decodeString(""));
        array[36] = decodeChars(decodeString(""));
        array[37] = decodeChars(decodeString(""));
        array[38] = decodeChars(decodeString(""));
        array[39] = decodeChars(decodeString(""));
        array[40] = decodeChars(decodeString(""));
        array[41] = decodeChars(decodeString(""));
        array[42] = decodeChars(decodeString(""));
        array[43] = decodeChars(decodeString(""));
        array[44] = decodeChars(decodeString(""));
        array[45] = decodeChars(decodeString(""));
        array[46] = decodeChars(decodeString(""));
        array[47] = decodeChars(decodeString(""));
        array[48] = decodeChars(decodeString(""));
        array[49] = decodeChars(decodeString(""));
        array[50] = decodeChars(decodeString(""));
        array[51] = decodeChars(decodeString(""));
        array[52] = decodeChars(decodeString(""));
        array[53] = decodeChars(decodeString(""));
        array[54] = decodeChars(decodeString(""));
        array[55] = decodeChars(decodeString(""));
        array[56] = decodeChars(decodeString(""));
        array[57] = decodeChars(decodeString(""));
        array[58] = decodeChars(decodeString(""));
        array[59] = decodeChars(decodeString(""));
        array[60] = decodeChars(decodeString(""));
        array[61] = decodeChars(decodeString(""));
        array[62] = decodeChars(decodeString(""));
        array[63] = decodeChars(decodeString(""));
        array[64] = decodeChars(decodeString(""));
        array[65] = decodeChars(decodeString(""));
        array[66] = decodeChars(decodeString(""));
        array[67] = decodeChars(decodeString(""));
        array[68] = decodeChars(decodeString(""));
        array[69] = decodeChars(decodeString(""));
        array[70] = decodeChars(decodeString(""));
        array[71] = decodeChars(decodeString(""));
        array[72] = decodeChars(decodeString(""));
        array[73] = decodeChars(decodeString(""));
        array[74] = decodeChars(decodeString(""));
        array[75] = decodeChars(decodeString(""));
        array[76] = decodeChars(decodeString(""));
        array[77] = decodeChars(decodeString(""));
        array[78] = decodeChars(decodeString(""));
        array[79] = decodeChars(decodeString(""));
        array[80] = decodeChars(decodeString(""));
        array[81] = decodeChars(decodeString(""));
        array[82] = decodeChars(decodeString(""));
        array[83] = decodeChars(decodeString(""));
        array[84] = decodeChars(decodeString(""));
        array[85] = decodeChars(decodeString(""));
        array[86] = decodeChars(decodeString(""));
        array[87] = decodeChars(decodeString(""));
        array[88] = decodeChars(decodeString(""));
        array[89] = decodeChars(decodeString(""));
        strings = array;

        // Rebuilt once at class load; runtime additions come only through addExcludedPrefix.
        excludedPrefixes = new ArrayList<>();
        excludedPrefixes.add(decodeChars(decodeString("")));
        excludedPrefixes.add(decodeChars(decodeString("")));
        excludedPrefixes.add(decodeChars(decodeString("")));
        excludedPrefixes.add(decodeChars(decodeString("")));

        // Evaluated at class load, so a later change of the external storage directory does not
        // change this path.
        storagePath = Environment.getExternalStorageDirectory().getPath() + decodeChars(decodeString(""));
        requiredComponents = new ArrayList<>();
        requiredPermissions = new ArrayList<>();

        // Five base entries; checkConfiguration adds the app-specific permission at runtime.
        requiredComponents.add(decodeChars(decodeString("")));
        requiredComponents.add(decodeChars(decodeString("")));
        requiredComponents.add(decodeChars(decodeString("")));
        requiredComponents.add(decodeChars(decodeString("")));
        requiredComponents.add(decodeChars(decodeString("")));

        requiredPermissions.add(decodeChars(decodeString("")));

        optionalPermissions = new ArrayList<>();
        // Four optional permissions, reported with the extra warning suffix when not granted.
        optionalPermissions.add(decodeChars(decodeString("")));
        optionalPermissions.add(decodeChars(decodeString("")));
        optionalPermissions.add(decodeChars(decodeString("")));
        optionalPermissions.add(decodeChars(decodeString("")));
    }
}
