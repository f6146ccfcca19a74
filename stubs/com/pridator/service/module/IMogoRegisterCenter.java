// Stand-in for the platform's register center.
package com.pridator.service.module;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.pridator.map.listener.IMogoMapListener;
import com.pridator.map.marker.IMogoMarkerClickListener;
import com.pridator.map.navi.IMogoNaviListener;

public interface IMogoRegisterCenter extends IProvider {
    void registerMogoModuleLifecycle(String key, IMogoModuleLifecycle lifecycle);
    void registerMogoNaviListener(String key, IMogoNaviListener listener);
    void unregisterMogoNaviListener(String key);
    void registerMogoMarkerClickListener(String key, IMogoMarkerClickListener listener);
    void registerMogoMapListener(String key, IMogoMapListener listener);
}
