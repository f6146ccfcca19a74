// Stand-in for the platform's geocoder.
package com.pridator.map.search.geo;

import com.pridator.map.search.geo.query.MogoGeocodeQuery;

public interface IMogoGeoSearch {
    void setGeoSearchListener(IMogoGeoSearchListener listener);
    void getFromLocationNameAsyn(MogoGeocodeQuery query);
}
