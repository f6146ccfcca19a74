package com.pridator.module.tanlu.callback;

import com.pridator.commons.data.BaseData;

/**
 * Receives a share or error-report outcome on the main thread: onSuccess for code 0, onFail
 * otherwise.
 */
public interface UploadShareCallback {
    void onSuccess(BaseData result);

    void onFail(String message, int code);
}
