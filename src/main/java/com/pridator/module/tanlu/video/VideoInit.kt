/*
 * Mutes the shared video manager on the first call only; the flag is set before muting, so later
 * calls return at once.
 */
package com.pridator.module.tanlu.video

import com.shuyu.gsyvideoplayer.GSYVideoManager

private var initialized = false

// Prepares the video player once: videos start muted.
fun initVideo() {
    if (initialized) return
    initialized = true
    GSYVideoManager.instance().setNeedMute(true)
}
