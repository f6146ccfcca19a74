package com.pridator.module.tanlu.model.event;

/**
 * EventBus message with a type string; the tests send "1" to step back and "2" to step forward.
 */
public class ControlClickUpInfo {
    public final String type;

    public ControlClickUpInfo(String type) {
        this.type = type;
    }
}
