// Stand-in for the launcher platform's map service (markers, camera, search, navigation, location).
package com.pridator.launcher;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.animation.Interpolator;

import com.pridator.map.MogoLatLng;
import com.pridator.map.location.IMogoLocationClient;
import com.pridator.map.location.IMogoLocationListener;
import com.pridator.map.location.MogoLocation;
import com.pridator.map.marker.IMogoMarker;
import com.pridator.map.marker.IMogoMarkerManager;
import com.pridator.map.marker.MogoMarkerOptions;
import com.pridator.map.marker.anim.OnMarkerAnimationListener;
import com.pridator.map.navi.IMogoNavi;
import com.pridator.map.search.geo.IMogoGeoSearch;
import com.pridator.map.search.geo.IMogoGeoSearchListener;
import com.pridator.map.search.geo.MogoGeocodeAddress;
import com.pridator.map.search.geo.MogoGeocodeResult;
import com.pridator.map.search.geo.MogoPoiItem;
import com.pridator.map.search.geo.query.MogoGeocodeQuery;
import com.pridator.map.search.poisearch.IMogoPoiSearch;
import com.pridator.map.search.poisearch.IMogoPoiSearchListener;
import com.pridator.map.search.poisearch.MogoPoiResult;
import com.pridator.map.search.poisearch.query.MogoPoiSearchQuery;
import com.pridator.map.uicontroller.IMogoMapUIController;
import com.pridator.service.map.IMogoMapService;
import com.pridator.utils.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class MapServiceStub implements IMogoMapService, IMogoMarkerManager, IMogoMapUIController,
        IMogoGeoSearch, IMogoNavi, IMogoLocationClient {
    private static final String TAG = "Launcher";

    public final List<Marker> markers = new ArrayList<>();
    public MogoLatLng center, boundsCar;
    public List<MogoLatLng> boundsPoints;
    public Rect boundsRect;
    public MogoLatLng routeStart, routeEnd;
    public List<MogoLatLng> routeWay;
    public List<MogoLatLng> route;          // the calculated path
    public MogoLocation location;           // the car
    public final List<MogoPoiItem> places = new ArrayList<>();
    private IMogoGeoSearchListener geoListener;

    // A marker on the map; its animations finish after their duration on the main looper.
    public static class Marker implements IMogoMarker {
        private final MogoLatLng position;
        public final String owner;
        public final Object object;
        public final List<String> animations = new ArrayList<>();
        public Interpolator jumpInterpolator;

        Marker(MogoLatLng position, String owner, Object object) {
            this.position = position;
            this.owner = owner;
            this.object = object;
        }

        @Override public MogoLatLng getPosition() { return position; }
        @Override public Object getObject() { return object; }

        @Override
        public void startScaleAnimation(float fromX, float toX, float fromY, float toY, long duration,
                                        Interpolator interpolator, OnMarkerAnimationListener l) {
            Logger.d(TAG, "scale " + fromX + "->" + toX + " x " + fromY + "->" + toY + " in " + duration + " ms");
            animate("scale", duration, l);
        }

        @Override
        public void startJumpAnimation(float height, long duration, Interpolator interpolator,
                                       OnMarkerAnimationListener l) {
            Logger.d(TAG, "jump " + height + " in " + duration + " ms");
            jumpInterpolator = interpolator;
            animate("jump", duration, l);
        }

        private void animate(String name, long duration, OnMarkerAnimationListener l) {
            animations.add(name);
            l.onAnimStart();
            post(l::onAnimEnd, duration);
        }
    }

    private static void post(Runnable r, long delay) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delay);
    }

    @Override public void init(Context context) { Logger.d(TAG, "map service up"); }
    @Override public IMogoMarkerManager getMarkerManager(Context context) { return this; }
    @Override public IMogoMapUIController getMapUIController() { return this; }
    @Override public IMogoGeoSearch getGeoSearch(Context context) { return this; }
    @Override public IMogoNavi getNavi(Context context) { return this; }
    @Override public IMogoLocationClient getLocationClient() { return this; }

    /**
     * No marker is drawn here, unlike a real map; it is only kept in markers under its owner,
     * which tapMarker reads back.
     */
    @Override
    public IMogoMarker addMarker(String owner, MogoMarkerOptions o) {
        Logger.d(TAG, "addMarker " + owner + " at " + o.lat + "," + o.lng);
        Marker m = new Marker(new MogoLatLng(o.lat, o.lng), owner, o.object);
        markers.add(m);
        return m;
    }

    @Override
    public void removeMarkers(String owner) {
        Logger.d(TAG, "removeMarkers " + owner);
        markers.removeIf(m -> m.owner.equals(owner));
    }

    @Override
    public void addRouteWay(Context context, MogoLatLng start, MogoLatLng end, List<MogoLatLng> passedBy) {
        Logger.d(TAG, "addRouteWay " + start.lat + "," + start.lng + " -> " + end.lat + "," + end.lng
                + " via " + passedBy.size());
        routeStart = start;
        routeEnd = end;
        routeWay = passedBy;
    }

    /**
     * The camera does not move in this stub; the car, points and rect are only stored for checks.
     */
    @Override
    public void showBounds(String tag, MogoLatLng car, List<MogoLatLng> points, Rect rect, boolean anim) {
        Logger.d(TAG, "showBounds " + tag + " car " + car.lat + "," + car.lng + " + " + points.size() + " points");
        boundsCar = car;
        boundsPoints = points;
        boundsRect = rect;
    }

    @Override
    public void moveToCenter(MogoLatLng latLng) {
        Logger.d(TAG, "moveToCenter " + latLng.lat + "," + latLng.lng);
        center = latLng;
    }

    @Override public void setGeoSearchListener(IMogoGeoSearchListener l) { geoListener = l; }

    /**
     * Only exact names in places match, with the city code checked when one is given, rather than
     * a real address lookup; the result still arrives later through the main looper.
     */
    @Override
    public void getFromLocationNameAsyn(MogoGeocodeQuery q) {
        Logger.d(TAG, "geocode " + q.locationName + " in " + q.city);
        List<MogoGeocodeAddress> found = new ArrayList<>();
        for (MogoPoiItem p : places) {
            if (p.name.equals(q.locationName) && (TextUtils.isEmpty(q.city) || q.city.equals(p.cityCode))) {
                found.add(new MogoGeocodeAddress(p.getPoint()));
            }
        }
        IMogoGeoSearchListener l = geoListener;
        post(() -> l.onGeocodeSearched(new MogoGeocodeResult(found)), 0);
    }

    @Override
    public IMogoPoiSearch getPoiSearch(Context context, MogoPoiSearchQuery query) {
        return new PoiSearch(query);
    }

    // One POI search over the known places.
    private class PoiSearch implements IMogoPoiSearch {
        private final MogoPoiSearchQuery query;
        private IMogoPoiSearchListener listener;

        PoiSearch(MogoPoiSearchQuery query) {
            this.query = query;
        }

        @Override public void setPoiSearchListener(IMogoPoiSearchListener l) { listener = l; }

        @Override
        public void searchPOIAsyn() {
            Logger.d(TAG, "searchPOI " + query.keyword + " in " + query.city);
            List<MogoPoiItem> found = new ArrayList<>();
            for (MogoPoiItem p : places) {
                if (p.name.contains(query.keyword)) found.add(p);
            }
            post(() -> listener.onPoiSearched(new MogoPoiResult(found), 1000), 0);
        }

        @Override
        public void searchPOIIdAsyn(String poiId) {
            MogoPoiItem item = null;
            for (MogoPoiItem p : places) {
                if (p.poiId.equals(poiId)) item = p;
            }
            Logger.d(TAG, "searchPOIId " + poiId + " -> " + (item == null ? "none" : item.name));
            MogoPoiItem found = item;
            int code = found == null ? 1001 : 1000; // 1001: no such place
            if (listener != null) post(() -> listener.onPoiItemSearched(found, code), 0);
        }
    }

    @Override public List<MogoLatLng> getCalculatedPathPos() { return route; }
    /**
     * The car's location is whatever was last assigned to location, with no position fix behind
     * it.
     */
    @Override public MogoLocation getLastKnowLocation() { return location; }
    @Override public void removeLocationListener(IMogoLocationListener l) { Logger.d(TAG, "removeLocationListener"); }

    public void clear() {
        markers.clear();
        center = boundsCar = routeStart = routeEnd = null;
        boundsPoints = routeWay = route = null;
        boundsRect = null;
        location = null;
        places.clear();
        geoListener = null;
    }
}
