/*
 * Holds a context and a rich message; it declares no methods that act on them.
 */
package cn.jpush.android.ui;

import android.content.Context;

import cn.jpush.android.storage.RichMessage;

public final class JsInterface {
    private final Context context;
    private final RichMessage message;

    public JsInterface(Context context, RichMessage message) {
        this.context = context;
        this.message = message;
    }
}
