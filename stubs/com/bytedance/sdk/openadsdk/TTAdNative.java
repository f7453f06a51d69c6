// Plain stand-in for the ad SDK's loader (an ad service, not rebuilt).
package com.bytedance.sdk.openadsdk;

public interface TTAdNative {
    interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    interface FullScreenVideoAdListener {
        void onError(int code, String message);
    }

    void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout);

    void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener);
}
