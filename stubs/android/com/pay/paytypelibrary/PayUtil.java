/*
 * Stand-in for the Sand cashier SDK (com.pay.paytypelibrary), which no reachable registry serves:
 * only the members this app calls, written from its callers. It is billing, so it answers unpaid:
 * no cashier opens and no order comes back.
 */
package com.pay.paytypelibrary;

import android.content.Context;
import android.util.Log;

public class PayUtil {

    private PayUtil() {
    }

    /**
     * Would open the cashier for payInfo and return the chosen OrderInfo (request code 100);
     * here nothing opens, so nothing is paid.
     */
    public static void CashierPay(Context context, String payInfo) {
        Log.w("PayUtil", "cashier unavailable, nothing paid");
    }
}
