/*
 * Shows a 1 x 1 pixel window in the top-left corner that closes itself in two ways. onResume
 * finishes it whenever the screen is on, and a receiver registered in onCreate for the
 * "finishOnePiexlActivity" action finishes it on demand. The receiver lives from onCreate to
 * onDestroy, where it is unregistered.
 */
package obnedor.jisuan.paishui.activty;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

public class OnePiexlActivity extends AppCompatActivity {

    public static final String TAG = OnePiexlActivity.class.getSimpleName();
    private BroadcastReceiver screenReceiver;

    /**
     * 检测屏幕的亮灭，finish
     */
    private void finishIfScreenOn() {
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // Because this runs from onResume, the window only stays up while it is resumed with the
        // screen off.
        if (powerManager.isScreenOn()) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");

        Window window = getWindow();
        // 放在左上角
        window.setGravity(Gravity.START | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        // 宽高设计为1个像素
        params.width = 1;
        params.height = 1;
        // 起始坐标
        params.x = 0;
        params.y = 0;
        window.setAttributes(params);

        screenReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        };
        registerReceiver(screenReceiver, new IntentFilter("finishOnePiexlActivity"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");

        // Unregistering here pairs with the registration in onCreate; without it the receiver
        // would outlive the activity.
        unregisterReceiver(screenReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        finishIfScreenOn();
    }
}
