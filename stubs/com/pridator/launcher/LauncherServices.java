// Stand-in for the launcher platform's card services (cards, register center, intents, status, analytics, fragments).
package com.pridator.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pridator.map.MogoLatLng;
import com.pridator.map.listener.IMogoMapListener;
import com.pridator.map.marker.IMogoMarker;
import com.pridator.map.marker.IMogoMarkerClickListener;
import com.pridator.map.model.MogoPoi;
import com.pridator.map.navi.IMogoNaviListener;
import com.pridator.service.IMogoServiceApis;
import com.pridator.service.adas.IMogoADASController;
import com.pridator.service.analytics.IMogoAnalytics;
import com.pridator.service.cardmanager.IMogoCardManager;
import com.pridator.service.fragmentmanager.IMogoFragmentManager;
import com.pridator.service.imageloader.IMogoImageloader;
import com.pridator.service.intent.IMogoIntentListener;
import com.pridator.service.intent.IMogoIntentManager;
import com.pridator.service.module.IMogoActionListener;
import com.pridator.service.module.IMogoActionManager;
import com.pridator.service.module.IMogoModuleLifecycle;
import com.pridator.service.module.IMogoRegisterCenter;
import com.pridator.service.module.MogoAction;
import com.pridator.service.statusmanager.IMogoStatusManager;
import com.pridator.utils.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LauncherServices implements IMogoServiceApis, IMogoActionManager, IMogoADASController, IMogoCardManager,
        IMogoRegisterCenter, IMogoIntentManager, IMogoStatusManager, IMogoAnalytics, IMogoFragmentManager, IMogoImageloader {
    public String current;                  // the current card key
    public int bizIndex;
    public boolean adasClosed;
    public final Map<String, Object> statuses = new HashMap<>();
    public final List<String> events = new ArrayList<>();
    public final List<Object> fragmentStack = new ArrayList<>();
    public final Map<String, IMogoModuleLifecycle> lifecycles = new HashMap<>();
    public final Map<String, IMogoNaviListener> naviListeners = new HashMap<>();
    public final Map<String, IMogoMarkerClickListener> markerListeners = new HashMap<>();
    public final Map<String, IMogoMapListener> mapListeners = new HashMap<>();
    public final Map<String, Set<IMogoActionListener>> actionListeners = new HashMap<>();
    private Context context;

    private static void log(String msg) {
        Logger.d("Launcher", msg);
    }

    @Override public void init(Context context) { this.context = context.getApplicationContext(); }
    @Override public IMogoActionManager getActionManagerApi() { return this; }
    @Override public IMogoADASController getAdasControllerApi() { return this; }
    @Override public void closeADAS() { log("closeADAS"); adasClosed = true; }

    @Override
    public void switch2(String cardKey) {
        log("switch2 " + cardKey + " from " + current);
        IMogoModuleLifecycle old = cardKey.equals(current) ? null : lifecycles.get(current);
        if (old != null) old.onDisable();
        current = cardKey;
        IMogoModuleLifecycle now = lifecycles.get(cardKey);
        if (now != null) now.onPerform();
    }

    @Override
    public void registerMogoModuleLifecycle(String key, IMogoModuleLifecycle l) {
        log("registerMogoModuleLifecycle " + key);
        lifecycles.put(key, l);
    }

    @Override
    public void registerMogoNaviListener(String key, IMogoNaviListener l) {
        log("registerMogoNaviListener " + key);
        naviListeners.put(key, l);
    }

    @Override
    public void unregisterMogoNaviListener(String key) {
        log("unregisterMogoNaviListener " + key);
        naviListeners.remove(key);
    }

    @Override
    public void registerMogoMarkerClickListener(String key, IMogoMarkerClickListener l) {
        log("registerMogoMarkerClickListener " + key);
        markerListeners.put(key, l);
    }

    @Override
    public void registerMogoMapListener(String key, IMogoMapListener l) {
        log("registerMogoMapListener " + key);
        mapListeners.put(key, l);
    }

    // Navigation starts on the given route.
    public void startNavi(List<MogoLatLng> route) {
        log("startNavi with " + route.size() + " points");
        ((MapServiceStub) ARouter.getInstance().build("/mapservices/api").navigation()).route = route;
        for (IMogoNaviListener l : new ArrayList<>(naviListeners.values())) l.onStartNavi();
    }

    // The driver taps a marker: the click listener of its owner gets it.
    public void tapMarker(IMogoMarker marker) {
        String owner = ((MapServiceStub.Marker) marker).owner;
        log("tapMarker of " + owner);
        IMogoMarkerClickListener l = markerListeners.get(owner);
        if (l != null) l.onMarkerClicked(marker);
    }

    // The driver taps a POI on the map.
    public void tapPoi(MogoPoi poi) {
        log("tapPoi " + poi.getPoiId() + " " + poi.getName());
        for (IMogoMapListener l : new ArrayList<>(mapListeners.values())) l.onPOIClick(poi);
    }

    @Override
    public void bizInvoke(String cardKey, int index, Object data) {
        log("bizInvoke " + cardKey + " #" + index);
        bizIndex = index;
    }

    @Override
    public void registerActionListener(String key, IMogoActionListener l) {
        log("registerActionListener " + key);
        actionListeners.computeIfAbsent(key, k -> new LinkedHashSet<>()).add(l);
    }

    @Override
    public void unregisterActionListener(String key, IMogoActionListener l) {
        log("unregisterActionListener " + key);
        Set<IMogoActionListener> set = actionListeners.get(key);
        if (set != null) set.remove(l);
    }

    // The driver presses a steering-wheel key.
    public void press(MogoAction action) {
        log("press " + action);
        for (Set<IMogoActionListener> set : new ArrayList<>(actionListeners.values())) {
            for (IMogoActionListener l : new ArrayList<>(set)) l.onActionDone(action);
        }
    }

    @Override
    public void registerIntentListener(String action, IMogoIntentListener l) {
        log("registerIntentListener " + action);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                l.onIntentReceived(action, intent);
            }
        }, new IntentFilter(action), Context.RECEIVER_EXPORTED);
    }

    @Override
    public void setUserInteractionStatus(String tag, boolean interacting, boolean fresh) {
        log("setUserInteractionStatus " + tag + " " + interacting + " " + fresh);
        statuses.put("interaction:" + tag, interacting + "," + fresh);
    }

    @Override
    public void setUploadingStatus(String key, boolean uploading) {
        log("setUploadingStatus " + key + " " + uploading);
        statuses.put("uploading:" + key, uploading);
    }

    /**
     * Nothing is sent in this stub; each event is only logged and kept in events with its
     * properties.
     */
    @Override
    public void track(String event, Map<String, Object> properties) {
        log("track " + event + " " + properties);
        events.add(event + " " + properties);
    }

    @Override public int getStackSize() { return fragmentStack.size(); }
    @Override public void clearAll() { log("clearAll fragments"); fragmentStack.clear(); }

    public void clear() {
        current = null;
        bizIndex = 0;
        adasClosed = false;
        statuses.clear();
        events.clear();
        fragmentStack.clear();
        lifecycles.clear();
        naviListeners.clear();
        markerListeners.clear();
        mapListeners.clear();
        actionListeners.clear();
    }
}
