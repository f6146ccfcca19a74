// Stand-in for the platform's intent manager.
package com.pridator.service.intent;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IMogoIntentManager extends IProvider {
    void registerIntentListener(String action, IMogoIntentListener listener);
}
