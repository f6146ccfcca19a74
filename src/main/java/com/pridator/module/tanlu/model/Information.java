/*
 * Gson fills these public fields from the reply; a field absent from the JSON stays null or 0.
 */
package com.pridator.module.tanlu.model;

import java.util.ArrayList;

// One road condition as the server sends it.
public class Information {
    public String id, addr, cityName, type, headImgUrl, nickName, trafficInfoType;
    public double distance, lat, lon;
    public ArrayList<Items> items;
}
