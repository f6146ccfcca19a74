// Stand-in for the platform's location client.
package com.pridator.map.location;

public interface IMogoLocationClient {
    MogoLocation getLastKnowLocation();
    void removeLocationListener(IMogoLocationListener listener);
}
