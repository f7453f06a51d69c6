/*
 * Launch screen that fetches remote ad settings, decides whether ads are hidden, and then either
 * shows a splash ad or goes straight to MainActivity. initViews starts one of two config requests,
 * chosen by whether a config key and splash code id are set. Each request parses its reply into
 * static fields of AdConfig and AdBaseActivity, retries on network errors using a shared counter,
 * and finally calls jumpAfterDelay. jumpAfterDelay waits 500 ms before calling checkAdAndLoad.
 * checkAdAndLoad either opens MainActivity when hideAd is set, or starts analytics and the ad SDK
 * and then loads the splash ad. SDK init failure, load errors, load timeout, ad skip and countdown
 * end each lead to startMainActivity.
 */
package obnedor.jisuan.paishui.activty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.rxjava.rxlife.RxLife;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import obnedor.jisuan.paishui.MainActivity;
import obnedor.jisuan.paishui.R;
import obnedor.jisuan.paishui.ad.AdBaseActivity;
import obnedor.jisuan.paishui.ad.AdConfig;
import obnedor.jisuan.paishui.ad.AdSdkManager;
import obnedor.jisuan.paishui.ad.ScreenUtils;
import obnedor.jisuan.paishui.base.BaseActivity;
import obnedor.jisuan.paishui.entity.AdConfigModel;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpNoBodyParam;

import io.reactivex.rxjava3.observers.DefaultObserver;

public class LauncherActivity extends BaseActivity {

    /**
     * Assigned by LauncherActivity_ViewBinding from the splash_container id; the loaded splash
     * view is placed inside it.
     */
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;

    /**
     * Created anew each time loadSplashAd runs.
     */
    private TTAdNative adNative;
    /**
     * Shared by both config requests and raised once per network error. Errors at counts 1 and 2
     * retry, and the error at count 3 gives up and moves on, so a chain makes at most three
     * attempts.
     */
    private int retryCount = 1;
    /**
     * When true, loadSplashAd shrinks both requested heights to four fifths.
     */
    private boolean useSmallAd = false;

    /** Start MainActivity and close the launcher. */
    private void startMainActivity() {
        startActivity(new Intent(context, MainActivity.class));
        // finish is overridden below, so this exit has no transition animation.
        finish();
    }

