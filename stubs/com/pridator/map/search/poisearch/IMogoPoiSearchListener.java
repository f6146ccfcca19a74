// Stand-in for the platform's POI search listener.
package com.pridator.map.search.poisearch;

import com.pridator.map.search.geo.MogoPoiItem;

public interface IMogoPoiSearchListener {
    void onPoiSearched(MogoPoiResult result, int code);
    void onPoiItemSearched(MogoPoiItem item, int errorCode);
}
