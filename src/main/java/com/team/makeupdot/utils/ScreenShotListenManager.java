/*
 * Registers two content observers, one on the internal and one on the external image store. Their
 * change callbacks run on the main looper and each one queries the newest image of its own store.
 * That row is reported when its path contains one of the keywords, it was added at most
 * MAX_AGE_SECONDS ago, and its path differs from the last one reported. lastPath is shared by both
 * observers and cleared by stopListen. Listening starts with startListen and ends with stopListen.
 */
package com.team.makeupdot.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Notices screenshots taken while a screen listens: it watches the media store for a new image
 * whose path looks like a screenshot and was added in the last 10 seconds.
 */
public class ScreenShotListenManager {

    /**
     * Matched as substrings of the lower-cased path, so every Latin entry is kept in lower case.
     */
    private static final String[] KEYWORDS = {
            "screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture",
            "screencap", "screen_cap", "screen-cap", "screen cap", "截屏", "截图"
    };
    /**
     * Only the file path and the time added are read, and the time is in seconds since the epoch.
     */
    private static final String[] PROJECTION = {
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DATE_ADDED
    };
    /**
     * Compared in seconds against DATE_ADDED.
     */
    private static final long MAX_AGE_SECONDS = 10;

    private final ContentResolver contentResolver;
    /**
     * The observers are built on this handler, so handleMediaContentChange, lastPath and the
     * listener are used on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnScreenShotListener listener;
    private ContentObserver internalObserver;
    private ContentObserver externalObserver;
    /**
     * The path reported last. Another change notification whose newest image has this same path is
     * ignored.
     */
    private String lastPath;

    private ScreenShotListenManager(Activity activity) {
        contentResolver = activity.getApplicationContext().getContentResolver();
    }

    public static ScreenShotListenManager newInstance(Activity activity) {
        return new ScreenShotListenManager(activity);
    }

    public void setListener(OnScreenShotListener listener) {
        this.listener = listener;
    }

    public void startListen() {
        // A non-null externalObserver means listening is already on. A second call then does
        // nothing, so no observer is registered twice.
        if (externalObserver != null) {
            return;
        }
        internalObserver = new MediaObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        externalObserver = new MediaObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // notifyForDescendants is true, so changes to single image URIs under the collection
        // arrive too.
        contentResolver.registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, true, internalObserver);
        contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, externalObserver);
    }

    public void stopListen() {
        if (internalObserver != null) {
            contentResolver.unregisterContentObserver(internalObserver);
            internalObserver = null;
        }
        if (externalObserver != null) {
            contentResolver.unregisterContentObserver(externalObserver);
            externalObserver = null;
        }
        // After a restart the same path can be reported again.
        lastPath = null;
    }

    private void handleMediaContentChange(Uri contentUri) {
        // Sorting by DATE_ADDED descending puts the newest image in the first row.
        // Try-with-resources closes the cursor on every path.
        try (Cursor cursor = contentResolver.query(contentUri, PROJECTION, null, null,
                MediaStore.Images.ImageColumns.DATE_ADDED + " desc")) {
            // A null cursor or an empty store ends quietly.
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
            long dateAdded = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_ADDED));
            // For example, a path under "Screenshots/Screenshot_1.png" added 3 seconds ago
            // contains "screenshot" once lower-cased and is 3 ≤ 10 seconds old. It is reported
            // once.
            if (isScreenShot(path, dateAdded) && !TextUtils.equals(path, lastPath)) {
                lastPath = path;
                if (listener != null) {
                    listener.onShot(path);
                }
            }
        } catch (SecurityException | IllegalArgumentException e) {
            // Without permission to read images no screenshot can be seen.
        }
    }

    private boolean isScreenShot(String path, long dateAdded) {
        // Age is now in seconds minus DATE_ADDED. If now is 1000 and the image was added at 985,
        // the age is 15 > 10 and the result is false. An age of exactly 10 still passes.
        if (TextUtils.isEmpty(path) || System.currentTimeMillis() / 1000 - dateAdded > MAX_AGE_SECONDS) {
            return false;
        }
        String lowerPath = path.toLowerCase(Locale.ROOT);
        for (String keyword : KEYWORDS) {
            if (lowerPath.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    public interface OnScreenShotListener {
        void onShot(String imagePath);
    }

    private class MediaObserver extends ContentObserver {
        private final Uri contentUri;

        MediaObserver(Uri contentUri) {
            // The outer handler makes onChange run on the main looper.
            super(handler);
            this.contentUri = contentUri;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // Queries only the store this observer watches.
            handleMediaContentChange(contentUri);
        }
    }
}
