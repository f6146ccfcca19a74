package com.pridator.module.tanlu.callback;

import com.pridator.module.tanlu.model.VoiceSearchResult;

/**
 * Receives the road/search outcome on the main thread: onSuccess for reply code 0, onFail with
 * message and code.
 */
public interface VoiceSearchCallback {
    void onSuccess(VoiceSearchResult result);

    void onFail(String message, int code);
}
