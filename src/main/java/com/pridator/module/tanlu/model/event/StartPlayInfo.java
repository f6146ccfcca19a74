package com.pridator.module.tanlu.model.event;

/**
 * EventBus message asking to play the entry at this list position.
 */
public class StartPlayInfo {
    public final int position;

    public StartPlayInfo(int position) {
        this.position = position;
    }
}
