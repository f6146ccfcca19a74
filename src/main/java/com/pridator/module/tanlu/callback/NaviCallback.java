package com.pridator.module.tanlu.callback;

import com.pridator.module.tanlu.model.NaviResult;

/**
 * Receives the road/navi outcome on the main thread: onSuccess for reply code 0, onFail otherwise.
 */
public interface NaviCallback {
    void onSuccess(NaviResult result);

    void onFail(String message, int code);
}
