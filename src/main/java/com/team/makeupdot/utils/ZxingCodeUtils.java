/*
 * Renders text as a QR code bitmap and writes bitmaps to external storage. createQRCodeBitmap
 * encodes with ZXing, paints the module matrix into black and white ARGB pixels and, when a logo
 * is given, hands the result to addLogo to draw it in the middle. saveBitmap writes a JPEG
 * straight to a fixed folder and returns its path. saveBitmap2file registers a PNG in the
 * MediaStore image table and streams the bytes through the returned content Uri. Both savers name
 * files with a fresh random UUID on each call.
 */
package com.team.makeupdot.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.team.makeupdot.base.MApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.UUID;

public class ZxingCodeUtils {
    /**
     * Target folder for saveBitmap; it ends in a slash, so appending the file name in the returned
     * value gives a usable file path.
     */
    private final static String SD_IMG_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/xdd/img/";
    public static final String PIC_DIR_NAME = "download";
    /**
     * Pictures/download folder under public external storage, used by saveBitmap2file for the path
     * recorded in the MediaStore row.
     */
    private static File mPicDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), PIC_DIR_NAME);
    /**
     * Returns null for empty content, a negative size or an encoding failure; otherwise it returns
     * a bitmap of widthPix by heightPix, with the logo overlaid when logoBm is not null.
     */
    public static Bitmap createQRCodeBitmap(String content, int widthPix, int heightPix, Bitmap logoBm) {
        if (TextUtils.isEmpty(content))
            return null;
        if (widthPix < 0 || heightPix < 0)
            return null;
        try {
            Hashtable<EncodeHintType, String> hst =  new Hashtable<EncodeHintType, String>();
            hst.put(EncodeHintType.CHARACTER_SET, "UTF-8"); //设置字符集编码
            // H is the highest of the four QR error-correction levels, so the code tolerates the
            // most hidden or damaged modules, such as those under the centred logo.
            hst.put(EncodeHintType.ERROR_CORRECTION, "H");           //容错级别
            hst.put(EncodeHintType.MARGIN, "1");                     // 控制边框大小

            QRCodeWriter writer = new QRCodeWriter();
            // The matrix is sized to the requested width and height, so it can be read pixel by
            // pixel below.
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hst);
            int[] pixels = new int[widthPix * heightPix];

            // Row-major fill: pixel (x, y) goes to index y * widthPix + x. For example, x = 5, y =
            // 2 with widthPix 300 lands at 605. Set modules become opaque black and the rest
            // opaque white.
            for (int height = 0; height < heightPix; height++) {
                for (int width = 0; width < widthPix; width++) {
                    if (matrix.get(width, height)) {
                        pixels[height * widthPix + width] = 0xff000000;
                    } else {
                        pixels[height * widthPix + width] = 0xffffffff;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            // The stride equals widthPix because the array holds rows back to back with no
            // padding.
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);

            if (logoBm != null) {
                return addLogo(bitmap, logoBm, 0.2f);
            }
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Draws srcBitmap onto a new canvas and overlays logoBitmap centred, scaled to span ratio of
     * the source width and height; a ratio outside 0..1 falls back to 0.2.
     */
    private static Bitmap addLogo(Bitmap srcBitmap, Bitmap logoBitmap, float ratio) {
        if (srcBitmap == null) {
            return null;
        }
        if (logoBitmap == null) {
            return srcBitmap;
        }
        if (ratio < 0 || ratio > 1){
            ratio = 0.2f;
        }
        int srcWidth = srcBitmap.getWidth();
        int srcHeight = srcBitmap.getHeight();
        int logoWidth = logoBitmap.getWidth();
        int logoHeight = logoBitmap.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(srcBitmap, 0, 0, null);

        //按照比例绘制logo
        int centerX = srcWidth / 2;
        int centerY = srcHeight / 2;
        // Scaling about the centre and then drawing the logo centred at its own size gives a logo
        // that is ratio times the source size and still centred. For example, a 400 by 400 code, a
        // 100 by 100 logo and ratio 0.2 give scale 0.8 and a final logo spanning 160 to 240.
        canvas.scale(srcWidth * ratio / logoWidth, srcHeight * ratio / logoHeight, centerX, centerY);
        canvas.drawBitmap(logoBitmap, centerX - logoWidth / 2, centerY - logoHeight / 2, null);

        return bitmap;
    }


    /**
     * 生成唯一的文件名
     */
    private static String generateFileName() {
        return UUID.randomUUID().toString();
    }


    /**
     * Writes bm as a JPEG at quality 100 into SD_IMG_PATH under a random name and returns the full
     * path; an IOException is only printed, and the path is still returned.
     */
    public static String saveBitmap(Bitmap bm) {
        String fileName = generateFileName();
        //指定我们想要存储文件的地址
        String TargetPath = SD_IMG_PATH;
        fileName += ".JPEG";
        File saveFile = new File(TargetPath, fileName);
        try {
            if(!saveFile.exists()){
                // Parent folders are created first because createNewFile fails when the folder
                // does not exist.
                saveFile.getParentFile().mkdirs();
                saveFile.createNewFile();
            }
            FileOutputStream saveImgOut = new FileOutputStream(saveFile);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, saveImgOut);
            saveImgOut.flush();
            saveImgOut.close();
        }catch (IOException e) {
            e.printStackTrace();
        }
        return TargetPath + fileName;

    }
    /**
     * 保存图片到本地SD卡
     */
    public static Uri saveBitmap2file(Bitmap bmp, Context context) {
        // Stores bmp as a PNG through the MediaStore and returns its content Uri. It returns null
        // when the insert yields no Uri or when any exception occurs, and only the exception case
        // shows the failure toast.
        String fileName = generateFileName();
        fileName += ".png";
        OutputStream outStream = null;
        try {
            // 先压缩一次以得到图片大小
            ByteArrayOutputStream baos = new ByteArrayOutputStream(3686400);
            // This first compression into memory only measures the encoded byte count for the
            // _size column; the same encoding is repeated into the real output stream below.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
            //获得字节数组大小
            long outSize = baos.size();
            baos.close();

            // mkdirs is harmless when the folder already exists; the row's _data value points
            // inside it.
            mPicDir.mkdirs();
            String photoFilePath = new File(mPicDir, fileName).getAbsolutePath();

            final ContentValues values = new ContentValues();
            ContentResolver resolver = context.getContentResolver();
            values.put("_data", photoFilePath);//文件在sd卡中的路径
            values.put("_display_name", fileName);
            values.put("mime_type", "image/png");
            // MediaStore date columns hold seconds since the epoch, hence the division of
            // milliseconds by 1000.
            long takenTimeInSec = System.currentTimeMillis() / 1000;
            values.put("date_added", takenTimeInSec);
            values.put("date_modified", takenTimeInSec);
            values.put("datetaken", takenTimeInSec);
            values.put("_size", outSize);
            values.put("width", bmp.getWidth());
            values.put("height", bmp.getHeight());

            // The insert creates the image row first; its Uri is the target the bytes are written
            // to next.
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if(uri == null){
                return null;
            }
            outStream = resolver.openOutputStream(uri);

            //用bitmap压缩输出
            bmp.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            Toast.makeText(MApplication.context, "图片保存成功！", Toast.LENGTH_SHORT).show();
            return uri;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(MApplication.context, "图片保存失败！", Toast.LENGTH_SHORT).show();
        } finally {
            // Runs on every exit once the stream was opened, including the success return, so the
            // PNG bytes are flushed and the stream closed.
            try {
                if (outStream != null) {
                    outStream.flush();
                    outStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
