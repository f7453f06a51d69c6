/*
 * Lays out the main screen: two entries open HsActivity and MbActivity, one button per entry of
 * VideoModel.getVideos() opens SimplePlayer with that video's name and rawId as extras, and a
 * Tab2Frament is put into tab2_container.
 */
package obnedor.jisuan.paishui;

import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;

import obnedor.jisuan.paishui.activty.HsActivity;
import obnedor.jisuan.paishui.activty.MbActivity;
import obnedor.jisuan.paishui.activty.SimplePlayer;
import obnedor.jisuan.paishui.base.BaseActivity;
import obnedor.jisuan.paishui.entity.VideoModel;
import obnedor.jisuan.paishui.fragment.Tab2Frament;

/**
 * Main screen: the reminder list, the entries to the drink log and the daily target, and the
 * videos.
 */
public class MainActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.hs_entry).setOnClickListener(view -> startActivity(new Intent(this, HsActivity.class)));
        findViewById(R.id.mb_entry).setOnClickListener(view -> startActivity(new Intent(this, MbActivity.class)));
        LinearLayout videos = findViewById(R.id.video_list);
        for (VideoModel video : VideoModel.getVideos()) {
            Button button = new Button(this);
            button.setText(video.name);
            // The lambda captures this loop's video, so each button sends its own title and rawId.
            button.setOnClickListener(view -> startActivity(new Intent(this, SimplePlayer.class)
                    .putExtra("title", video.name).putExtra("rawId", video.rawId)));
            videos.addView(button);
        }
        // After a recreation the fragment manager restores the fragment it held, so adding only
        // when the container is empty avoids a second Tab2Frament on top of the first.
        if (getSupportFragmentManager().findFragmentById(R.id.tab2_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.tab2_container, new Tab2Frament()).commit();
        }
    }
}
