package obnedor.jisuan.paishui;

import android.app.Application;

import obnedor.jisuan.paishui.ad.AdSdkManager;
import obnedor.jisuan.paishui.entity.ApiConfig;
import obnedor.jisuan.paishui.network.HttpInit;

import org.litepal.LitePal;

import rxhttp.wrapper.param.RxHttp;

/**
 * Starts the database, the network layer and the ad manager. The system property
 * paishui.baseUrl, where set, replaces ApiConfig.baseUrl.
 */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        LitePal.initialize(this);
        RxHttp.setBaseUrl(System.getProperty("paishui.baseUrl", ApiConfig.baseUrl));
        HttpInit.init(this);
        AdSdkManager.setContext(this);
    }
}
