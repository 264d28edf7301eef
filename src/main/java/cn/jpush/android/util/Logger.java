/*
 * Writes push-service messages to the Android log, gated by two fields of PushService:
 * reportEnabled must be true and the message level must reach logLevel. Each tagged method logs
 * under the fixed tag strings[0], with the caller's tag and message joined by strings[1]. The
 * no-argument methods have empty bodies, so calls to them, such as those in the download and file
 * helpers, do nothing.
 */
package cn.jpush.android.util;

import android.util.Log;

import cn.jpush.android.service.PushService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public final class Logger
{
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat();
    private static ArrayList<String> entries = new ArrayList<String>();
    private static boolean ready = false;
    private static boolean busy = false;

    public static void pause()
    {
    }

    public static void resume()
    {
    }

    public static void dump()
    {
    }

    public static void flush()
    {
    }

    public static void trim()
    {
    }

    public static void rotate()
    {
    }

    public static void reset()
    {
    }

    public static void release()
    {
    }

    public static void close()
    {
    }

    public static void verbose()
    {
    }

    public static void debug()
    {
    }

    public static void info()
    {
    }

    public static void warn()
    {
    }

    public static void error()
    {
    }

    public static void exception()
    {
    }

    public static void ioError()
    {
    }

    public static void trace()
    {
    }

    /**
     * Android's priority constants rise from VERBOSE (2) to ERROR (6), so a logLevel of Log.INFO
     * (4) passes info, warn and error and drops verbose and debug.
     */
    private static boolean isLoggable(int level)
    {
        return level >= PushService.logLevel;
    }

    public static void verbose(String tag, String message)
    {
        // reportEnabled is checked first, so when it is false no level comparison or string
        // concatenation happens.
        if ((PushService.reportEnabled) && (isLoggable(Log.VERBOSE)))
            Log.v(strings[0], tag + strings[1] + message);
    }

    public static void debug(String tag, String message)
    {
        if ((PushService.reportEnabled) && (isLoggable(Log.DEBUG)))
            Log.d(strings[0], tag + strings[1] + message);
    }

    public static void info(String tag, String message)
    {
        if ((PushService.reportEnabled) && (isLoggable(Log.INFO)))
            Log.i(strings[0], tag + strings[1] + message);
    }

    public static void warn(String tag, String message)
    {
        if ((PushService.reportEnabled) && (isLoggable(Log.WARN)))
            Log.w(strings[0], tag + strings[1] + message);
    }

    /**
     * Passes the throwable to Log.w so its stack trace is logged after the message, under the same
     * gating as warn.
     */
    public static void warnWithThrowable(String tag, String message, Throwable throwable)
    {
        if ((PushService.reportEnabled) && (isLoggable(Log.WARN)))
            Log.w(strings[0], tag + strings[1] + message, throwable);
    }

    public static void error(String tag, String message)
    {
        if ((PushService.reportEnabled) && (isLoggable(Log.ERROR)))
            Log.e(strings[0], tag + strings[1] + message);
    }

    public static void errorWithThrowable(String tag, String message, Throwable throwable)
    {
        if ((PushService.reportEnabled) && (isLoggable(Log.ERROR)))
            Log.e(strings[0], tag + strings[1] + message, throwable);
    }

    /**
     * Index 0 is the Android log tag and index 1 the separator placed between the caller's tag and
     * message.
     */
    private static final String[] strings;

    static
    {
        strings = new String[] {
                decode(""),
                decode("")
        };
    }

    // Reverses the XOR scrambling applied to the string table
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 54;
                    break;
                case 1:
                    key = 81;
                    break;
                case 2:
                    key = 33;
                    break;
                case 3:
                    key = 76;
                    break;
                default:
                    key = 103;
                    break;
            }
            // The key depends on position modulo 5, so the sixth character (index 5) reuses the
            // index 0 key, 54.
            chars[i] = (char) (key ^ chars[i]);
        }
        return new String(chars).intern();
    }
}
