/*
 * Runs the whole start as a launcher would, printing the texts of each screen: the consent dialog
 * of StartActivity, then LauncherActivity, then MainActivity. The config server runs on
 * ConfigServer.DATA for the whole class and is stopped afterwards.
 */
package obnedor.jisuan.paishui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import configserver.ConfigServer;
import obnedor.jisuan.paishui.activty.LauncherActivity;
import obnedor.jisuan.paishui.activty.StartActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: Robolectric plays the host. It starts the config stand-in, launches StartActivity as a
 * launcher would, agrees to the consent dialog and prints each screen until MainActivity shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    private static ConfigServer server;

    @BeforeClass
    public static void startConfigServer() throws Exception {
        server = ConfigServer.start(ConfigServer.DATA);
        // Set before any activity is built, so the app reads this server's address.
        System.setProperty("paishui.baseUrl", server.baseUrl());
    }

    @AfterClass
    public static void stopConfigServer() {
        server.stop();
    }

    @Test
    public void run() throws Exception {
        // Same action and category that a launcher sends, so StartActivity sees a normal launch.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        System.out.println("StartActivity, consent dialog: " + Screens.texts(Screens.dialog()));
        // Clicks the agree button by its id rather than by its text.
        consent.findViewById(R.id.agree).performClick();

        LauncherActivity launcher = Screens.next(start, LauncherActivity.class);
        System.out.println("LauncherActivity: " + Screens.texts(launcher.getWindow().getDecorView()));
        // Waits until LauncherActivity has queued its next start, at most ten seconds.
        Screens.waitUntil(() -> shadowOf(launcher).peekNextStartedActivity() != null);

        MainActivity main = Screens.next(launcher, MainActivity.class);
        System.out.println("MainActivity: " + Screens.texts(main.getWindow().getDecorView()));
    }
}
