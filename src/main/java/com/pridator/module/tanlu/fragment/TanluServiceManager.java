/*
 * Looks up the map service through ARouter's "/mapservices/api" route on every call and returns
 * its location client or POI search. Nothing is cached, so each getter does a fresh route look-up
 * and gets whatever instance ARouter hands out at that moment.
 */
package com.pridator.module.tanlu.fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pridator.map.location.IMogoLocationClient;
import com.pridator.map.search.poisearch.IMogoPoiSearch;
import com.pridator.service.map.IMogoMapService;

// Map services the card reads through the map service that ARouter hands out.
class TanluServiceManager {

    private static IMogoMapService mapService() {
        return (IMogoMapService) ARouter.getInstance().build("/mapservices/api").navigation();
    }

    static IMogoLocationClient getLocationClient() {
        return mapService().getLocationClient();
    }

    // A search without a query, used for look-ups by POI id.
    static IMogoPoiSearch getPoiSearch() {
        return mapService().getPoiSearch(null, null);
    }
}
