// Stand-in for the platform's marker animation listener.
package com.pridator.map.marker.anim;

public interface OnMarkerAnimationListener {
    void onAnimStart();
    void onAnimEnd();
}
