/*
 * Camera sides. The mapping turns any value other than 1 into the back camera.
 */
package com.talreren.dce;

public enum EnumCameraPosition {
    CP_BACK, CP_FRONT;

    /** 0 is the back camera, 1 the front one. */
    public static EnumCameraPosition fromValue(int value) {
        return value == 1 ? CP_FRONT : CP_BACK;
    }
}
