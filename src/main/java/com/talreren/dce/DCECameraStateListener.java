/*
 * Callback that receives each camera state change as an EnumCameraState value.
 */
package com.talreren.dce;

public interface DCECameraStateListener {
    void stateChangeCallback(EnumCameraState state);
}
