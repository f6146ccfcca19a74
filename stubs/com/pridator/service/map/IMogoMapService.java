// Stand-in for the platform's map service.
package com.pridator.service.map;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.pridator.map.location.IMogoLocationClient;
import com.pridator.map.marker.IMogoMarkerManager;
import com.pridator.map.navi.IMogoNavi;
import com.pridator.map.search.geo.IMogoGeoSearch;
import com.pridator.map.search.poisearch.IMogoPoiSearch;
import com.pridator.map.search.poisearch.query.MogoPoiSearchQuery;
import com.pridator.map.uicontroller.IMogoMapUIController;

public interface IMogoMapService extends IProvider {
    IMogoMarkerManager getMarkerManager(Context context);
    IMogoMapUIController getMapUIController();
    IMogoGeoSearch getGeoSearch(Context context);
    IMogoPoiSearch getPoiSearch(Context context, MogoPoiSearchQuery query); // a null query: id look-ups only
    IMogoNavi getNavi(Context context);
    IMogoLocationClient getLocationClient();
}
