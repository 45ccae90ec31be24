/*
 * Stand-in for the UnionPay payment SDK (com.unionpay), which no reachable registry serves: only
 * the members this app calls, written from its callers. It is billing, so it answers unpaid: the
 * wallet is never installed and a payment always comes back cancelled.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class UPPayAssistEx {

    /** Request code the SDK answers with in onActivityResult. */
    private static final int REQUEST_CODE = 10;

    private UPPayAssistEx() {
    }

    public static boolean checkWalletInstalled(Context context) {
        return false;
    }

    /**
     * Pays nothing: the calling activity gets, on the main looper, onActivityResult with request
     * code 10, RESULT_OK and pay_result "cancel", as when the user backs out of the payment.
     */
    public static int startPay(Context context, String spId, String sysProvider, String tn, String mode) {
        if (!(context instanceof Activity)) {
            return 0;
        }
        final Activity activity = (Activity) context;
        new Handler(Looper.getMainLooper()).post(() -> {
            Intent data = new Intent();
            data.putExtra("pay_result", "cancel");
            deliverResult(activity, data);
        });
        return 0;
    }

    private static void deliverResult(Activity activity, Intent data) {
        for (Class<?> c = activity.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                method.setAccessible(true);
                method.invoke(activity, REQUEST_CODE, Activity.RESULT_OK, data);
                return;
            } catch (NoSuchMethodException e) {
                // look in the superclass
            } catch (ReflectiveOperationException e) {
                return;
            }
        }
    }
}
