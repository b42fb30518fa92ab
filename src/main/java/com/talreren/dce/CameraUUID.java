/*
 * Holds one device ID together with the flag the constructor stores unchanged.
 */
package com.talreren.dce;

class CameraUUID {
    // Device ID
    String deviceId;
    // Hard ID or soft ID
    boolean ifSoft;

    CameraUUID(String deviceId, boolean ifSoft) {
        this.deviceId = deviceId;
        this.ifSoft = ifSoft;
    }
}
