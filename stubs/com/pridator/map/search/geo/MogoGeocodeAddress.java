// Stand-in for the platform's geocoded address.
package com.pridator.map.search.geo;

import com.pridator.map.MogoLatLng;

public class MogoGeocodeAddress {
    private final MogoLatLng latlng;

    public MogoGeocodeAddress(MogoLatLng latlng) {
        this.latlng = latlng;
    }

    public MogoLatLng getLatlng() { return latlng; }
}
