// Stand-in for the platform's geocode query.
package com.pridator.map.search.geo.query;

public class MogoGeocodeQuery {
    public String locationName, city;

    public void setLocationName(String locationName) { this.locationName = locationName; }
    public void setCity(String city) { this.city = city; }
}
