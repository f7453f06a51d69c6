/*
 * Exercises the reminders under Robolectric: alarms added and edited through LzActivity, their
 * order and text in alarm_list on the main screen, deletion with confirmation, the job scheduled
 * while any alarm exists, the wake-up alarm and notification, and the one-pixel screen on screen
 * off and on.
 */
package obnedor.jisuan.paishui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import java.util.Calendar;
import java.util.List;

import obnedor.jisuan.paishui.activty.LzActivity;
import obnedor.jisuan.paishui.activty.OnePiexlActivity;
import obnedor.jisuan.paishui.entity.AlarmEntity;
import obnedor.jisuan.paishui.service.JobSchedulerService;
import obnedor.jisuan.paishui.service.ReminderService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    /**
     * The application Robolectric creates for each method.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    private static List<AlarmEntity> alarms() {
        return LitePal.order("id desc").find(AlarmEntity.class);
    }

    /**
     * True while the JobScheduler holds any pending job.
     */
    private boolean jobScheduled() {
        return !((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs().isEmpty();
    }

    /**
     * A RecyclerView creates its rows only in layout, so the list is measured and laid out at 1000
     * by 2000 before rows are read.
     */
    private static RecyclerView list(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.alarm_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    /** Fills in the editor opened by the reminder list and hands its result back. */
    private static void edit(MainActivity main, int hour, int minute, String... days) {
        // The editor is built from the exact intent the list started, so an edit carries the alarm
        // id and preset time.
        Intent request = Screens.nextIntent(main, LzActivity.class);
        LzActivity editor = Robolectric.buildActivity(LzActivity.class, request).setup().get();
        TimePicker picker = editor.findViewById(R.id.time_picker);
        picker.setHour(hour);
        picker.setMinute(minute);
        for (String day : days) Screens.click(editor.getWindow().getDecorView(), day);
        editor.findViewById(R.id.topbar_right_btn).performClick();
        // The editor's result code and intent are handed back as if it had finished, and idling
        // the main looper runs what the list posts in reply.
        shadowOf(main).receiveResult(request, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addedAlarmsAreStoredListedFirstAndEditable() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A start with no alarms schedules no job, yet turns reminders on and opens the
        // battery-optimization request.
        assertFalse(jobScheduled());
        assertTrue(app.getSharedPreferences("StudyRemindSetting", 0).getBoolean("isOpenAlarmRemind", false));
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, shadowOf(main).getNextStartedActivity().getAction());
        main.findViewById(R.id.add_button).performClick();
        edit(main, 8, 5);
        main.findViewById(R.id.add_button).performClick();
        edit(main, 9, 30, "周一", "周三");

        List<AlarmEntity> rows = alarms();
        assertEquals(2, rows.size());
        // Newest first: the 9:30 alarm has alarmFlag 1, the older 8:05 one has 2, and an alarm
        // with no days stores [].
        assertEquals(9, rows.get(0).hour);
        assertEquals(1, rows.get(0).alarmFlag);
        assertEquals("[周一, 周三]", rows.get(0).time);
        assertEquals(2, rows.get(1).alarmFlag);
        assertEquals("[]", rows.get(1).time);
        View first = list(main).getChildAt(0);
        // A row shows the time, the days without brackets, and a delete label.
        assertEquals(List.of("9:30", "周一, 周三", "删除"), Screens.texts(first));
        assertTrue(jobScheduled());
        // The saved minute is the newest alarm's 30.
        assertEquals(30, app.getSharedPreferences("StudyRemindSetting", 0).getInt("minute", -1));

        // Tapping the row's radioAlarm opens the editor on that alarm; saving changes it in place,
        // so the count stays 2.
        first.findViewById(R.id.radioAlarm).performClick();
        edit(main, 10, 0, "周五");
        rows = alarms();
        assertEquals(2, rows.size());
        assertEquals(10, rows.get(0).hour);
        assertEquals("[周五]", rows.get(0).time);

        // A later addition goes to the top, ahead of the edited alarm.
        main.findViewById(R.id.add_button).performClick();
        edit(main, 11, 15);
        rows = alarms();
        assertEquals(3, rows.size());
        assertEquals(11, rows.get(0).hour);
        assertEquals(10, rows.get(1).hour);
    }

    @Test
    public void deleteAsksFirstAndTheLastDeleteCancelsTheJob() {
        // Two alarms exist before the main screen starts, so the job is scheduled at once.
        new AlarmEntity(7, 0, 2, "[]").save();
        new AlarmEntity(8, 0, 2, "[]").save();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(jobScheduled());
        // Each round clicks 删除 on the first row and then 确认 in the dialog, leaving one alarm and
        // then none.
        for (int left = 1; left >= 0; left--) {
            Screens.click(list(main).getChildAt(0), "删除");
            Screens.click(Screens.dialog(), "确认");
            assertEquals(left, alarms().size());
        }
        // Removing the last alarm cancels the job and hides the list.
        assertFalse(jobScheduled());
        assertEquals(View.GONE, main.findViewById(R.id.alarm_list).getVisibility());
    }

    @Test
    public void theReminderFiresAtTheSavedTimeAndTheJobRestartsIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.add_button).performClick();
        edit(main, 7, 45);
        // Saving an alarm starts ReminderService.
        assertEquals(ReminderService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(45, at.get(Calendar.MINUTE));
        // The trigger lies ahead of now: once 07:45 has passed today it falls on tomorrow.
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis());

        // Replaying the alarm's saved intent runs the service with ACTION_REMIND, which posts one
        // notification and sets the next alarm.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        Robolectric.buildService(ReminderService.class, fired).create().startCommand(0, 1);
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("该喝水了，记得补充水分", shadowOf(posted.get(0)).getContentText());
        assertNotNull(shadowOf(alarmManager).getNextScheduledAlarm());

        // With the alarm cancelled, one job run sets it again at the same trigger time.
        alarmManager.cancel(alarm.operation);
        assertNull(shadowOf(alarmManager).getNextScheduledAlarm());
        Robolectric.buildService(JobSchedulerService.class).create().get().onStartJob(null);
        assertEquals(alarm.triggerAtTime, shadowOf(alarmManager).getNextScheduledAlarm().triggerAtTime);
    }

    @Test
    public void screenOffOpensTheOnePixelScreenAndScreenOnClosesIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.add_button).performClick();
        edit(main, 7, 45);
        // The device is marked non-interactive before the screen-off broadcast is sent.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(OnePiexlActivity.class.getName(), opened.getComponent().getClassName());
        OnePiexlActivity pixel = Robolectric.buildActivity(OnePiexlActivity.class, opened).setup().get();
        assertFalse(pixel.isFinishing());

        // Screen on sends the finish broadcast, and the pixel screen closes once the looper idles.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pixel.isFinishing());
    }
}
