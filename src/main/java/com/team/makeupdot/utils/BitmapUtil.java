package com.team.makeupdot.utils;

import android.graphics.Bitmap;

/**
 * Bitmap callbacks shared by the QR code screens.
 */
public class BitmapUtil {

    private BitmapUtil() {
    }

    /**
     * Receives the image captured from a view.
     */
    public interface OnBitmapGeneratListener {
        void onGenerat(Bitmap changeBitmap);
    }
}
