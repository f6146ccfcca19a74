// Stand-in for the platform's POI search result.
package com.pridator.map.search.poisearch;

import com.pridator.map.search.geo.MogoPoiItem;

import java.util.List;

public class MogoPoiResult {
    private final List<MogoPoiItem> pois;

    public MogoPoiResult(List<MogoPoiItem> pois) {
        this.pois = pois;
    }

    public List<MogoPoiItem> getPois() { return pois; }
}
