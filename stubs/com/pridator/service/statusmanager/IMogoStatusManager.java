// Stand-in for the platform's status manager.
package com.pridator.service.statusmanager;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IMogoStatusManager extends IProvider {
    void setUserInteractionStatus(String tag, boolean interacting, boolean fresh);
    void setUploadingStatus(String key, boolean uploading);
}
