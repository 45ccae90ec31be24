package com.team.makeupdot.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Catches exceptions no code handled. A crash on a background thread is reported to the listener
 * on the main thread and the app goes on; a crash on the main thread is reported and then handed to
 * the platform's handler, which ends the process.
 */
public class XxCrashUtils {

    private XxCrashUtils() {
    }

    public interface OnCrashListener {
        void onCrash(Throwable e);
    }

    public static void init(OnCrashListener listener) {
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            if (thread == Looper.getMainLooper().getThread()) {
                if (listener != null) {
                    listener.onCrash(e);
                }
                if (defaultHandler != null) {
                    defaultHandler.uncaughtException(thread, e);
                }
            } else if (listener != null) {
                new Handler(Looper.getMainLooper()).post(() -> listener.onCrash(e));
            }
        });
    }
}