    /** Request the ad config for the configured key and determine the hideAd flag. */
    private void requestAdConfig() {
        // Uses the same endpoint as requestConfigFallback, but is keyed by AdConfig.getConfigKey()
        // instead of the package name.
        RxHttpNoBodyParam request = RxHttp.get("api/queryConfigByKey");
        request.add("key", AdConfig.getConfigKey());
        // RxLife.toMain delivers the reply on the main thread, bound to this activity's lifecycle.
        request
                .asClass(AdConfigModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new DefaultObserver<AdConfigModel>() {
                    @Override
                    public void onNext(AdConfigModel model) {
                        if (model.getCode() == 200) {
                            java.util.Map<String, String> obj = model.getObj();
                            if (obj != null) {
                                String status = obj.get("status");
                                // When status is "0" and this channel's entry is "1.1", ads are
                                // hidden outright. Otherwise the channel entry decides ("1.1"
                                // hides), except when closeAd is not -1 and the build channel is
                                // one of the two named channels. In that case closeAd == 1
                                // decides. For example, channel "vivo" with closeAd 0 and entry
                                // "1.1" gives hideAd false.
                                if ("0".equals(status) && "1.1".equalsIgnoreCase(obj.get(getString(R.string.channel)))) {
                                    AdConfig.hideAd = true;
                                } else {
                                    String channel = getString(R.string.channel);
                                    if (model.getCloseAd() == -1 || !"huawei".equals(channel) && !"vivo".equals(channel)) {
                                        AdConfig.hideAd = "1.1".equalsIgnoreCase(obj.get(getString(R.string.channel)));
                                    } else {
                                        AdConfig.hideAd = model.getCloseAd() == 1;
                                    }
                                }
                                // adMode starts from vacation and is forced to 0 by status "0". A
                                // meizu value of "1" or "2" then overrides both, while any other
                                // value leaves adMode as it is. For example, vacation 2, status
                                // "0" and meizu "1" give 1.
                                AdConfig.adMode = model.getVacation();
                                if ("0".equals(status)) {
                                    AdConfig.adMode = 0;
                                }
                                String meizu = obj.get("meizu");
                                if ("1".equals(meizu)) {
                                    AdConfig.adMode = 1;
                                } else if ("2".equals(meizu)) {
                                    AdConfig.adMode = 2;
                                }
                                String baidu = obj.get("baidu");
                                // For example "5" gives 5 * 60 * 1000 = 300000 ms. A non-numeric
                                // value is printed and the old timeout stays. Values above 35791
                                // exceed int range and wrap.
                                if (!TextUtils.isEmpty(baidu)) {
                                    try {
                                        // Value is given in minutes
                                        AdBaseActivity.adTimeout = Integer.parseInt(baidu) * 60 * 1000;
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                // With no obj or a non-200 code, only closeAd == 1 decides, and
                                // adMode and the timeout are left unchanged.
                                AdConfig.hideAd = model.getCloseAd() == 1;
                            }
                        } else {
                            AdConfig.hideAd = model.getCloseAd() == 1;
                        }
                        // Runs for every reply, whatever its content, so any successful response
                        // leads on to the ad check.
                        jumpAfterDelay();
                    }

                    @Override
                    public void onComplete() {}

                    @Override
                    public void onError(Throwable e) {
                        if (retryCount > 2) {
                            jumpAfterDelay();
                        } else {
                            retryCount++;
                            // A retry builds and subscribes a fresh request instead of
                            // resubscribing to this one.
                            requestAdConfig();
                        }
                    }
                });
    }

    private void initUmeng() {
        // Passes the build channel to Umeng and turns on automatic page collection. It is only
        // reached on the path where ads are shown.
        UMConfigure.init(LauncherActivity.this, AdConfig.umengAppKey, getString(R.string.channel),
                UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /** After config is ready: check hideAd, then init the ad SDK and load the ad. */
    private void checkAdAndLoad() {
        // With hideAd set, analytics and the ad SDK are skipped and MainActivity opens directly.
        if (!AdConfig.hideAd) {
            initUmeng();
            Log.i("广告TAG", "开始初始化");

            // If the SDK has already finished initializing, the ad loads right away instead of
            // initializing again.
            if (TTAdSdk.isInitSuccess()) {
                Log.i("广告TAG", "初始化成功1");
                loadSplashAd();
                return;
            }

            AdSdkManager.init(new TTAdSdk.InitCallback() {
                @Override
                public void fail(int i, String s) {
                    Log.i("广告TAG", "初始化失败");
                    // A failed init marks ads as hidden before moving on.
                    AdConfig.hideAd = true;
                    startMainActivity();
                }

                @Override
                public void success() {
                    Log.i("广告TAG", "初始化成功");
                    loadSplashAd();
                }
            });
        } else {
            startMainActivity();
        }
    }

    /** Load splash/open-screen ad */
    private void loadSplashAd() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);

        float expressViewWidth = ScreenUtils.getScreenWidthDp(LauncherActivity.this);
        int picsW = ScreenUtils.getScreenWidthPx(LauncherActivity.this);
        int picsH = ScreenUtils.getScreenHeightPx(LauncherActivity.this);
        float expressViewHeight = ScreenUtils.getExpressHeightDp(LauncherActivity.this, picsH);

        // For example, a 1600 px screen height becomes 1280 px, and the dp height is scaled the
        // same way.
        if (useSmallAd) {
            expressViewHeight = expressViewHeight * 4 / 5.0f;
            picsH = (int) (picsH * 4 / 5.0f);
        }

        adNative = AdSdkManager.getAdManager().createAdNative(this);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getSplashCodeId())
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setImageAcceptedSize(picsW, picsH)
                .build();

        // The trailing 3000 is the load timeout in milliseconds, after which onTimeout opens
        // MainActivity.
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int errorCode, String message) {
                Log.d("广告TAG", String.valueOf(message));
                startMainActivity();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                Log.d("广告TAG", "开屏广告请求成功");
                // A null ad returns here without navigating anywhere.
                if (ttSplashAd == null) return;

                View view = ttSplashAd.getSplashView();
                // The view is attached only while the container is bound and the activity is not
                // finishing; otherwise MainActivity opens at once. The listeners below are
                // registered in both cases.
                if (view != null && mSplashContainer != null && !LauncherActivity.this.isFinishing()) {
                    mSplashContainer.removeAllViews();
                    mSplashContainer.addView(view);
                    mSplashContainer.setVisibility(View.VISIBLE);

                    if (AdConfig.hideAd) {
                        mSplashContainer.setClickable(false);
                        mSplashContainer.setEnabled(false);
                        view.setClickable(false);
                        view.setEnabled(false);
                    }
                } else {
                    startMainActivity();
                }

                // Skip and countdown end are the exits from a shown splash; clicks and impressions
                // are only logged.
                ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) { Log.d("广告TAG", "onAdClicked"); }
                    @Override
                    public void onAdShow(View view, int type) { Log.d("广告TAG", "onAdShow"); }
                    @Override
                    public void onAdSkip() {
                        Log.d("广告TAG", "onAdSkip");
                        startMainActivity();
                    }
                    @Override
                    public void onAdTimeOver() {
                        Log.d("广告TAG", "onAdTimeOver");
                        startMainActivity();
                    }
                });

                // Download-type ads get a listener whose only effect is setting hasShow on the
                // first progress callback.
                if (ttSplashAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ttSplashAd.setDownloadListener(new TTAppDownloadListener() {
                        boolean hasShow = false;
                        @Override public void onIdle() {}
                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) hasShow = true;
                        }
                        @Override public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {}
                        @Override public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {}
                        @Override public void onInstalled(String fileName, String appName) {}
                        @Override public void onDownloadFinished(long totalBytes, String fileName, String appName) {}
                    });
                }
            }

            @Override
            public void onTimeout() {
                startMainActivity();
            }
        }, 3000);
    }

    /** Request the config keyed by the package name and store the per-channel ad settings. */
    private void requestConfigFallback() {
        // Unlike requestAdConfig, this request also stores the per-channel values into AdConfig.
        // It has no shortcut for status "0" with "1.1", so hideAd comes only from the closeAd and
        // channel rule.
        RxHttpNoBodyParam request = RxHttp.get("api/queryConfigByKey");
        request.add("key", "obnedor.jisuan.paishui");
        request
                .asClass(AdConfigModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new DefaultObserver<AdConfigModel>() {
                    @Override
                    public void onNext(AdConfigModel model) {
                        if (model.getCode() == 200) {
                            java.util.Map<String, String> obj = model.getObj();
                            if (obj != null) {
                                AdConfig.setAppName(obj.get("appName"));
                                AdConfig.setHuawei(obj.get("huawei"));
                                AdConfig.setVivo(obj.get("vivo"));
                                AdConfig.setXiaomi(obj.get("xiaomi"));
                                AdConfig.setOppo(obj.get("oppo"));
                                AdConfig.setThree(obj.get("three"));

                                String channel = getString(R.string.channel);
                                // Same rule as in requestAdConfig. For example, channel "oppo"
                                // with entry "1.1" hides ads whatever closeAd is.
                                if (model.getCloseAd() == -1 || !"huawei".equals(channel) && !"vivo".equals(channel)) {
                                    AdConfig.hideAd = "1.1".equalsIgnoreCase(obj.get(getString(R.string.channel)));
                                } else {
                                    AdConfig.hideAd = model.getCloseAd() == 1;
                                }

                                AdConfig.adMode = model.getVacation();
                                String status = obj.get("status");
                                if ("0".equals(status)) {
                                    AdConfig.adMode = 0;
                                }
                                String meizu = obj.get("meizu");
                                if ("1".equals(meizu)) {
                                    AdConfig.adMode = 1;
                                } else if ("2".equals(meizu)) {
                                    AdConfig.adMode = 2;
                                }
                                String baidu = obj.get("baidu");
                                if (!TextUtils.isEmpty(baidu)) {
                                    try {
                                        // Value is given in minutes
                                        AdBaseActivity.adTimeout = Integer.parseInt(baidu) * 60 * 1000;
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                AdConfig.hideAd = model.getCloseAd() == 1;
                            }
                        } else {
                            AdConfig.hideAd = model.getCloseAd() == 1;
                        }
                        jumpAfterDelay();
                    }

                    @Override
                    public void onComplete() {}

                    @Override
                    public void onError(Throwable e) {
                        if (retryCount > 2) {
                            jumpAfterDelay();
                        } else {
                            retryCount++;
                            // The retry counter is shared with requestAdConfig, but initViews
                            // starts only one of the two chains.
                            requestConfigFallback();
                        }
                    }
                });
    }

    /**
     * Final step of either config chain. The Handler binds to the calling thread's looper, which
     * is the main thread here because replies arrive through RxLife.toMain.
     */
    private void jumpAfterDelay() {
        // Without a splash code id no ad can be shown
        if (TextUtils.isEmpty(AdConfig.getSplashCodeId())) {
            AdConfig.hideAd = true;
        }
        new Handler().postDelayed(this::checkAdAndLoad, 500);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void initViews() {
        // Activity was brought to the front of an existing task: just close it
        Intent intent = getIntent();
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // Resets two statics held by AdBaseActivity, so a fresh launch starts with lastAdTime 0
        // and ads enabled.
        AdBaseActivity.lastAdTime = 0L;
        AdBaseActivity.adEnabled = true;

        if ("1".equals(AdConfig.getConfigKey()) || TextUtils.isEmpty(AdConfig.getSplashCodeId())) {
            // Config key "1" or no splash code id yet: query by package name
            requestConfigFallback();
        } else {
            requestAdConfig();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 and 0 removes the transition animation for every finish, including the one in
        // startMainActivity.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content view is set, so both window calls come
        // before super.onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Detaches any splash view so the container drops its reference to it.
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        super.onDestroy();
    }
}
