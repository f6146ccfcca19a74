// Stand-in for the platform's card lifecycle.
package com.pridator.service.module;

public interface IMogoModuleLifecycle {
    void onPerform();
    void onDisable();
    void accOn();
}
