package com.talreren.dbr;

class DBRUUID {
    // Device ID
    String deviceId;
    // Hard ID or soft ID
    boolean ifSoft;

    /**
     * ifSoft true marks deviceId as a soft ID, false as a hard ID.
     */
    public DBRUUID(String deviceId, boolean ifSoft) {
        this.deviceId = deviceId;
        this.ifSoft = ifSoft;
    }
}
