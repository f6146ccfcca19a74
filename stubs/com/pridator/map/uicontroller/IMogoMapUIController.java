// Stand-in for the platform's map camera controller.
package com.pridator.map.uicontroller;

import android.graphics.Rect;

import com.pridator.map.MogoLatLng;

import java.util.List;

public interface IMogoMapUIController {
    void showBounds(String tag, MogoLatLng car, List<MogoLatLng> points, Rect rect, boolean anim);
    void moveToCenter(MogoLatLng latLng);
}
