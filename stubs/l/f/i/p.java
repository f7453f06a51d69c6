// Stand-in for RxHttp's request entry (not served), under the names its callers use: n(path) opens
// a request, d(key, value) adds a parameter, m(client) and p(debug, segmentPrint) configure it.
package l.f.i;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

public class p {
    static OkHttpClient client = new OkHttpClient();
    static String baseUrl = "";
    static boolean debug;

    final String path;
    final Map<String, String> params = new LinkedHashMap<>();

    p(String path) {
        this.path = path;
    }

    public static void m(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static void p(boolean debugLog, boolean segmentPrint) {
        debug = debugLog;
    }

    /** The address that relative request paths are resolved against. */
    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static p n(String path) {
        return new r(path);
    }

    public p d(String key, Object value) {
        params.put(key, String.valueOf(value));
        return this;
    }

    static void log(String message) {
        if (debug) Log.d("RxHttp", message);
    }
}
