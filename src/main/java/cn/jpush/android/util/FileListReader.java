/*
 * Static helpers for small local files: reading a stream into trimmed, non-blank lines, deleting a
 * directory tree, overwriting a file with a string or with bytes, and taking the name part of a
 * path. Charsets and an error message come from the string table that the static initializer
 * fills. writeString reports I/O failure as false, while writeBytes lets IOException reach the
 * caller.
 */
package cn.jpush.android.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public final class FileListReader {

    /**
     * Each line is trimmed and kept only if non-empty, so "  a \n\n b" gives [a, b]. Any exception
     * is printed and the lines read so far are returned, so a failure mid-stream gives a partial
     * list rather than null.
     */
    public static ArrayList<String> readLines(InputStream stream) {
        ArrayList<String> lines = new ArrayList<String>();
        try {
            InputStreamReader streamReader = new InputStreamReader(stream, strings[0]);
            BufferedReader reader = new BufferedReader(streamReader, 2048);
            while(true) {
                String line = reader.readLine();
                if(line == null)
                    break;
                line = line.trim();
                if(!"".equals(line))
                    lines.add(line);
            }
            streamReader.close();
            reader.close();
        } catch(Exception exception) {
            exception.printStackTrace();
        }
        return lines;
    }

    /**
     * Children are removed before their directory because File.delete fails on a non-empty
     * directory. A missing path does nothing, and a null listFiles result counts as no children.
     */
    public static void deleteRecursive(String path) {
        File file = new File(path);
        if(file.exists()) {
            if(file.isDirectory()) {
                File[] children = file.listFiles();
                int count = children == null ? 0 : children.length;
                for(int index = 0; index < count; index++) {
                    File child = children[index];
                    deleteRecursive(child.getAbsolutePath());
                    child.delete();
                }
            }
            file.delete();
        }
    }

    /**
     * A null context throws before the other checks, and an empty path or content returns false
     * without touching disk. FileOutputStream truncates any existing file. An IOException,
     * including an unsupported charset, gives false.
     */
    public static boolean writeString(String path, String content, Context context) {
        if(context == null)
            throw new IllegalArgumentException(strings[3]);
        new StringBuilder(strings[2]).append(path).append(strings[1]).append(content).toString();
        Logger.reset();
        if(TextUtils.isEmpty(path)) return false;
        try {
            if(TextUtils.isEmpty(content))
                return false;
            File file = new File(path);
            if(!file.exists())
                file.createNewFile();
            FileOutputStream stream = null;
            try {
                stream = new FileOutputStream(file);
                stream.write(content.getBytes(strings[4]));
                stream.flush();
            } finally {
                if(stream != null)
                    stream.close();
            }
            return true;
        } catch(IOException e) {
            Logger.resume();
            return false;
        }
    }

    public static boolean writeBytes(String path, byte[] data, Context context) throws IOException {
        // This runs before the argument checks, so it happens even when nothing is written. An
        // empty path returns false without reading data. Otherwise data must be non-null, and an
        // empty array returns false.
        StoragePaths.prepare(context);
        if((!TextUtils.isEmpty(path)) && (data.length > 0)) {
            File file = new File(path);
            if(!file.exists())
                file.createNewFile();
            FileOutputStream stream = null;
            try {
                stream = new FileOutputStream(file);
                stream.write(data);
                stream.flush();
            } finally {
                if(stream != null)
                    stream.close();
            }
            return true;
        }
        return false;
    }

    public static String getFileExtension(String fileName) {
        if(!StringUtils.isEmpty(fileName)) {
            int separatorIndex = fileName.lastIndexOf("");
            int length = fileName.length();
            if((separatorIndex > 0) && (separatorIndex + 1 != length))
                return fileName.substring(separatorIndex, fileName.length());
        }
        return "";
    }

    /**
     * With no slash, lastIndexOf is -1, so the whole string is returned; "dir/a.txt" gives
     * "a.txt".
     */
    public static String getFileName(String path) {
        if(StringUtils.isEmpty(path)) return "";
        int slashIndex = path.lastIndexOf("/");
        return path.substring(slashIndex + 1, path.length());
    }

    /**
     * Index 0 is the read charset, index 4 the write charset and index 3 the null-context message.
     */
    private static final String[] strings;

    static {
        strings = new String[] {
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode("")
        };
    }

    // Reverses the XOR scrambling applied to the string table
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        // The key cycles by position modulo 5, so index 7 uses the case 2 key, 117.
        for(int i = 0; i < chars.length; i++) {
            int key;
            switch(i % 5) {
                case 0:
                    key = 94;
                    break;
                case 1:
                    key = 96;
                    break;
                case 2:
                    key = 117;
                    break;
                case 3:
                    key = 107;
                    break;
                default:
                    key = 83;
                    break;
            }
            chars[i] = (char) (key ^ chars[i]);
        }
        return new String(chars).intern();
    }
}
