// Stand-in for the platform's POI search.
package com.pridator.map.search.poisearch;

public interface IMogoPoiSearch {
    void setPoiSearchListener(IMogoPoiSearchListener listener);
    void searchPOIAsyn();
    void searchPOIIdAsyn(String poiId);
}
