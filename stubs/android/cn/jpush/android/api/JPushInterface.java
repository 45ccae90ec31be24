/*
 * Stand-in for the JPush push SDK (cn.jpush.android), which no reachable registry serves: only
 * the members this app calls, written from its callers. There is no push service behind it, so
 * nothing is ever delivered on its own.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Keeps the device's tags in memory; nothing is sent anywhere.
 */
public class JPushInterface {

    private static final Set<String> TAGS = Collections.synchronizedSet(new LinkedHashSet<>());
    private static boolean debugMode;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
    }

    /** No push service registers this device here, so there is no registration id. */
    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        synchronized (TAGS) {
            TAGS.clear();
            if (tags != null) {
                TAGS.addAll(tags);
            }
        }
    }

    public static void addTags(Context context, int sequence, Set<String> tags) {
        if (tags != null) {
            TAGS.addAll(tags);
        }
    }

    public static void deleteTags(Context context, int sequence, Set<String> tags) {
        if (tags != null) {
            TAGS.removeAll(tags);
        }
    }

    public static void cleanTags(Context context, int sequence) {
        TAGS.clear();
    }
}
