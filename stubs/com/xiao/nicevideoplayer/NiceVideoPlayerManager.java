// Plain stand-in for NiceVideoPlayer's manager (not served): instance() is the one manager,
// releaseNiceVideoPlayer() releases the player that last started.
package com.xiao.nicevideoplayer;

public class NiceVideoPlayerManager {
    private static final NiceVideoPlayerManager instance = new NiceVideoPlayerManager();
    NiceVideoPlayer current;

    public static NiceVideoPlayerManager instance() {
        return instance;
    }

    public void releaseNiceVideoPlayer() {
        if (current != null) current.release();
        current = null;
    }
}
