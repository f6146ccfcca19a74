package com.pridator.module.tanlu.callback;

import com.pridator.module.tanlu.model.PathLineResult;

/**
 * Receives a road-line outcome on the main thread: onSuccess for reply code 0, onFail otherwise.
 */
public interface RoadLineCallback {
    void onSuccess(PathLineResult result);

    void onFail(String message, int code);
}
