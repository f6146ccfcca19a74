// Stand-in for the platform's map event listener.
package com.pridator.map.listener;

import android.view.MotionEvent;

import com.pridator.map.MogoLatLng;
import com.pridator.map.model.MogoPoi;
import com.pridator.map.uicontroller.EnumMapUI;

public interface IMogoMapListener {
    void onMapLoaded();
    void onTouch(MotionEvent motionEvent);
    void onPOIClick(MogoPoi poi);
    void onMapClick(MogoLatLng latLng);
    void onLockMap(boolean isLock);
    void onMapModeChanged(EnumMapUI enumMapUI);
    void onMapChanged(MogoLatLng location, float zoom, float tilt, float bearing);
}
