// Stand-in for the platform's map marker.
package com.pridator.map.marker;

import android.view.animation.Interpolator;

import com.pridator.map.MogoLatLng;
import com.pridator.map.marker.anim.OnMarkerAnimationListener;

public interface IMogoMarker {
    MogoLatLng getPosition();
    Object getObject();
    void startScaleAnimation(float fromX, float toX, float fromY, float toY, long duration, Interpolator interpolator, OnMarkerAnimationListener listener);
    void startJumpAnimation(float height, long duration, Interpolator interpolator, OnMarkerAnimationListener listener);
}
