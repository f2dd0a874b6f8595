// Stand-in for the Umeng push SDK's UmengMessageService (SDK not served; outside service): a started Service that
// hands each start Intent to onMessage (none while PushAgent is disabled), then stops like the SDK's IntentService.
// A push is delivered with startService(new Intent(ctx, TheService.class).putExtra("body", json)).
package com.umeng.message;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class UmengMessageService extends Service {

    public abstract void onMessage(Context context, Intent intent);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // onMessage runs on the main thread here, not on the worker thread of the SDK's
        // IntentService.
        if (intent != null && PushAgent.getInstance(this).isEnabled()) onMessage(this, intent);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
