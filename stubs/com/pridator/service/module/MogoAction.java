// Stand-in for the platform's steering-key actions.
package com.pridator.service.module;

public enum MogoAction {
    Prev, Next
}
