// Plain stand-in for the analytics SDK's page tracking (an analytics service, not rebuilt).
package com.umeng.analytics;

public final class MobclickAgent {
    public enum PageMode { AUTO }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
