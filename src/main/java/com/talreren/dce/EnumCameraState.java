/*
 * Camera lifecycle states, declared in open-then-close order.
 */
package com.talreren.dce;

public enum EnumCameraState {
    OPENING, OPENED, CLOSING, CLOSED
}
