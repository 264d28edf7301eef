/*
 * Runs one HTTP POST on whatever thread executes it and reports the result through HttpCallback.
 */
package cn.jpush.android.util;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

// Posts the body to the url and calls back with the outcome and the answer.
public final class HttpRequestTask implements Runnable {
    private final String url;
    private final String body;
    private final HttpCallback callback;

    public HttpRequestTask(String url, String body, HttpCallback callback) {
        this.url = url;
        this.body = body;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            HttpPost post = new HttpPost(url);
            // The body is sent as UTF-8 text.
            post.setEntity(new StringEntity(body, "UTF-8"));
            HttpResponse response = HttpDownloader.createHttpClient().execute(post);
            // A response with no entity is read as an empty string.
            String answer = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), "UTF-8");
            // Only status 200 counts as success; any other status still passes the answer text,
            // with false.
            callback.onResult(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK, answer);
        } catch (Exception exception) {
            // Any exception, including one from a malformed or empty url, becomes false with an
            // empty answer; the tests expect "false " for an empty url.
            callback.onResult(false, "");
        }
    }
}
