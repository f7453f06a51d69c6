/*
 * Runs the app's start under Robolectric against a local config server and checks how the
 * package's config reply sets the static ad fields AdConfig.hideAd, AdConfig.adMode and
 * AdBaseActivity.adTimeout. Each run writes a JSON reply through Screens.serve, builds
 * LauncherActivity (or StartActivity), lets the main looper run until an activity start is queued,
 * then reads those fields. They are static and outlive a test, so resetAdState puts them back
 * before every test; within one test, splash() can run several times and each run rewrites the
 * served reply.
 */
package obnedor.jisuan.paishui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import obnedor.jisuan.paishui.activty.HsActivity;
import obnedor.jisuan.paishui.activty.LauncherActivity;
import obnedor.jisuan.paishui.activty.StartActivity;
import obnedor.jisuan.paishui.ad.AdBaseActivity;
import obnedor.jisuan.paishui.ad.AdConfig;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rxhttp.wrapper.param.RxHttp;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @BeforeClass
    public static void startConfigServer() throws Exception {
        // Has to run before any activity is built, because the first serve call sets
        // paishui.baseUrl; "{}" has no entry for the package.
        Screens.serve("{}");
    }

    @Before
    public void resetAdState() {
        AdConfig.hideAd = false;
        AdConfig.adMode = -1;
        // Kept non-empty, because an empty splash id hides ads (see anEmptySplashIdHidesAds).
        AdConfig.splashCodeId = "splash-code-id";
        // 60000 differs from the 120000 and 300000 the tests expect, so a timeout read from the
        // config shows up.
        AdBaseActivity.adTimeout = 60000;
    }

    /** Runs the splash against the given reply to the package's config and waits for MainActivity. */
    private static void splash(String reply) throws Exception {
        // The reply is nested under queryConfigByKey, keyed by the package name.
        Screens.serve("{\"queryConfigByKey\":{\"obnedor.jisuan.paishui\":" + reply + "}}");
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Peeks rather than takes, so nextIntent can still find the start among the queued
        // intents.
        Screens.waitUntil(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        // Throws if none of the queued starts is MainActivity.
        Screens.nextIntent(launcher, MainActivity.class);
    }

    @Test
    public void agreeLeadsThroughTheSplashAndItsAdToMainActivity() throws Exception {
        Screens.serve("{\"queryConfigByKey\":{\"obnedor.jisuan.paishui\":{\"code\":200,\"closeAd\":0,\"vacation\":1,"
                + "\"obj\":{\"vivo\":\"1.0\",\"status\":\"1\",\"baidu\":\"2\"}}}}");
        // Non-zero, so the check below proves that agreeing resets it to 0.
        AdBaseActivity.lastAdTime = 5L;
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Screens.click(Screens.dialog(), "同意");
        LauncherActivity launcher = Screens.next(start, LauncherActivity.class);
        assertEquals(0L, AdBaseActivity.lastAdTime);
        Screens.waitUntil(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        Screens.next(launcher, MainActivity.class);
        assertFalse(AdConfig.hideAd);
        assertEquals(1, AdConfig.adMode);
        // "baidu" is read as minutes: 2 × 60000 = 120000.
        assertEquals(120000, AdBaseActivity.adTimeout);
        // ads on: the ad SDK stand-in was started, and its "no ad" error went on to MainActivity
        assertTrue(TTAdSdk.isInitSuccess());
    }

    @Test
    public void channelEntryAndCloseAdDecideHideAd() throws Exception {
        // closeAd -1 with status "0" hides ads.
        splash("{\"code\":200,\"closeAd\":-1,\"obj\":{\"status\":\"0\",\"vivo\":\"1.1\"}}");
        assertTrue(AdConfig.hideAd);
        // for vivo, closeAd other than -1 decides over the channel's entry
        splash("{\"code\":200,\"closeAd\":0,\"obj\":{\"vivo\":\"1.1\"}}");
        assertFalse(AdConfig.hideAd);
        // closeAd 1 hides ads even with a vivo entry.
        splash("{\"code\":200,\"closeAd\":1,\"obj\":{\"vivo\":\"1.0\"}}");
        assertTrue(AdConfig.hideAd);
    }

    @Test
    public void vacationStatusAndMeizuSettleAdMode() throws Exception {
        // Status "1" takes vacation as the mode (3); status "0" forces 0; a meizu entry sets the
        // mode to its number, with or without status.
        splash("{\"code\":200,\"vacation\":3,\"obj\":{\"status\":\"1\"}}");
        assertEquals(3, AdConfig.adMode);
        splash("{\"code\":200,\"vacation\":3,\"obj\":{\"status\":\"0\"}}");
        assertEquals(0, AdConfig.adMode);
        splash("{\"code\":200,\"vacation\":3,\"obj\":{\"status\":\"0\",\"meizu\":\"2\"}}");
        assertEquals(2, AdConfig.adMode);
        splash("{\"code\":200,\"vacation\":3,\"obj\":{\"meizu\":\"1\"}}");
        assertEquals(1, AdConfig.adMode);
    }

    @Test
    public void baiduMinutesSetTheAdTimeoutAndOtherTextKeepsIt() throws Exception {
        // 5 minutes × 60000 = 300000.
        splash("{\"code\":200,\"obj\":{\"baidu\":\"5\"}}");
        assertEquals(300000, AdBaseActivity.adTimeout);
        // Not a number, so the 300000 left by the previous run stays.
        splash("{\"code\":200,\"obj\":{\"baidu\":\"soon\"}}");
        assertEquals(300000, AdBaseActivity.adTimeout);
    }

    @Test
    public void withoutCode200OrObjCloseAdAloneDecides() throws Exception {
        // Code 500 ignores obj, so closeAd 1 alone hides ads.
        splash("{\"code\":500,\"closeAd\":1,\"obj\":{\"vivo\":\"1.0\"}}");
        assertTrue(AdConfig.hideAd);
        splash("{\"code\":200,\"closeAd\":0}");
        assertFalse(AdConfig.hideAd);
        splash("{\"code\":404,\"closeAd\":0}");
        assertFalse(AdConfig.hideAd);
    }

    @Test
    public void anEmptySplashIdHidesAds() throws Exception {
        // Set after resetAdState, so this test alone runs with an empty id.
        AdConfig.splashCodeId = "";
        splash("{\"code\":200,\"closeAd\":0,\"obj\":{\"vivo\":\"1.0\"}}");
        assertTrue(AdConfig.hideAd);
    }

    @Test
    public void threeFailedAttemptsThenMainActivity() throws Exception {
        AtomicInteger attempts = new AtomicInteger();
        // Port 0 lets the system pick a free loopback port.
        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        failing.createContext("/", exchange -> {
            attempts.incrementAndGet();
            // Length -1 sends the 500 with no body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        // Points RxHttp straight at the failing server rather than going through paishui.baseUrl.
        RxHttp.setBaseUrl("http://127.0.0.1:" + failing.getAddress().getPort() + "/m/");
        try {
            // Preset to true, so the check at the end shows that failed fetches leave hideAd as it
            // was.
            AdConfig.hideAd = true;
            Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
            Screens.waitUntil(() -> shadowOf(launcher).peekNextStartedActivity() != null);
            Screens.nextIntent(launcher, MainActivity.class);
            // Exactly three requests before the launcher gives up and opens MainActivity.
            assertEquals(3, attempts.get());
            assertTrue(AdConfig.hideAd);
        } finally {
            // Stops without waiting for open exchanges.
            failing.stop(0);
        }
    }

    @Test
    public void adScreensAskForAnInterstitialOncePerTimeoutWhileAdsAreOn() {
        // With hideAd true, the first launch must leave lastAdTime at 0.
        AdBaseActivity.lastAdTime = 0L;
        AdConfig.hideAd = true;
        Robolectric.buildActivity(HsActivity.class).setup();
        assertEquals(0L, AdBaseActivity.lastAdTime);
        AdConfig.hideAd = false;
        Robolectric.buildActivity(HsActivity.class).setup();
        long stamped = AdBaseActivity.lastAdTime;
        assertTrue(stamped > 0);
        // The third launch comes well within adTimeout (60000 from resetAdState) of the second, so
        // the stamp must not change.
        Robolectric.buildActivity(HsActivity.class).setup();
        assertEquals(stamped, AdBaseActivity.lastAdTime);
    }
}
