// Stand-in for the platform's marker options builder.
package com.pridator.map.marker;

import android.graphics.Bitmap;

public class MogoMarkerOptions {
    public double lat, lng;
    public Object object;

    public MogoMarkerOptions icon(Bitmap icon) { return this; } // the icon is not kept
    public MogoMarkerOptions latitude(double lat) { this.lat = lat; return this; }
    public MogoMarkerOptions longitude(double lng) { this.lng = lng; return this; }
    public MogoMarkerOptions owner(String owner) { return this; } // addMarker takes the owner
    public MogoMarkerOptions object(Object object) { this.object = object; return this; }
}
