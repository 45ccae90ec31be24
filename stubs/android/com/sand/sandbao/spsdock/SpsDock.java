/*
 * Stand-in for the Sand wallet SDK (com.sand.sandbao.spsdock), which no reachable registry serves:
 * only the members this app calls, written from its callers. It is billing, so it answers unpaid:
 * every payment comes back cancelled ("0001").
 */
package com.sand.sandbao.spsdock;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SpsDock {

    public SpsDock(Context context) {
    }

    /**
     * Reports, on the main looper, errorCode "0001" (cancelled); "0000" would be paid and "0002"
     * failed.
     */
    public void callSps(String tn, SpsCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.spsReturn("", "0001"));
    }

    public interface SpsCallback {
        void spsReturn(String info, String errorCode);
    }
}
