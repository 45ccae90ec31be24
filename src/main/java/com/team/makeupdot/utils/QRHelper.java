/*
 * Decodes a bitmap with ZXing by copying its ARGB pixels into an int array, wrapping them as a
 * luminance source, binarizing them and passing them to a reader limited to QR codes. Each call
 * builds its own reader and keeps no state between calls.
 */
package com.team.makeupdot.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * Reads a QR code from an image.
 */
public class QRHelper {

    private QRHelper() {
    }

    /**
     * The text of the QR code in the bitmap, or null when the bitmap is null or holds no QR code.
     */
    public static String getReult(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per pixel, so a 100 x 100 bitmap needs 10,000 ints. The stride equals the width,
        // so the rows sit back to back as RGBLuminanceSource expects.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        // TRY_HARDER gives up speed for a better chance of finding a code in a large or noisy
        // image.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        // Only QR codes are looked for, so other barcode types in the image are not returned.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        MultiFormatReader reader = new MultiFormatReader();
        try {
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
            return result.getText();
        } catch (NotFoundException e) {
            return null;
        } finally {
            // Runs on success and on failure alike and clears whatever the reader kept from this
            // decode.
            reader.reset();
        }
    }
}
