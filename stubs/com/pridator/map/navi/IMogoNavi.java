// Stand-in for the platform's navigator.
package com.pridator.map.navi;

import com.pridator.map.MogoLatLng;

import java.util.List;

public interface IMogoNavi {
    List<MogoLatLng> getCalculatedPathPos();
}
