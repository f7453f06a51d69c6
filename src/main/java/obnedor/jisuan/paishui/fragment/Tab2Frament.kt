/*
 * Shows the stored alarms in a list, lets the user add, edit or delete them, and keeps a
 * background job and a reminder service in step with the database. Adds and edits go through
 * LzActivity, which is launched via turnLauncher. Its result is parsed in onEditResult and written
 * by saveAlarm as an insert or an update, depending on alarmId, and then refreshList reloads the
 * LitePal table. refreshList schedules the JobScheduler job while any alarm exists and cancels it
 * when none do. On setup the fragment also sets isOpenAlarmRemind in StudyRemindSetting and may
 * ask the system to exempt the app from battery optimization.
 */
package obnedor.jisuan.paishui.fragment

import android.app.Activity
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import obnedor.jisuan.paishui.R
import obnedor.jisuan.paishui.ViewIds
import obnedor.jisuan.paishui.activty.LzActivity
import obnedor.jisuan.paishui.ad.AdFragment
import obnedor.jisuan.paishui.alarm.AlarmAdapter
import obnedor.jisuan.paishui.util.PrefsHelper
import obnedor.jisuan.paishui.entity.AlarmEntity
import obnedor.jisuan.paishui.service.JobSchedulerService
import obnedor.jisuan.paishui.service.ReminderServiceHelper
import org.litepal.LitePal

class Tab2Frament : AdFragment() {

    private lateinit var turnLauncher: ActivityResultLauncher<Intent>
    private lateinit var adapter: AlarmAdapter
    /**
     * Fixed job id shared by scheduleJob and cancelJob; scheduling again with the same id replaces
     * the pending job rather than adding a second one.
     */
    private val jobId=122
    private val REQUEST_CODE=123
    /**
     * Id of the alarm being edited, where 0 means a new alarm; it is kept between results, so each
     * result path sets it before saveAlarm reads it.
     */
    private var alarmId = 0

    override fun getLayoutId(): Int {
        return R.layout.fragment_tab2
    }

    fun setAlarmId(i: Int) {
        alarmId=i
    }

    override fun initViews() {
        requireView().findViewById<QMUIAlphaImageButton>(ViewIds.addButton).setOnClickListener { view ->
            launchAlarmEditor(view)
        }

        adapter = AlarmAdapter()
        turnLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onEditResult(result)
        }

        val alarmList = requireView().findViewById<RecyclerView>(ViewIds.alarmList)
        alarmList.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(requireContext())
        alarmList.adapter = adapter

