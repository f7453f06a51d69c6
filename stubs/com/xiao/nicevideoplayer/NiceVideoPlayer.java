// Plain stand-in for NiceVideoPlayer (a video renderer, not served): it decodes nothing. It holds
// the address from setUp(url, headers), shows its controller, and keeps the playing and full-screen
// state; isFullScreen() tells whether it is full screen and exitFullScreen() leaves it.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.Map;

public class NiceVideoPlayer extends FrameLayout {
    public static final int TYPE_NATIVE = 222;

    private int playerType;
    private String url;
    private boolean playing;
    private boolean fullScreen;

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayerType(int type) {
        playerType = type;
    }

    public void setUp(String address, Map<String, String> headers) {
        url = address;
    }

    public void setController(TxVideoPlayerController controller) {
        removeAllViews();
        addView(controller);
        controller.setPlayer(this);
    }

    public void start() {
        playing = url != null;
        NiceVideoPlayerManager.instance().current = this;
    }

    public String getUrl() {
        return url;
    }

    public boolean isPlaying() {
        return playing;
    }

    void enterFullScreen() {
        fullScreen = true;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public boolean exitFullScreen() {
        boolean wasFullScreen = fullScreen;
        fullScreen = false;
        return wasFullScreen;
    }

    void release() {
        playing = false;
        fullScreen = false;
    }
}
