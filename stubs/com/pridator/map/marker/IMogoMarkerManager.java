// Stand-in for the platform's marker manager.
package com.pridator.map.marker;

import android.content.Context;

import com.pridator.map.MogoLatLng;

import java.util.List;

public interface IMogoMarkerManager {
    IMogoMarker addMarker(String owner, MogoMarkerOptions options);
    void removeMarkers(String owner);
    void addRouteWay(Context context, MogoLatLng start, MogoLatLng end, List<MogoLatLng> passedBy);
}
