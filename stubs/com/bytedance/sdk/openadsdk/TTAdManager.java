// Plain stand-in for the ad SDK's manager (an ad service, not rebuilt).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTAdManager {
    TTAdNative createAdNative(Context context);
}
