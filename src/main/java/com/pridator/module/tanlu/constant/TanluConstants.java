package com.pridator.module.tanlu.constant;

/**
 * Holds constant values that the card's code reads; it keeps no state.
 */
public final class TanluConstants {

    // Spoken phrases of the play command.
    public static final String[] CMD_PLAY_ROAD_CONDITION = {"播放路况", "播报路况", "路况播放"};
}
