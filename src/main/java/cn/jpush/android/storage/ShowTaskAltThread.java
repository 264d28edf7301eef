package cn.jpush.android.storage;

import android.content.Context;

// ShowTaskThread with its arguments in another order.
final class ShowTaskAltThread extends ShowTaskThread {

    ShowTaskAltThread(NotificationMessage owner, Context context, int action, NotificationMessage message) {
        // Puts the arguments back into the parent's order: owner, message, context, action.
        super(owner, message, context, action);
    }
}
