/*
 * A Handler that keeps a reference to the RichMessageView it serves.
 */
package cn.jpush.android.storage;

import android.os.Handler;

final class MessageHandler extends Handler {
    final RichMessageView view;

    MessageHandler(RichMessageView view) {
        this.view = view;
    }
}
