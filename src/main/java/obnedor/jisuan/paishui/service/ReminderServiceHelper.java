/*
 * Used by ReminderService and JobSchedulerService: start launches the service, update reads the
 * isOpenAlarmRemind flag and hour and minute from StudyRemindSetting and sets or cancels one
 * wake-up alarm that restarts ReminderService with ACTION_REMIND, and registerReceiver hooks
 * screen on and off once per application context.
 */
package obnedor.jisuan.paishui.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import java.util.Calendar;

import obnedor.jisuan.paishui.activty.OnePiexlActivity;

/**
 * Starts the reminder service, sets the next reminder at the hour and minute saved in the
 * StudyRemindSetting preferences, and keeps the one-pixel screen open while the screen is off.
 */
public class ReminderServiceHelper {
    private static final ReminderServiceHelper instance = new ReminderServiceHelper();
    /**
     * The application context the screen receiver was registered with; null until registerReceiver
     * first runs.
     */
    private Context registeredWith;

    public static ReminderServiceHelper getInstance() {
        return instance;
    }

    public void start(Context context) {
        context.startService(new Intent(context, ReminderService.class));
    }

    /** Sets the next reminder, or cancels it while reminders are off or no time is saved. */
    public void update(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("StudyRemindSetting", Context.MODE_PRIVATE);
        Intent remind = new Intent(context, ReminderService.class).setAction(ReminderService.ACTION_REMIND);
        // The same request code and intent on each call give the same PendingIntent, so a new set
        // replaces the earlier alarm and cancel finds it.
        PendingIntent pending = PendingIntent.getService(context, 0, remind,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (!prefs.getBoolean("isOpenAlarmRemind", false) || !prefs.contains("hour")) {
            alarmManager.cancel(pending);
            return;
        }
        Calendar next = Calendar.getInstance();
        next.set(Calendar.HOUR_OF_DAY, prefs.getInt("hour", 0));
        next.set(Calendar.MINUTE, prefs.getInt("minute", 0));
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        // A time not later than now moves to tomorrow: at 09:00 a saved 07:45 fires tomorrow at
        // 07:45, while a saved 10:00 fires today.
        if (next.getTimeInMillis() <= System.currentTimeMillis()) {
            next.add(Calendar.DAY_OF_MONTH, 1);
        }
        // A one-shot alarm; the next one is set when ReminderService handles this one and calls
        // update again.
        alarmManager.set(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(), pending);
    }

    /** Screen off opens OnePiexlActivity; screen on closes it. */
    public void registerReceiver(Context context) {
        Context app = context.getApplicationContext();
        // Repeated calls, such as each job run, would otherwise add another receiver for the same
        // broadcasts.
        if (app == registeredWith) return;
        registeredWith = app;
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                    // A context outside an activity needs FLAG_ACTIVITY_NEW_TASK to start an
                    // activity.
                    receiverContext.startActivity(new Intent(receiverContext, OnePiexlActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else {
                    receiverContext.sendBroadcast(new Intent("finishOnePiexlActivity"));
                }
            }
        }, filter);
    }
}
