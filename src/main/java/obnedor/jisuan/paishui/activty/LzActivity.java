/*
 * Edits one alarm: initViews sets up the top bar, a 24-hour TimePicker preset from the caller's
 * hour and minute only when an id is passed, and one CheckBox per weekday; the confirm button runs
 * save, which packs the time and ticked days into the result and closes.
 */
package obnedor.jisuan.paishui.activty;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;

import obnedor.jisuan.paishui.R;
import obnedor.jisuan.paishui.base.BaseActivity;

/**
 * Alarm editor: a time and the weekdays it repeats on. It returns "hour", "minute" and "time" (the
 * chosen days as a bracketed list); opened on an existing alarm ("id"), it returns result code 1
 * with that id, else RESULT_OK.
 */
public class LzActivity extends BaseActivity {
    /**
     * The day labels double as the returned values, so their text and order are what the caller
     * stores, for example [周一, 周三].
     */
    private static final String[] DAYS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lz;
    }

    @Override
    protected void initViews() {
        QMUITopBarLayout topBar = findViewById(R.id.topbar);
        topBar.setTitle("设置闹钟");
        topBar.addLeftBackImageButton().setOnClickListener(view -> finish());
        topBar.addRightImageButton(R.mipmap.hs_sure, R.id.topbar_right_btn).setOnClickListener(view -> save());
        TimePicker picker = findViewById(R.id.time_picker);
        picker.setIs24HourView(true);
        if (getIntent().hasExtra("id")) {
            picker.setHour(getIntent().getIntExtra("hour", 0));
            picker.setMinute(getIntent().getIntExtra("minute", 0));
        }
        LinearLayout days = findViewById(R.id.days);
        for (String day : DAYS) {
            CheckBox box = new CheckBox(this);
            box.setText(day);
            days.addView(box);
        }
    }

    private void save() {
        TimePicker picker = findViewById(R.id.time_picker);
        LinearLayout days = findViewById(R.id.days);
        List<String> chosen = new ArrayList<>();
        // Every child of days is one of the CheckBoxes added in initViews, in DAYS order, so the
        // list keeps Monday-to-Sunday order whatever order the boxes were ticked in.
        for (int i = 0; i < days.getChildCount(); i++) {
            CheckBox box = (CheckBox) days.getChildAt(i);
            if (box.isChecked()) chosen.add(box.getText().toString());
        }
        Intent data = new Intent()
                .putExtra("hour", String.valueOf(picker.getHour()))
                .putExtra("minute", String.valueOf(picker.getMinute()))
                .putExtra("time", chosen.toString());
        if (getIntent().hasExtra("id")) {
            // Result code 1 plus the id tells the caller to update that alarm rather than add a
            // new one.
            setResult(1, data.putExtra("id", getIntent().getIntExtra("id", 0)));
        } else {
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
