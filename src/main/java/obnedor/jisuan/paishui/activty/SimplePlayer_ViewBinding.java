/*
 * Binds SimplePlayer's topBar, videoPlayer and bannerView fields to views looked up by id in the
 * source view, checking each view's type. unbind sets the three fields back to null so the
 * activity no longer holds the views.
 */
package obnedor.jisuan.paishui.activty;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import obnedor.jisuan.paishui.R;

public class SimplePlayer_ViewBinding implements Unbinder {
    private SimplePlayer target;

    /**
     * Each lookup fails fast when the id is absent from the layout or the view has the wrong type.
     */
    public SimplePlayer_ViewBinding(SimplePlayer target, View source) {
        this.target = target;
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", NiceVideoPlayer.class);
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        target.topBar = null;
        target.videoPlayer = null;
        target.bannerView = null;
    }
}
