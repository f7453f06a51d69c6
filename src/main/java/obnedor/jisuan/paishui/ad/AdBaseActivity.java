package obnedor.jisuan.paishui.ad;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;

import obnedor.jisuan.paishui.base.BaseActivity;

/**
 * Base for screens that show an interstitial ad when they come to the front, at most once per
 * adTimeout milliseconds, while ads are on.
 */
public abstract class AdBaseActivity extends BaseActivity {
    public static int adTimeout = 60 * 1000;
    public static long lastAdTime = 0L;
    public static boolean adEnabled = true;

    @Override
    protected void onResume() {
        super.onResume();
        long now = System.currentTimeMillis();
        if (!AdConfig.hideAd && adEnabled && now - lastAdTime >= adTimeout) {
            lastAdTime = now;
            AdSlot slot = new AdSlot.Builder().setCodeId(AdConfig.getSplashCodeId()).build();
            AdSdkManager.getAdManager().createAdNative(this).loadFullScreenVideoAd(slot,
                    new TTAdNative.FullScreenVideoAdListener() {
                        @Override
                        public void onError(int code, String message) {
                        }
                    });
        }
    }

    @Override
    public void onBackPressed() {
        handleBackPressed();
    }

    protected void handleBackPressed() {
        super.onBackPressed();
    }
}
