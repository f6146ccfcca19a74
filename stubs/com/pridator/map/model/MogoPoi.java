// Stand-in for the platform's map POI.
package com.pridator.map.model;

public class MogoPoi {
    private final String poiId, name;

    public MogoPoi(String poiId, String name) {
        this.poiId = poiId;
        this.name = name;
    }

    public String getPoiId() { return poiId; }
    public String getName() { return name; }
}
