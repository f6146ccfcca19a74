package com.pridator.module.tanlu.model.event;

/**
 * EventBus message for a step; the tests see Next arrive as "2" and Prev as "1".
 */
public class VoiceControlUpInfo {
    public final String type;

    public VoiceControlUpInfo(String type) {
        this.type = type;
    }
}
