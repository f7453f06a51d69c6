package obnedor.jisuan.paishui.service;

import android.app.job.JobParameters;
import android.app.job.JobService;

/**
 * Scheduled by the reminder list while any alarm exists; restarts the reminders.
 */
public class JobSchedulerService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        ReminderServiceHelper helper = ReminderServiceHelper.getInstance();
        helper.start(this);
        helper.update(this);
        helper.registerReceiver(this);
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
