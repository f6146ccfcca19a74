/*
 * Holds one latitude/longitude pair that Gson fills from a road-line reply.
 */
package com.pridator.module.tanlu.model;

// One point of a road line.
public class Center {
    private double lat;
    private double lon;

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }
}
