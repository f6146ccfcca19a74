// Stand-in for the platform's fragment stack manager.
package com.pridator.service.fragmentmanager;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IMogoFragmentManager extends IProvider {
    int getStackSize();
    void clearAll();
}
