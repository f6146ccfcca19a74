// Stand-in for the platform's map display modes.
package com.pridator.map.uicontroller;

public enum EnumMapUI {
    NORTH_UP, CAR_UP
}
