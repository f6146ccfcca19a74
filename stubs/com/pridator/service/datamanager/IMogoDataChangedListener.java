// Stand-in for the platform's shared data listener.
package com.pridator.service.datamanager;

public interface IMogoDataChangedListener {
    void onDataSetChanged(Object data);
}
