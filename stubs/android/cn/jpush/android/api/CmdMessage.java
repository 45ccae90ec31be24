/*
 * Stand-in for the JPush push SDK (cn.jpush.android), which no reachable registry serves: only
 * the members this app calls, written from its callers. There is no push service behind it, so
 * nothing is ever delivered on its own.
 */
package cn.jpush.android.api;

/**
 * The result of a push service command.
 */
public class CmdMessage {
    public int cmd;
    public int errorCode;
    public String msg;

    @Override
    public String toString() {
        return "CmdMessage{cmd=" + cmd + ", errorCode=" + errorCode + ", msg='" + msg + "'}";
    }
}
