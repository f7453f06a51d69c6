// Plain stand-in for NiceVideoPlayer's controller (not served): the title and a full-screen button.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TxVideoPlayerController extends LinearLayout {
    private final TextView title;
    private final Button fullScreen;

    /**
     * Only a title and a full-screen button, where the library's controller also has play and seek
     * controls.
     */
    public TxVideoPlayerController(Context context) {
        super(context);
        title = new TextView(context);
        fullScreen = new Button(context);
        fullScreen.setText("全屏");
        addView(title);
        addView(fullScreen);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    void setPlayer(NiceVideoPlayer player) {
        fullScreen.setOnClickListener(view -> player.enterFullScreen());
    }
}
