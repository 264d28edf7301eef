package cn.jpush.android.util;

import android.text.TextUtils;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public final class HttpDownloader
{
  private static final String[] strings;
  public static boolean requesting;

  static
  {
    strings = new String[] {
        decode(""), decode(""), decode(""), decode(""), decode(""),
        decode(""), decode(""), decode(""), decode(""), decode(""),
        decode(""), decode(""), decode(""), decode(""), decode(""),
        decode(""), decode(""), decode(""), decode(""), decode(""),
        decode(""), decode("")
    };
    requesting = false;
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
          key = 21;
          break;
        case 1:
          key = 38;
          break;
        case 2:
          key = 54;
          break;
        case 3:
          key = 17;
          break;
        default:
          key = 60;
          break;
      }
      chars[i] = (char) (key ^ chars[i]);
    }
    return new String(chars).intern();
  }

  public static synchronized void requestAsync(String paramString1, String paramString2, HttpCallback paramHttpCallback)
  {
    new StringBuilder(strings[0]).append(paramString1).toString();
    Logger.reset();
    if (!TextUtils.isEmpty(paramString1) && paramString2 != null)
    {
      paramString1 = paramString1.trim();
      new Thread(new HttpRequestTask(paramString1, paramString2, paramHttpCallback)).start();
    }
    else
    {
      paramHttpCallback.onResult(false, "");
    }
  }

  public static DefaultHttpClient createHttpClient()
  {
    BasicHttpParams localBasicHttpParams = new BasicHttpParams();
    HttpProtocolParams.setVersion(localBasicHttpParams, HttpVersion.HTTP_1_1);
    HttpProtocolParams.setContentCharset(localBasicHttpParams, strings[5]);
    HttpProtocolParams.setUserAgent(localBasicHttpParams, strings[6]);
    HttpConnectionParams.setTcpNoDelay(localBasicHttpParams, true);
    HttpConnectionParams.setConnectionTimeout(localBasicHttpParams, 30000);
    HttpConnectionParams.setSoTimeout(localBasicHttpParams, 30000);
    return new DefaultHttpClient(localBasicHttpParams);
  }

  public static boolean isInvalid(String paramString)
  {
    return (TextUtils.isEmpty(paramString)) || (paramString.equals(strings[2])) || (paramString.equals(strings[3])) || (paramString.equals(strings[4])) || (paramString.equals(strings[1]));
  }

  public static byte[] downloadBytes(String paramString, int retryCount, long timeout, int retries) {
    int i = 0;
    byte[] arrayOfByte = null;
    while (i < retries) {
      arrayOfByte = fetchBytes(paramString, retryCount, timeout);
      if (arrayOfByte != null) break;
      i++; continue;
    }
    return arrayOfByte;
  }

  // Only returns the body when a non-zero Content-Length header is present and fully received
  private static byte[] fetchBytes(String paramString, int retryCount, long timeout)
  {
    byte[] localObject1 = null;
    if ((retryCount <= 0) || (retryCount > 10))
      retryCount = 1;
    if ((timeout < 200L) || (timeout > 60000L))
      timeout = 2000L;
    new StringBuilder(strings[9]).append(paramString).toString();
    Logger.flush();
    HttpGet localHttpGet;
    try
    {
      localHttpGet = new HttpGet(paramString);
    }
    catch (Exception localException3)
    {
      return localObject1;
    }
    localHttpGet.addHeader(strings[8], strings[13]);
    int i = 0;
    while (true)
    {
      HttpResponse localHttpResponse = null;
      try
      {
        requesting = true;
        localHttpResponse = createHttpClient().execute(localHttpGet);
      }
      catch (Exception localException2)
      {
        Logger.resume();
      }
      if (localHttpResponse != null)
      {
        int j = localHttpResponse.getStatusLine().getStatusCode();
        if (200 == j)
        {
          HttpEntity localHttpEntity = null;
          try
          {
            localHttpEntity = localHttpResponse.getEntity();
            if (localHttpEntity == null)
            {
              Logger.flush();
              break;
            }
            Header localHeader = localHttpResponse.getFirstHeader(strings[14]);
            String str = null;
            if (localHeader != null)
              str = localHeader.getValue();
            int k = 0;
            if (str != null)
              k = Integer.parseInt(str);
            byte[] arrayOfByte = EntityUtils.toByteArray(localHttpResponse.getEntity());
            if (k == 0)
              Logger.flush();
            else if (arrayOfByte.length < k)
              Logger.flush();
            else
              localObject1 = arrayOfByte;
          }
          catch (Exception localException1)
          {
            Logger.resume();
          }
          finally
          {
            if (localHttpEntity != null)
            {
              try
              {
                localHttpEntity.consumeContent();
              }
              catch (IOException localIOException4)
              {
                Logger.resume();
              }
            }
          }
          break;
        }
        if (400 == j)
        {
          new StringBuilder(strings[12]).append(paramString).toString();
          Logger.flush();
          break;
        }
        if (404 == j)
        {
          new StringBuilder(strings[7]).append(paramString).toString();
          Logger.flush();
          break;
        }
        new StringBuilder(strings[11]).append(j).append(strings[10]).append(paramString).toString();
        Logger.flush();
        break;
      }

      i++;
      if (i >= retryCount) {
        localHttpGet.abort();
        break;
      }
      try
      {
        Thread.sleep(i * timeout);
      }
      catch (InterruptedException localInterruptedException)
      {
      }
    }
    return localObject1;
  }

  public static String httpGet(String paramString, int retryCount, long timeout)
  {
    int i = 0;
    new StringBuilder(strings[15]).append(paramString).toString();
    Logger.flush();
    if ((timeout < 200L) || (timeout > 60000L))
      timeout = 2000L;
    HttpGet localHttpGet = new HttpGet(paramString);
    localHttpGet.addHeader(strings[8], strings[13]);
    String str = null;

    while (true) {
      HttpResponse localHttpResponse = null;
      try {
        requesting = true;
        localHttpResponse = createHttpClient().execute(localHttpGet);
      }
      catch (Exception localException2) {
        Logger.resume();
      }
      if ((localHttpResponse != null) && (localHttpResponse.getStatusLine() != null)) {
        int j = localHttpResponse.getStatusLine().getStatusCode();
        str = null;
        if ((j >= 200) && (j < 300)) {
          HttpEntity localHttpEntity = null;
          try {
            localHttpEntity = localHttpResponse.getEntity();
            str = EntityUtils.toString(localHttpEntity, strings[5]);
            if (str == null) {
              Logger.resume();
              str = strings[2];
            }
          }
          catch (Exception localException1) {
            Logger.pause();
            str = strings[2];
          } finally {
            if ((localHttpResponse != null) && (localHttpEntity != null))
              try {
                localHttpEntity.consumeContent();
              }
              catch (IOException localIOException3) {
                Logger.dump();
              }
          }
          return str;
        }

        if ((j >= 400) && (j < 500)) {
          if (400 == j) {
            new StringBuilder(strings[19]).append(paramString).toString();
            Logger.flush();
            str = strings[3];
            return str;
          }

          if (401 == j) {
            new StringBuilder(strings[21]).append(paramString).toString();
            Logger.flush();
            str = strings[2];
            return str;
          }

          if (404 == j) {
            new StringBuilder(strings[7]).append(paramString).toString();
            Logger.flush();
            str = strings[2];
            return str;
          }

          if (406 == j) {
            new StringBuilder(strings[17]).append(paramString).toString();
            Logger.flush();
            str = strings[2];
            return str;
          }

          if (408 == j) {
            new StringBuilder(strings[16]).append(paramString).toString();
            Logger.flush();
            str = strings[2];
            return str;
          }

          if (409 == j) {
            new StringBuilder(strings[20]).append(paramString).toString();
            Logger.flush();
            str = strings[2];
          }
          return str;
        }

        if ((j >= 500) && (j < 600)) {
          new StringBuilder(strings[18]).append(j).append(strings[10]).append(paramString).toString();
          Logger.flush();
          str = strings[2];
          return str;
        }

        new StringBuilder(strings[11]).append(j).append(strings[10]).append(paramString).toString();
        Logger.flush();
        str = strings[2];
        return str;
      }

      i++;
      if (i < retryCount) {
        try {
          Thread.sleep(timeout);
        }
        catch (InterruptedException localInterruptedException) {
        }
        continue;
      }
      localHttpGet.abort();
      str = strings[4];
      return str;
    }
  }
}
