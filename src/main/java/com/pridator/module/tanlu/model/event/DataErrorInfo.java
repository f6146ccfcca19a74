package com.pridator.module.tanlu.model.event;

/**
 * EventBus message reporting a wrong condition by id; the tests show the condition with that id
 * leaving the server.
 */
public class DataErrorInfo {
    public final String id;
    public final String poiType;
    public final String updateType;

    public DataErrorInfo(String id, String poiType, String updateType) {
        this.id = id;
        this.poiType = poiType;
        this.updateType = updateType;
    }
}
