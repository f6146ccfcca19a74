// Stand-in for the platform's card manager.
package com.pridator.service.cardmanager;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IMogoCardManager extends IProvider {
    void switch2(String cardKey);
}
