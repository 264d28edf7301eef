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

    public static ArrayList<String> readLines(InputStream paramInputStream) {
        ArrayList<String> localArrayList = new ArrayList<String>();
        try {
            InputStreamReader localInputStreamReader = new InputStreamReader(paramInputStream, strings[0]);
            BufferedReader localBufferedReader = new BufferedReader(localInputStreamReader, 2048);
            while(true) {
                String str = localBufferedReader.readLine();
                if(str == null)
                    break;
                str = str.trim();
                if(!"".equals(str))
                    localArrayList.add(str);
            }
            localInputStreamReader.close();
            localBufferedReader.close();
        } catch(Exception localException) {
            localException.printStackTrace();
        }
        return localArrayList;
    }

    public static void deleteRecursive(String paramString) {
        File localFile = new File(paramString);
        if(localFile.exists()) {
            if(localFile.isDirectory()) {
                File[] arrayOfFile = localFile.listFiles();
                int i = arrayOfFile == null ? 0 : arrayOfFile.length;
                for(int j = 0; j < i; j++) {
                    File localObject = arrayOfFile[j];
                    deleteRecursive(localObject.getAbsolutePath());
                    localObject.delete();
                }
            }
            localFile.delete();
        }
    }

    public static boolean writeString(String paramString1, String paramString2, Context paramContext) {
        if(paramContext == null)
            throw new IllegalArgumentException(strings[3]);
        new StringBuilder(strings[2]).append(paramString1).append(strings[1]).append(paramString2).toString();
        Logger.reset();
        if(TextUtils.isEmpty(paramString1)) return false;
        try {
            if(TextUtils.isEmpty(paramString2))
                return false;
            File localFile = new File(paramString1);
            if(!localFile.exists())
                localFile.createNewFile();
            FileOutputStream localFileOutputStream = null;
            try {
                localFileOutputStream = new FileOutputStream(localFile);
                localFileOutputStream.write(paramString2.getBytes(strings[4]));
                localFileOutputStream.flush();
            } finally {
                if(localFileOutputStream != null)
                    localFileOutputStream.close();
            }
            return true;
        } catch(IOException e) {
            Logger.resume();
            return false;
        }
    }

    public static boolean writeBytes(String paramString, byte[] paramArrayOfByte, Context paramContext) throws IOException {
        StoragePaths.prepare(paramContext);
        if((!TextUtils.isEmpty(paramString)) && (paramArrayOfByte.length > 0)) {
            File localFile = new File(paramString);
            if(!localFile.exists())
                localFile.createNewFile();
            FileOutputStream localFileOutputStream = null;
            try {
                localFileOutputStream = new FileOutputStream(localFile);
                localFileOutputStream.write(paramArrayOfByte);
                localFileOutputStream.flush();
            } finally {
                if(localFileOutputStream != null)
                    localFileOutputStream.close();
            }
            return true;
        }
        return false;
    }

    public static String getFileExtension(String paramString) {
        if(!StringUtils.isEmpty(paramString)) {
            int i = paramString.lastIndexOf("");
            int j = paramString.length();
            if((i > 0) && (i + 1 != j))
                return paramString.substring(i, paramString.length());
        }
        return "";
    }

    public static String getFileName(String paramString) {
        if(StringUtils.isEmpty(paramString)) return "";
        int i = paramString.lastIndexOf("/");
        return paramString.substring(i + 1, paramString.length());
    }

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
