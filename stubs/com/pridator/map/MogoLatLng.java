// Stand-in for the platform's map coordinate.
package com.pridator.map;

public class MogoLatLng {
    public final double lat, lng;

    public MogoLatLng(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }
}
