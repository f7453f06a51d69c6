/*
 * Checks the first start under Robolectric: the consent dialog, the two default alarms stored
 * before consent, what agreeing or refusing does, that a second start skips the dialog, and where
 * the agreement and policy pages come from.
 */
package obnedor.jisuan.paishui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;

import java.nio.charset.StandardCharsets;
import java.util.List;

import obnedor.jisuan.paishui.activty.LauncherActivity;
import obnedor.jisuan.paishui.activty.PrivacyActivity;
import obnedor.jisuan.paishui.activty.StartActivity;
import obnedor.jisuan.paishui.entity.AlarmEntity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {
    @BeforeClass
    public static void startConfigServer() throws Exception {
        // An empty JSON object is served before any method runs; the policy method later serves
        // its own replies.
        Screens.serve("{}");
    }

    @Test
    public void firstStartAsksOnceAndStoresTheDefaultAlarms() {
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        // Sorted by id descending, the later-saved 17:30 alarm comes first and the 16 o'clock one
        // second.
        List<AlarmEntity> alarms = LitePal.order("id desc").find(AlarmEntity.class);
        assertEquals(2, alarms.size());
        assertEquals(17, alarms.get(0).hour);
        assertEquals(30, alarms.get(0).minute);
        assertEquals(16, alarms.get(1).hour);

        Screens.click(Screens.dialog(), "同意");
        assertFalse(consent.isShowing());
        // Agreeing opens LauncherActivity and closes the start screen.
        Screens.nextIntent(start, LauncherActivity.class);
        assertTrue(start.isFinishing());

        // Clearing the recorded dialogs lets the null check below show that the second start
        // opened none.
        ShadowDialog.reset();
        Activity again = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        Screens.nextIntent(again, LauncherActivity.class);
        // The second start adds no more default alarms.
        assertEquals(2, LitePal.order("id desc").find(AlarmEntity.class).size());
    }

    @Test
    public void disagreeClosesTheApp() {
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Screens.click(Screens.dialog(), "不同意");
        assertTrue(start.isFinishing());
        // Refusing closes the start screen and opens nothing else.
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    /**
     * Opens a fresh start screen, clicks the given link in the consent dialog and returns the
     * WebView of the PrivacyActivity it led to.
     */
    private static WebView openFromConsent(String link) {
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Screens.click(Screens.dialog(), link);
        return Screens.next(start, PrivacyActivity.class).findViewById(R.id.webView);
    }

    @Test
    public void userAgreementShowsTheBundledPage() throws Exception {
        WebView page = openFromConsent("《用户协议》");
        // The user agreement is loaded straight from the bundled asset.
        assertEquals("file:///android_asset/user_agreement.html", shadowOf(page).getLastLoadedUrl());
        assertTrue(Screens.texts(page.getRootView()).contains("用户协议"));
        // both bundled pages load the functions that PrivacyActivity calls after each load
        for (String asset : new String[]{"user_agreement.html", "privacy_policy.html"}) {
            assertTrue(asset, asset(page, asset).contains("<script src=\"page.js\"></script>"));
        }
        for (String function : new String[]{"setCompany(", "textModify(", "setNotice("}) {
            assertTrue(function, asset(page, "page.js").contains("function " + function));
        }
    }

    private static String asset(WebView page, String name) throws Exception {
        // Reads the whole asset as UTF-8 text.
        return new String(page.getContext().getAssets().open(name).readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void privacyPolicyComesFromTheServerElseTheBundledPage() throws Exception {
        // The server policy arrives HTML-escaped, and the page receives it unescaped as data.
        Screens.serve("{\"getPolicy\":{\"code\":200,\"obj\":{\"privContent\":\"&lt;p&gt;服务器上的政策&lt;/p&gt;\"}}}");
        WebView page = openFromConsent("《隐私政策》");
        // The load follows the server reply, so this waits for it.
        Screens.waitUntil(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertEquals("<p>服务器上的政策</p>", shadowOf(page).getLastLoadDataWithBaseURL().data);

        // A reply whose obj has no privContent falls back to the bundled privacy_policy.html.
        Screens.serve("{\"getPolicy\":{\"code\":200,\"obj\":{}}}");
        WebView fallback = openFromConsent("《隐私政策》");
        Screens.waitUntil(() -> shadowOf(fallback).getLastLoadedUrl() != null);
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(fallback).getLastLoadedUrl());
    }
}
