/*
 * Checks the main screen: the fragment in tab2_container, the two entries, and that a video button
 * starts SimplePlayer, which plays the video, enters and leaves full screen on back, and stops
 * when destroyed.
 */
package obnedor.jisuan.paishui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.xiao.nicevideoplayer.NiceVideoPlayer;

import obnedor.jisuan.paishui.activty.HsActivity;
import obnedor.jisuan.paishui.activty.MbActivity;
import obnedor.jisuan.paishui.activty.SimplePlayer;
import obnedor.jisuan.paishui.entity.VideoModel;
import obnedor.jisuan.paishui.fragment.Tab2Frament;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Test
    public void entriesOpenTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.tab2_container) instanceof Tab2Frament);
        Screens.click(main.getWindow().getDecorView(), "喝水记录");
        Screens.next(main, HsActivity.class);
        Screens.click(main.getWindow().getDecorView(), "每日目标");
        Screens.next(main, MbActivity.class);
    }

    @Test
    public void aVideoPlaysInSimplePlayerUntilItCloses() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        VideoModel video = VideoModel.getVideos().get(1);
        Screens.click(main.getWindow().getDecorView(), video.name);
        Intent intent = Screens.nextIntent(main, SimplePlayer.class);
        // rawId travels as a string extra and becomes the player's url.
        assertEquals(video.rawId, intent.getStringExtra("rawId"));
        // Building SimplePlayer with the captured intent gives it the same title and rawId extras.
        ActivityController<SimplePlayer> controller = Robolectric.buildActivity(SimplePlayer.class, intent).setup();
        SimplePlayer player = controller.get();
        NiceVideoPlayer videoPlayer = player.findViewById(R.id.video_player);
        assertEquals(video.rawId, videoPlayer.getUrl());
        // Playback starts by itself once the screen is set up.
        assertTrue(videoPlayer.isPlaying());
        // the top bar's title and the controller's
        assertEquals(2, Screens.texts(player.getWindow().getDecorView()).stream().filter(video.name::equals).count());

        // Full screen intercepts back: the first press only leaves full screen, the second
        // finishes the player.
        Screens.click(videoPlayer, "全屏");
        assertTrue(videoPlayer.isFullScreen());
        player.onBackPressed();
        assertFalse(videoPlayer.isFullScreen());
        assertFalse(player.isFinishing());
        player.onBackPressed();
        assertTrue(player.isFinishing());

        // Running the activity to destroyed stops playback.
        controller.pause().stop().destroy();
        assertFalse(videoPlayer.isPlaying());
    }
}
