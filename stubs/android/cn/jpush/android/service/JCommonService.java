/*
 * Stand-in for the JPush push SDK (cn.jpush.android), which no reachable registry serves: only
 * the members this app calls, written from its callers. There is no push service behind it, so
 * nothing is ever delivered on its own.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The push service's long-lived service; here it binds nothing.
 */
public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
