// Stand-in for the platform's POI search query.
package com.pridator.map.search.poisearch.query;

public class MogoPoiSearchQuery {
    public final String keyword, type, city;

    public MogoPoiSearchQuery(String keyword, String type, String city) {
        this.keyword = keyword;
        this.type = type;
        this.city = city;
    }
}
