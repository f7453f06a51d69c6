/*
 * On an ACTION_REMIND start it posts the drink notification; on every start it asks
 * ReminderServiceHelper to schedule the next reminder, so each fired reminder sets up the one
 * after it.
 */
package obnedor.jisuan.paishui.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

/**
 * Keeps the next reminder set; when a reminder fires, it posts the notification to drink first.
 */
public class ReminderService extends Service {
    public static final String ACTION_REMIND = "obnedor.jisuan.paishui.REMIND";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A START_STICKY restart can deliver a null intent, which only reschedules.
        if (intent != null && ACTION_REMIND.equals(intent.getAction())) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Channels exist from Android O on, and a notification for channel remind would
                // not show there without one.
                manager.createNotificationChannel(new NotificationChannel("remind", "喝水提醒", NotificationManager.IMPORTANCE_DEFAULT));
            }
            // The fixed id 1 makes each reminder replace the previous one instead of stacking.
            manager.notify(1, new NotificationCompat.Builder(this, "remind")
                    .setSmallIcon(android.R.drawable.ic_popup_reminder)
                    .setContentTitle("喝水提醒")
                    .setContentText("该喝水了，记得补充水分")
                    .setAutoCancel(true)
                    .build());
        }
        ReminderServiceHelper.getInstance().update(this);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
