/*
 * Configures RxHttp at startup with an OkHttp client that keeps cookies on disk and uses 10-second
 * timeouts. It also enables a response cache that is read when a network request fails. init must
 * run before any request relies on these settings.
 */
package obnedor.jisuan.paishui.network;

import android.app.Application;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.cahce.CacheMode;
import rxhttp.wrapper.cookie.CookieStore;
import rxhttp.wrapper.param.RxHttp;

public class HttpInit {

    private static OkHttpClient okHttpClient = new OkHttpClient.Builder().build();


    public static void init(Application application) {
        File cookieCache = new File(application.getExternalCacheDir(), "RxHttpCookie");


        RxHttp.init(new OkHttpClient.Builder()
                .cookieJar(new CookieStore(cookieCache))//持久保存cookie,下次打开时cookie仍然可以使用
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build());
        // Turns on RxHttp debug logging.
        RxHttp.setDebug(true, true);

        File httpCacheDirectory = new File(application.getExternalCacheDir(), "RxHttpCache");
        // The cache holds up to 100000 bytes; the network is tried first, and the cache is read
        // only when that request fails.
        RxHttpPlugins.setCache(httpCacheDirectory, 100000, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        // Leaves the time parameter out of cache keys, so requests that differ only in time share
        // one cached response.
        RxHttpPlugins.setExcludeCacheKeys("time");

    }


}
