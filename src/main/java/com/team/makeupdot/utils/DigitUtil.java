package com.team.makeupdot.utils;

import android.text.TextUtils;

/**
 * Masks for numbers shown on screen.
 */
public class DigitUtil {

    private DigitUtil() {
    }

    /**
     * Keeps the first and last four characters of an ID card number and stars the rest, e.g.
     * "110101199001011234" gives "1101**********1234". Numbers of eight characters or fewer are
     * returned unchanged.
     */
    public static String idCardHide(String idCard) {
        if (TextUtils.isEmpty(idCard) || idCard.length() <= 8) {
            return idCard;
        }
        StringBuilder builder = new StringBuilder(idCard.substring(0, 4));
        for (int i = 4; i < idCard.length() - 4; i++) {
            builder.append('*');
        }
        builder.append(idCard.substring(idCard.length() - 4));
        return builder.toString();
    }
}
