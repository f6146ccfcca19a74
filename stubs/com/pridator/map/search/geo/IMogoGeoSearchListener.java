// Stand-in for the platform's geocoder listener.
package com.pridator.map.search.geo;

public interface IMogoGeoSearchListener {
    void onRegeocodeSearched(MogoRegeocodeResult regeocodeResult);
    void onGeocodeSearched(MogoGeocodeResult geocodeResult);
}
