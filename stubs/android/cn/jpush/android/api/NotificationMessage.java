/*
 * Stand-in for the JPush push SDK (cn.jpush.android), which no reachable registry serves: only
 * the members this app calls, written from its callers. There is no push service behind it, so
 * nothing is ever delivered on its own.
 */
package cn.jpush.android.api;

/**
 * A notification shown by the push service: its title, text and JSON extras.
 */
public class NotificationMessage {
    public String msgId;
    public int notificationId;
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{msgId='" + msgId + "', notificationTitle='" + notificationTitle
                + "', notificationContent='" + notificationContent + "', notificationExtras='" + notificationExtras + "'}";
    }
}
