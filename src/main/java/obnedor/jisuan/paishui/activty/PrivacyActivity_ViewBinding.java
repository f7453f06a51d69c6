package obnedor.jisuan.paishui.activty;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.b.c;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import obnedor.jisuan.paishui.R;

public class PrivacyActivity_ViewBinding implements Unbinder {

    /**
     * Each bound id must exist in the privacy_ui layout with the matching view type: webView and
     * topbar.
     */
    public PrivacyActivity_ViewBinding(PrivacyActivity target, View source) {
        target.webView = c.c(source, R.id.webView, "field 'webView'", WebView.class);
        target.topBar = c.c(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    }
}
