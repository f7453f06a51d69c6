/*
 * Keeps the application context for the ad SDK; setContext must run before init, which passes that
 * stored context to TTAdSdk.init.
 */
package obnedor.jisuan.paishui.ad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Holds the application context that the ad SDK is started with.
 */
public class AdSdkManager {
    private static Context appContext;

    public static void setContext(Context context) {
        // Storing the application context rather than the given one keeps no activity alive.
        appContext = context.getApplicationContext();
    }

    public static void init(TTAdSdk.InitCallback callback) {
        TTAdSdk.init(appContext, callback);
    }

    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }
}
