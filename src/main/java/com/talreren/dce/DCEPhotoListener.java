/*
 * Callback that receives a taken photo as a byte array of JPEG data.
 */
package com.talreren.dce;

public interface DCEPhotoListener {
    void photoOutputCallback(byte[] jpeg);
}
