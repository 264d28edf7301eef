/*
 * Performs HTTP GET requests with the Apache client in three forms: an asynchronous request handed
 * to HttpRequestTask on a new thread, a byte download checked against Content-Length, and a text
 * fetch that maps outcomes onto marker strings. Each attempt builds a fresh client from
 * createHttpClient and first sets the shared static flag requesting. Text results are screened
 * with isInvalid, which recognises the failure markers httpGet returns. Retries happen only when
 * no response arrives; any status code ends the loop.
 */
package cn.jpush.android.util;

import android.text.TextUtils;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public final class HttpDownloader
{
  /**
   * Index 5 is the content charset and index 6 the user agent. Indexes 2 to 4 are failure markers
   * returned by httpGet, and indexes 8 and 13 form the header added to every GET.
   */
  private static final String[] strings;
  /**
   * Set to true before each execute call in fetchBytes and httpGet; being static, it is shared by
   * all callers and threads.
   */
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

  /**
   * The lock covers only starting the thread, not the request itself. An empty url or a null body
   * reports failure at once through callback.onResult with false, on the caller's thread.
   * Otherwise the trimmed url and the body go to HttpRequestTask.
   */
  public static synchronized void requestAsync(String url, String body, HttpCallback callback)
  {
    new StringBuilder(strings[0]).append(url).toString();
    Logger.reset();
    if (!TextUtils.isEmpty(url) && body != null)
    {
      url = url.trim();
      new Thread(new HttpRequestTask(url, body, callback)).start();
    }
    else
    {
      callback.onResult(false, "");
    }
  }

  public static DefaultHttpClient createHttpClient()
  {
    // A new client is built on each call, so connections are not reused across requests. Connect
    // and socket-read timeouts are both 30 seconds.
    BasicHttpParams params = new BasicHttpParams();
    HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
    HttpProtocolParams.setContentCharset(params, strings[5]);
    HttpProtocolParams.setUserAgent(params, strings[6]);
    HttpConnectionParams.setTcpNoDelay(params, true);
    HttpConnectionParams.setConnectionTimeout(params, 30000);
    HttpConnectionParams.setSoTimeout(params, 30000);
    return new DefaultHttpClient(params);
  }

  public static boolean isInvalid(String response)
  {
    // Also true for null, via TextUtils.isEmpty, which covers the null that httpGet returns for
    // 4xx codes without their own branch.
    return (TextUtils.isEmpty(response)) || (response.equals(strings[2])) || (response.equals(strings[3])) || (response.equals(strings[4])) || (response.equals(strings[1]));
  }

  /**
   * Calls fetchBytes up to retries times and stops at the first non-null result. Each call makes
   * up to retryCount attempts of its own, so retries 2 with retryCount 3 allows up to 6 requests.
   * Retries of 0 or less makes no request and returns null.
   */
  public static byte[] downloadBytes(String url, int retryCount, long timeout, int retries) {
    int attempt = 0;
    byte[] data = null;
    while (attempt < retries) {
      data = fetchBytes(url, retryCount, timeout);
      if (data != null) break;
      attempt++; continue;
    }
    return data;
  }

  // Only returns the body when a non-zero Content-Length header is present and fully received
  private static byte[] fetchBytes(String url, int retryCount, long timeout)
  {
    byte[] data = null;
    // Out-of-range values fall back silently: a retryCount of 0 or 11 becomes 1, and a timeout of
    // 100 ms or 90000 ms becomes 2000 ms.
    if ((retryCount <= 0) || (retryCount > 10))
      retryCount = 1;
    if ((timeout < 200L) || (timeout > 60000L))
      timeout = 2000L;
    new StringBuilder(strings[9]).append(url).toString();
    Logger.flush();
    HttpGet request;
    try
    {
      request = new HttpGet(url);
    }
    catch (Exception exception)
    {
      // A URL that the HttpGet constructor rejects gives null without any attempt.
      return data;
    }
    request.addHeader(strings[8], strings[13]);
    int attempt = 0;
    while (true)
    {
      HttpResponse response = null;
      try
      {
        requesting = true;
        response = createHttpClient().execute(request);
      }
      catch (Exception exception)
      {
        Logger.resume();
      }
      // A response with any status ends the loop. Only a failed execute, which leaves response
      // null, falls through to the retry code below.
      if (response != null)
      {
        int statusCode = response.getStatusLine().getStatusCode();
        if (HttpStatus.SC_OK == statusCode)
        {
          HttpEntity entity = null;
          try
          {
            entity = response.getEntity();
            if (entity == null)
            {
              Logger.flush();
              break;
            }
            Header lengthHeader = response.getFirstHeader(strings[14]);
            String lengthText = null;
            if (lengthHeader != null)
              lengthText = lengthHeader.getValue();
            // A missing Content-Length header leaves this at 0, so the body is dropped and null
            // returned even though it was received. A non-numeric header throws into the catch
            // below, which also gives null.
            int contentLength = 0;
            if (lengthText != null)
              contentLength = Integer.parseInt(lengthText);
            byte[] body = EntityUtils.toByteArray(response.getEntity());
            if (contentLength == 0)
              Logger.flush();
            else if (body.length < contentLength)
              Logger.flush();
            else
              data = body;
          }
          catch (Exception exception)
          {
            Logger.resume();
          }
          finally
          {
            if (entity != null)
            {
              try
              {
                entity.consumeContent();
              }
              catch (IOException exception)
              {
                Logger.resume();
              }
            }
          }
          break;
        }
        if (HttpStatus.SC_BAD_REQUEST == statusCode)
        {
          new StringBuilder(strings[12]).append(url).toString();
          Logger.flush();
          break;
        }
        if (HttpStatus.SC_NOT_FOUND == statusCode)
        {
          new StringBuilder(strings[7]).append(url).toString();
          Logger.flush();
          break;
        }
        new StringBuilder(strings[11]).append(statusCode).append(strings[10]).append(url).toString();
        Logger.flush();
        break;
      }

      attempt++;
      if (attempt >= retryCount) {
        request.abort();
        break;
      }
      try
      {
        // Back-off grows linearly: with timeout 2000 and retryCount 3, the loop waits 2000 ms
        // after the first failure and 4000 ms after the second, then aborts after the third.
        Thread.sleep(attempt * timeout);
      }
      catch (InterruptedException exception)
      {
      }
    }
    return data;
  }

  /**
   * Unlike fetchBytes, retryCount is not clamped, and an invalid URL throws from the HttpGet
   * constructor to the caller. At least one request is always made, because the retry test comes
   * after the first attempt.
   */
  public static String httpGet(String url, int retryCount, long timeout)
  {
    int attempt = 0;
    new StringBuilder(strings[15]).append(url).toString();
    Logger.flush();
    if ((timeout < 200L) || (timeout > 60000L))
      timeout = 2000L;
    HttpGet request = new HttpGet(url);
    request.addHeader(strings[8], strings[13]);
    String result = null;

    while (true) {
      HttpResponse response = null;
      try {
        requesting = true;
        response = createHttpClient().execute(request);
      }
      catch (Exception exception) {
        Logger.resume();
      }
      if ((response != null) && (response.getStatusLine() != null)) {
        int statusCode = response.getStatusLine().getStatusCode();
        // Cleared so that 4xx codes without a branch of their own, such as 403, return null.
        result = null;
        if ((statusCode >= 200) && (statusCode < 300)) {
          HttpEntity entity = null;
          try {
            entity = response.getEntity();
            result = EntityUtils.toString(entity, strings[5]);
            if (result == null) {
              Logger.resume();
              result = strings[2];
            }
          }
          catch (Exception exception) {
            Logger.pause();
            result = strings[2];
          } finally {
            if ((response != null) && (entity != null))
              try {
                entity.consumeContent();
              }
              catch (IOException exception) {
                Logger.dump();
              }
          }
          // Any 2xx returns here. A null body or a read or decode failure becomes the marker
          // strings[2].
          return result;
        }

        if ((statusCode >= 400) && (statusCode < 500)) {
          if (HttpStatus.SC_BAD_REQUEST == statusCode) {
            new StringBuilder(strings[19]).append(url).toString();
            Logger.flush();
            // Only 400 maps to strings[3]; 401, 404, 406, 408, 409, 5xx and non-error codes such
            // as 3xx all map to strings[2].
            result = strings[3];
            return result;
          }

          if (HttpStatus.SC_UNAUTHORIZED == statusCode) {
            new StringBuilder(strings[21]).append(url).toString();
            Logger.flush();
            result = strings[2];
            return result;
          }

          if (HttpStatus.SC_NOT_FOUND == statusCode) {
            new StringBuilder(strings[7]).append(url).toString();
            Logger.flush();
            result = strings[2];
            return result;
          }

          if (HttpStatus.SC_NOT_ACCEPTABLE == statusCode) {
            new StringBuilder(strings[17]).append(url).toString();
            Logger.flush();
            result = strings[2];
            return result;
          }

          if (HttpStatus.SC_REQUEST_TIMEOUT == statusCode) {
            new StringBuilder(strings[16]).append(url).toString();
            Logger.flush();
            result = strings[2];
            return result;
          }

          if (HttpStatus.SC_CONFLICT == statusCode) {
            new StringBuilder(strings[20]).append(url).toString();
            Logger.flush();
            result = strings[2];
          }
          return result;
        }

        if ((statusCode >= 500) && (statusCode < 600)) {
          new StringBuilder(strings[18]).append(statusCode).append(strings[10]).append(url).toString();
          Logger.flush();
          result = strings[2];
          return result;
        }

        new StringBuilder(strings[11]).append(statusCode).append(strings[10]).append(url).toString();
        Logger.flush();
        result = strings[2];
        return result;
      }

      attempt++;
      if (attempt < retryCount) {
        try {
          // Unlike fetchBytes, the wait is the same timeout each time and is not multiplied by the
          // attempt number.
          Thread.sleep(timeout);
        }
        catch (InterruptedException exception) {
        }
        continue;
      }
      request.abort();
      // Marks that no attempt got a response; for example, retryCount 3 with timeout 2000 reaches
      // here after three attempts and two 2000 ms waits.
      result = strings[4];
      return result;
    }
  }
}
