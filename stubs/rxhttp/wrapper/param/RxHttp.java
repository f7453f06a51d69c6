// Stand-in for RxHttp's request entry (not served), with the members its callers use: get(path)
// opens a request, add(key, value) adds a parameter, init(client) and setDebug(debug,
// segmentPrint) configure it.
package rxhttp.wrapper.param;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

public class RxHttp {
    static OkHttpClient client = new OkHttpClient();
    static String baseUrl = "";
    static boolean debug;

    final String path;
    final Map<String, String> params = new LinkedHashMap<>();

    RxHttp(String path) {
        this.path = path;
    }

    public static void init(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static void setDebug(boolean debugLog, boolean segmentPrint) {
        debug = debugLog;
    }

    /** The address that relative request paths are resolved against. */
    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static RxHttpNoBodyParam get(String path) {
        return new RxHttpNoBodyParam(path);
    }

    public RxHttp add(String key, Object value) {
        params.put(key, String.valueOf(value));
        return this;
    }

    static void log(String message) {
        if (debug) Log.d("RxHttp", message);
    }
}
