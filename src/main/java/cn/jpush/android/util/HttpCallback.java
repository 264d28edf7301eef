/*
 * Receives the outcome of an HTTP request: whether it succeeded and the response text.
 */
package cn.jpush.android.util;

public interface HttpCallback {
    void onResult(boolean success, String response);
}
