// Stand-in for the platform's car location.
package com.pridator.map.location;

public class MogoLocation {
    private final double latitude, longitude;
    private final String cityCode, adCode, address;
    private final float bearing;

    public MogoLocation(double latitude, double longitude, String cityCode, String adCode, float bearing, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.cityCode = cityCode;
        this.adCode = adCode;
        this.bearing = bearing;
        this.address = address;
    }

    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public String getCityCode() { return cityCode; }
    public String getAdCode() { return adCode; }
    public float getBearing() { return bearing; }
    public String getAddress() { return address; }
}
