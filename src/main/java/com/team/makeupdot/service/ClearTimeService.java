/*
 * Every 5 seconds, deletes the logged-in user's messages that are older than their session's
 * clearTime. When the session that is currently open loses messages, it posts a ChatRefreshEvent.
 * A Runnable on a Handler reschedules itself after each run, and onDestroy removes all pending
 * runs.
 */
package com.team.makeupdot.service;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.IBinder;

import com.team.makeupdot.base.MApplication;
import com.team.makeupdot.event.ChatRefreshEvent;
import com.team.makeupdot.utils.LiteOrmDBUtil;
import com.team.makeupdot.utils.config.LocalConfig;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ClearTimeService extends Service {
    /**
     * Taken when the service is constructed and used for both the query and the delete.
     */
    private final SQLiteDatabase rdb = LiteOrmDBUtil.getInstance().getLiteOrm().getReadableDatabase();
    private Handler clearHandler = new Handler();
    /**
     * Built in the constructor and posted again after every run.
     */
    Runnable clearMessage;
    /**
     * Reused across runs and cleared at the start of each one.
     */
    private List<Long> sessionIds = new ArrayList<>();

    public ClearTimeService() {
        clearMessage = () -> clearMessage();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command adds its own self-repeating chain, with the first run after 5
        // seconds.
        clearHandler.postDelayed(clearMessage, 5000);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (clearHandler != null) {
            // Dropping all pending callbacks stops the repeating chain.
            clearHandler.removeCallbacksAndMessages(null);
            clearHandler = null;
        }
    }

    private void clearMessage() {
        if (LocalConfig.getInstance().isLogin()) {
            sessionIds.clear();
            try {
                long curtime = System.currentTimeMillis();
                // clearTime is in seconds and sendTime in milliseconds; with clearTime 60, a
                // message sent 61000 ms ago gives 61000 > 60000 and expires, while clearTime 0 or
                // sendTime 0 excludes the row.
                Cursor cursor = rdb.rawQuery("SELECT * FROM message_table mt, session_table st WHERE st.id = mt.sessionId AND st.userId = " + LocalConfig.getInstance().getUserInfo().id + " AND st.clearTime > 0 AND mt.sendTime > 0 AND (" + curtime + " - mt.sendTime) > st.clearTime * 1000", null);
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    // A session can have several expired messages; the contains check keeps each
                    // id once.
                    long sessionId = cursor.getLong(cursor.getColumnIndex("sessionId"));
                    if (!sessionIds.contains(sessionId)) {
                        sessionIds.add(sessionId);
                    }
                    cursor.moveToNext();
                }
                cursor.close();
                // Reuses curtime and the same conditions, so the rows deleted are the ones whose
                // sessions were just collected.
                rdb.execSQL("DELETE FROM message_table WHERE msgId IN (SELECT msgId FROM message_table mt, session_table st WHERE st.id = mt.sessionId AND st.userId = " + LocalConfig.getInstance().getUserInfo().id + " AND st.clearTime > 0 AND mt.sendTime > 0 AND (" + curtime + " - mt.sendTime) > st.clearTime * 1000)");
                // Only the open chat needs refreshing; other sessions are left alone.
                if (sessionIds.size() > 0 && sessionIds.contains(MApplication.currentSesssion)) {
                    EventBus.getDefault().post(new ChatRefreshEvent(true));
                }
            } catch (Exception e) {

            }
        }
        // Reschedules even when logged out or after an exception, so checking keeps running.
        clearHandler.postDelayed(clearMessage, 5000);
    }
}
