/*
 * Moves the report and the display off the caller's thread; ShowTaskAltThread builds the same
 * thread from its arguments in another order.
 */
package cn.jpush.android.storage;

import android.content.Context;

import cn.jpush.android.service.ServiceInterface;

// Reports the action for the message, then shows it.
class ShowTaskThread extends Thread {
    private final NotificationMessage owner;
    private final NotificationMessage message;
    private final Context context;
    private final int action;

    ShowTaskThread(NotificationMessage owner, NotificationMessage message, Context context, int action) {
        this.owner = owner;
        this.message = message;
        this.context = context;
        this.action = action;
    }

    @Override
    public void run() {
        // The report comes first, so it is logged even if showing the notification then fails.
        ServiceInterface.reportStatus(message.msgId, action, context);
        NotificationMessage.showNotification(owner, message, context);
    }
}
