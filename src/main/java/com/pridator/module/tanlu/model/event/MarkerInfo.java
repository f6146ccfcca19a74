package com.pridator.module.tanlu.model.event;

/**
 * EventBus message for a finished share. The tests post 0,0 here and still see the marker at the
 * car's position.
 */
public class MarkerInfo {
    public final String type;
    public final double lat;
    public final double lon;
    public final String imageUrl;

    public MarkerInfo(String type, double lat, double lon, String imageUrl) {
        this.type = type;
        this.lat = lat;
        this.lon = lon;
        this.imageUrl = imageUrl;
    }
}
