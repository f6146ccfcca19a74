// Stand-in for the video player library's manager (the library is not served).
package com.shuyu.gsyvideoplayer;

import android.util.Log;

public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();
    private boolean needMute;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
    }

    /**
     * Only logs, unlike the library, where this releases the playing video.
     */
    public static void releaseAllVideos() {
        Log.d("Launcher", "release all videos (mute " + INSTANCE.needMute + ")");
    }
}
