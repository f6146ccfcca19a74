// Stand-in for the platform's steering-key action listener.
package com.pridator.service.module;

public interface IMogoActionListener {
    void onActionDone(MogoAction mogoAction);
}
