// Stand-in for the platform's place (search result).
package com.pridator.map.search.geo;

import com.pridator.map.MogoLatLng;

public class MogoPoiItem {
    public final String poiId, name, cityCode;
    private final MogoLatLng point;

    public MogoPoiItem(String poiId, String name, String cityCode, MogoLatLng point) {
        this.poiId = poiId;
        this.name = name;
        this.cityCode = cityCode;
        this.point = point;
    }

    public MogoLatLng getPoint() { return point; }
}
