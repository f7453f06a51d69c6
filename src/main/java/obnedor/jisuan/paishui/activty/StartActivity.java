/*
 * Entry screen that either shows the privacy dialog or goes straight to LauncherActivity.
 * PrivacyDialog.showIfNeeded returns whether the dialog was shown; agreeing opens
 * LauncherActivity, and disagreeing only closes this screen.
 */
package obnedor.jisuan.paishui.activty;

import android.content.Intent;

import obnedor.jisuan.paishui.R;
import obnedor.jisuan.paishui.base.BaseActivity;
import obnedor.jisuan.paishui.entity.AlarmEntity;
import obnedor.jisuan.paishui.view.PrivacyDialog;

public class StartActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_ui;
    }

    @Override
    protected void initViews() {
        boolean show = PrivacyDialog.showIfNeeded(this, new PrivacyDialog.Callback() {
            @Override
            public void onAgree() {
                startActivity(new Intent(activity, LauncherActivity.class));
                finish();
            }

            @Override
            public void onDisagree() {
                finish();
            }
        });
        if (!show) {
            startActivity(new Intent(this, LauncherActivity.class));
            finish();
        } else {
            // 初始化两条默认闹钟
            new AlarmEntity(16, 30, 0, "[]").save();
            new AlarmEntity(17, 30, 0, "[]").save();
        }
    }
}
