/*
 * No setters exist, so Gson fills these private fields by reflection from the parsed JSON.
 */
package com.pridator.module.tanlu.model;

// One picture or video of a road condition.
public class Items {
    private String thumbnail;
    private String url;

    public String getThumbnail() {
        return thumbnail;
    }

    public String getUrl() {
        return url;
    }
}
