// Stand-in for the platform's road-condition media item.
package com.pridator.module.common.entity;

public class MarkerExploreWayItem {
    private String thumbnail, url;

    public void setThumbnail(String thumbnail) { this.thumbnail = thumbnail; }
    public void setUrl(String url) { this.url = url; }
}
