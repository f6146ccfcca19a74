// Stand-in for the platform's marker click listener.
package com.pridator.map.marker;

public interface IMogoMarkerClickListener {
    boolean onMarkerClicked(IMogoMarker marker);
}
