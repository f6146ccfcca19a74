package com.pridator.module.tanlu.model.event;

/**
 * EventBus message asking for a road line; the tests use "2" and "1".
 */
public class PushTypeInfo {
    public final String type;

    public PushTypeInfo(String type) {
        this.type = type;
    }
}