        // Only these two child views report clicks to onItemChildClick.
        adapter.addChildClickViewIds(R.id.radioAlarm,R.id.more)
        adapter.setOnItemChildClickListener { adapter, view, position ->
            onItemChildClick(adapter, view, position)
        }
        // Needs the adapter and the RecyclerView set up first, because refreshList fills the
        // adapter and changes the list's visibility.
        refreshList()
        val write = HashMap<String, Any>()
        write["isOpenAlarmRemind"] = true
        PrefsHelper.getInstance().put(
            mActivity,
            "StudyRemindSetting",
            Context.MODE_APPEND,
            write
        )
        requestIgnoreBatteryOptimization(mActivity)


    }

    private fun launchAlarmEditor(view: View) {
        turnLauncher.launch(Intent(mActivity, LzActivity::class.java))
    }

    private fun onEditResult(result: ActivityResult) {
        var hour: String?
        var minute: String?
        var time = ""
        // RESULT_OK (-1) means the editor created an alarm; result code 1 means it edited the
        // alarm whose id it returns; any other code, such as a cancel, saves nothing.
        if (result.resultCode == Activity.RESULT_OK) {
            // A new alarm: forget the id of an earlier edit so saveAlarm inserts.
            setAlarmId(0)

            hour = result.data?.getStringExtra("hour")
            minute = result.data?.getStringExtra("minute")
            time = result.data?.getStringExtra("time") ?: ""

        } else if (result.resultCode == 1) {
            // A missing id extra yields 0, so the save then inserts a new row instead of updating
            // one.
            var id = result.data?.getIntExtra("id",0)
            setAlarmId(id!!)
            hour = result.data?.getStringExtra("hour")
            minute = result.data?.getStringExtra("minute")
            time = result.data?.getStringExtra("time") ?: ""

        } else {
            return
        }

        // Both hour and minute must come back as decimal strings; a missing or non-numeric value
        // throws here.
        saveAlarm(hour!!.toInt(), minute!!.toInt(), time!!)
    }

    private fun saveAlarm(hour: Int, minute: Int, time: String) {
        var alarm: AlarmEntity
        // The third constructor argument depends only on the length of time: "" or "ab" gives 2,
        // and "abcde" (length 5) gives 1.
        if (time.length<=2){
            if (alarmId==0){
                alarm=AlarmEntity(hour, minute, 2, time)
                alarm.save()
            }else{
                alarm=AlarmEntity(hour, minute, 2, time)
                // Updates the row with id alarmId in place rather than inserting, so an edit keeps
                // the alarm's id.
                alarm.update(alarmId.toLong())

            }
        }else{
            if (alarmId==0){
                alarm=AlarmEntity(hour, minute, 1, time)
                alarm.save()
            }else{
                alarm=AlarmEntity(hour, minute, 1, time)
                alarm.update(alarmId.toLong())

            }

        }


        Log.i("HomeFragment", "hourOfDay:" + hour)
        Log.i("HomeFragment", "minute:" + minute)
        // The latest hour and minute are stored as separate entries in StudyRemindSetting before
        // the reminder service is refreshed below.
        val write = HashMap<String, Any>()
        write["hour"] = hour
        PrefsHelper.getInstance().put(
            requireContext(),
            "StudyRemindSetting",
            Context.MODE_APPEND,
            write
        )
        // 二、分时
        val write2 = HashMap<String, Any>()
        write2["minute"] = minute
        PrefsHelper.getInstance().put(
            requireContext(),
            "StudyRemindSetting",
            Context.MODE_APPEND,
            write2
        )

        // 三、启动服务提醒，重新计算周期提醒
        ReminderServiceHelper.getInstance().start(requireContext())
        // After the alarm is stored, the service is started, recalculated and its receiver
        // registered in that order, and then refreshList updates the list and the job.
        ReminderServiceHelper.getInstance().update(requireContext())
        ReminderServiceHelper.getInstance().registerReceiver(requireContext())
        refreshList()
    }

    private fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        when (view.id) {
            R.id.more ->
                showDeleteDialog(position)
            R.id.radioAlarm -> {
                var alarmIntent = Intent(mActivity, LzActivity::class.java)
                alarmIntent.putExtra("hour",this.adapter.getItem(position).hour)
                alarmIntent.putExtra("minute",this.adapter.getItem(position).minute)
                // The id is sent as an Int because onEditResult reads it back with getIntExtra.
                alarmIntent.putExtra("id",this.adapter.getItem(position).id.toInt())
                turnLauncher.launch(alarmIntent)}
        }
    }

    private fun showDeleteDialog(position: Int) {
        val builder = QMUIDialog.MessageDialogBuilder(context)
        builder.setTitle("确认要关闭并删除闹钟吗？")

        builder.addAction("取消") { dialog, _ -> dismissDialog(dialog, position) }
        // Only the confirm action deletes; the cancel action just closes the dialog.
        builder.addAction("确认") { dialog, index -> deleteAlarm(position, dialog, index) }
        builder.show()
    }

    private fun dismissDialog(dialog: QMUIDialog, position: Int) {
        dialog.dismiss()
    }

    private fun deleteAlarm(position: Int, dialog: QMUIDialog, index: Int) {
        dialog.dismiss()
        // The position indexes the adapter's current list, which refreshList rebuilds from the
        // database right after the delete.
        adapter.getItem(position).delete()

        refreshList()
    }

    private fun refreshList() {
        // Sorted by id descending, so the highest id shows first.
        adapter.setList(LitePal.order("id desc").find(AlarmEntity::class.java))
        if (adapter.itemCount > 0) {
            requireView().findViewById<RecyclerView>(ViewIds.alarmList).visibility = View.VISIBLE
            // The job exists only while at least one alarm is stored; an empty table hides the
            // list and cancels the job.
            scheduleJob()
        } else {
            requireView().findViewById<RecyclerView>(ViewIds.alarmList).visibility = View.GONE
            cancelJob()
        }
    }

    private fun scheduleJob() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val jobScheduler =
                mActivity.applicationContext.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler?
            val builder = JobInfo.Builder(
                jobId,
                ComponentName(mActivity.packageName, JobSchedulerService::class.java.name)
            )
            // From Android N the job runs once after at least 60000 ms (one minute); on older
            // versions it repeats every 60000 ms. In both cases it waits until the device is
            // charging and idle, and it stays scheduled across reboots.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                builder.setMinimumLatency(60000)
            } else {
                builder.setPeriodic(60000)
            }
            builder.setRequiresCharging(true)
            builder.setPersisted(true)
            builder.setRequiresDeviceIdle(true)
            // A result of 0 or less means scheduling failed, and in that case the id is cancelled.
            if (jobScheduler != null && jobScheduler.schedule(builder.build()) <= 0) {
                jobScheduler.cancel(jobId)
            }
        }
    }


    private fun cancelJob() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val jobScheduler =
                mActivity.applicationContext.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler?
            jobScheduler?.cancel(jobId)
        }
    }

    private fun requestIgnoreBatteryOptimization(activity: Activity) {
        // Battery optimization exemption exists only from Android M (API 23), so older versions
        // return at once.
        if (Build.VERSION_CODES.M > Build.VERSION.SDK_INT) {
            return
        }
        try {
            val ignoreSettings = Intent()
            val mPackName = activity.packageName
            val pm =
                mActivity.applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager?
            if (!pm?.isIgnoringBatteryOptimizations(mPackName)!!) {
                // Builds the system prompt asking to exempt this package, addressed by its
                // package: URI.
                ignoreSettings.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                ignoreSettings.data = Uri.parse("package:$mPackName")
                // 直接弹出弹窗
                activity.startActivityForResult(ignoreSettings, REQUEST_CODE)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
