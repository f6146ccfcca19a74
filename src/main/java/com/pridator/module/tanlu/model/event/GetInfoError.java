package com.pridator.module.tanlu.model.event;

/**
 * EventBus message for a failed share; the tests show "100" opening the network dialog.
 */
public class GetInfoError {
    public final String type;

    public GetInfoError(String type) {
        this.type = type;
    }
}
