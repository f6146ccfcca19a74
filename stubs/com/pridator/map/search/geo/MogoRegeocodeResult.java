// Stand-in for the platform's reverse geocode result.
package com.pridator.map.search.geo;

public class MogoRegeocodeResult {
}
