/*
 * A WebViewClient that keeps a rich message but overrides none of WebViewClient's callbacks.
 */
package cn.jpush.android.ui;

import android.webkit.WebViewClient;

import cn.jpush.android.storage.RichMessage;

public final class RichWebViewClient extends WebViewClient {
    private final RichMessage message;

    public RichWebViewClient(RichMessage message) {
        this.message = message;
    }
}
