/*
 * Stand-in for BGAQRCode's core (cn.bingoogolapple.qrcode.core), which no reachable registry
 * serves: only the members this app calls, written from its callers.
 */
package cn.bingoogolapple.qrcode.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BGAQRCodeUtil {

    private BGAQRCodeUtil() {
    }

    /**
     * Decodes the image file scaled down to about 400 px high, small enough to scan for a QR
     * code; null when it cannot be read.
     */
    public static Bitmap getDecodeAbleBitmap(String picturePath) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(picturePath, options);
            int sampleSize = options.outHeight / 400;
            if (sampleSize <= 0) {
                sampleSize = 1;
            }
            options.inSampleSize = sampleSize;
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(picturePath, options);
        } catch (Exception e) {
            return null;
        }
    }
}
