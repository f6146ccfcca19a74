/*
 * Wraps Location.distanceBetween, which writes the distance in metres into the first slot of the
 * array. The array has only one slot, so no bearing is computed.
 */
package com.pridator.module.tanlu.util;

import android.location.Location;

public final class LocationUtils {

    // Distance in metres between two points.
    public static double getDistance(double lat1, double lon1, double lat2, double lon2) {
        float[] results = new float[1];
        Location.distanceBetween(lat1, lon1, lat2, lon2, results);
        return results[0];
    }
}
