package net.lanranor.contentmanager;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Loads the event named by the "event_slug" extra (config, categories, subevents), then sends
 * "event_broadcast".
 */
public class EventContentManager extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new ContentManager(intent.getStringExtra("event_slug")).update("event_broadcast", "config", "category", "subevent");
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
