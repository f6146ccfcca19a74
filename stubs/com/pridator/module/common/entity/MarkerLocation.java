// Stand-in for the platform's road-condition location.
package com.pridator.module.common.entity;

public class MarkerLocation {
    private String address;
    private double angle, lat, lon;

    public void setAddress(String address) { this.address = address; }
    public void setAngle(double angle) { this.angle = angle; }
    public void setLat(double lat) { this.lat = lat; }
    public double getLat() { return lat; }
    public void setLon(double lon) { this.lon = lon; }
    public double getLon() { return lon; }
}
