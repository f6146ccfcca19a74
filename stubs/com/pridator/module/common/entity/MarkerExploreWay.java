// Stand-in for the platform's road-condition entry.
package com.pridator.module.common.entity;

import java.util.List;

public class MarkerExploreWay {
    private String addr, cityName, fileType;
    private double distance;
    private List<MarkerExploreWayItem> items;
    private MarkerLocation location;
    private MarkerUserInfo userInfo;

    public void setAddr(String addr) { this.addr = addr; }
    public String getAddr() { return addr; }
    public void setCityName(String cityName) { this.cityName = cityName; }
    public void setDistance(double distance) { this.distance = distance; }
    public double getDistance() { return distance; }
    public void setFileType(String fileType) { this.fileType = fileType; }
    public void setItems(List<MarkerExploreWayItem> items) { this.items = items; }
    public void setLocation(MarkerLocation location) { this.location = location; }
    public MarkerLocation getLocation() { return location; }
    public void setUserInfo(MarkerUserInfo userInfo) { this.userInfo = userInfo; }
    public MarkerUserInfo getUserInfo() { return userInfo; }
}
