package obnedor.jisuan.paishui.ad;

/**
 * Ad settings. hideAd and adMode are settled from the remote config by LauncherActivity; the
 * per-channel names from the reply are kept by the setters. The account values are placeholders.
 */
public class AdConfig {
    public static boolean hideAd = false;
    public static int adMode = 0;

    public static final String umengAppKey = "umeng-app-key";
    /** "1" means no config key of our own: the launcher then asks by package name. */
    private static final String configKey = "1";
    public static String splashCodeId = "splash-code-id";

    private static String appName;
    private static String huawei;
    private static String vivo;
    private static String xiaomi;
    private static String oppo;
    private static String three;

    public static String getConfigKey() {
        return configKey;
    }

    public static String getSplashCodeId() {
        return splashCodeId;
    }

    public static void setAppName(String value) {
        appName = value;
    }

    public static void setHuawei(String value) {
        huawei = value;
    }

    public static void setVivo(String value) {
        vivo = value;
    }

    public static void setXiaomi(String value) {
        xiaomi = value;
    }

    public static void setOppo(String value) {
        oppo = value;
    }

    public static void setThree(String value) {
        three = value;
    }
}
