// Stand-in for the platform's location listener.
package com.pridator.map.location;

public interface IMogoLocationListener {
    void onLocationChanged(MogoLocation location);
}
