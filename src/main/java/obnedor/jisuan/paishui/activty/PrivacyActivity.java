/*
 * Shows either the privacy policy or the user agreement in a WebView, chosen by the int "type"
 * extra that start puts into the intent: 0 fetches the policy from the server, and any other value
 * loads the bundled user-agreement page. Once any page finishes loading, the WebViewClient calls
 * JavaScript functions in it, passing the company name and app name from resources and, on the
 * vivo channel, an extra notice. Policy loading falls back to the bundled privacy page when the
 * request fails or returns nothing usable.
 */
package obnedor.jisuan.paishui.activty;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;

import obnedor.jisuan.paishui.R;
import obnedor.jisuan.paishui.base.BaseActivity;
import obnedor.jisuan.paishui.entity.PolicyModel;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpNoBodyParam;

import io.reactivex.rxjava3.observers.DefaultObserver;

public class PrivacyActivity extends BaseActivity {
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    public static void start(Context context, int type) {
        Intent intent=new Intent(context, PrivacyActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.privacy_ui;
    }

    @Override
    protected void initViews() {
        // A missing extra reads as 0, so starting the screen without start() shows the privacy
        // policy.
        int type = getIntent().getIntExtra("type", 0);
        WebSettings settings = webView.getSettings();
        // JavaScript must be on for the evaluateJavascript calls below to reach the page's
        // functions.
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // These calls run after every finished page load, so they apply to both the remote
                // policy and the bundled pages; their return values are ignored.
                webView.evaluateJavascript("setCompany('"+getString(R.string.companyname)+"')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
                webView.evaluateJavascript("textModify('"+getString(R.string.app_name)+"')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
                // The notice is added only when the channel string resource equals "vivo".
                if ("vivo".equals(getString(R.string.channel))) {
                    webView.evaluateJavascript("setNotice('为向您提供更便携、更准确的信息展示、搜索及推送服务，我们会根据您的设备信息和您的浏览使用信息，提取您的偏好特征，并基于特征标签产出间接人群画像，用于展示、推送信息和可能的商业广告。穿山甲有可能会启用定向推送向用户推送广告，用户可以在我的-个性化推荐-关闭个性化推荐。')", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {

                        }
                    });
                }
            }
        });
        if (type == 0) {
            topBar.setTitle("隐私政策");
            loadPolicy();
        } else {
            topBar.setTitle("用户协议");
            webView.loadUrl("file:///android_asset/user_agreement.html");
        }
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
    }

    private void loadPolicy() {
        showProgressDialog("加载中...");
        RxHttpNoBodyParam request = RxHttp.get("api/getPolicy");
        request.add("umengid", "YOUR_APP_ID");
        // RxLife.toMain delivers results on the main thread and ties the subscription to this
        // activity, so the WebView and dialog calls below run on the UI thread.
        request.asClass(PolicyModel.class).to(RxLife.toMain(PrivacyActivity.this)).subscribe(new DefaultObserver<PolicyModel>() {
            @Override
            public void onNext(PolicyModel result) {
                dismissProgressDialog();
                // Only a 200 code with a non-null obj and non-empty privContent is rendered; every
                // other reply loads the bundled privacy page.
                if (result.code == 200 && result.obj != null) {
                    String html = result.obj.privContent;
                    if (!TextUtils.isEmpty(html)) {
                        // fromHtml decodes entities and drops tags, so escaped markup such as
                        // &lt;p&gt; becomes <p> before it is loaded as HTML.
                        html = Html.fromHtml(html).toString();
                        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
                        return;
                    }
                }
                webView.loadUrl("file:///android_asset/privacy_policy.html");
            }

            @Override
            public void onError(Throwable throwable) {
                dismissProgressDialog();
                // A network or parse failure also ends on the bundled page, so a failed request
                // still shows a policy.
                webView.loadUrl("file:///android_asset/privacy_policy.html");
            }

            // The progress dialog is dismissed in onNext, onError and here, so each path ends with
            // it closed.
            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    private void onBackClick(View view) {
        finish();
    }
}
