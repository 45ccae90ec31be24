/*
 * Stand-in for the JPush push SDK (cn.jpush.android), which no reachable registry serves: only
 * the members this app calls, written from its callers. There is no push service behind it, so
 * nothing is ever delivered on its own.
 */
package cn.jpush.android.api;

/**
 * A custom (pass-through) message: its text and its JSON extras.
 */
public class CustomMessage {
    public String messageId;
    public String title;
    public String message;
    public String contentType;
    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{messageId='" + messageId + "', title='" + title + "', message='" + message
                + "', extra='" + extra + "'}";
    }
}
