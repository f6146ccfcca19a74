// Stand-in for the platform's service entry point.
package com.pridator.service;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.pridator.service.adas.IMogoADASController;
import com.pridator.service.module.IMogoActionManager;

public interface IMogoServiceApis extends IProvider {
    IMogoActionManager getActionManagerApi();
    IMogoADASController getAdasControllerApi();
}
