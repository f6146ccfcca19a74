// Stand-in for the platform's card action manager.
package com.pridator.service.module;

public interface IMogoActionManager {
    void bizInvoke(String cardKey, int index, Object data);
    void registerActionListener(String key, IMogoActionListener listener);
    void unregisterActionListener(String key, IMogoActionListener listener);
}
