// Plain stand-in for the ad SDK's constants (an ad service, not rebuilt).
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;
}
