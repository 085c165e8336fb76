// Stand-in for the Tencent XG push SDK's XGPushService (com.tencent.android.tpush.service), which no registry serves.
package com.tencent.android.tpush.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service that keeps the push connection. Pushes here come from XGPushManager within the
 * process, so there is no connection to keep, and the service stops once started.
 */
public class XGPushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
