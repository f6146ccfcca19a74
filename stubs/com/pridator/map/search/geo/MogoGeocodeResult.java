// Stand-in for the platform's geocode result.
package com.pridator.map.search.geo;

import java.util.List;

public class MogoGeocodeResult {
    private final List<MogoGeocodeAddress> addresses;

    public MogoGeocodeResult(List<MogoGeocodeAddress> addresses) {
        this.addresses = addresses;
    }

    public List<MogoGeocodeAddress> getAddresses() { return addresses; }
}
