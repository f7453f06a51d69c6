// Plain stand-in for NiceVideoPlayer's manager (not served): a() is the one manager, b() releases
// the player that last started.
package com.xiao.nicevideoplayer;

public class f_2 {
    private static final f_2 instance = new f_2();
    NiceVideoPlayer current;

    public static f_2 a() {
        return instance;
    }

    public void b() {
        if (current != null) current.release();
        current = null;
    }
}
