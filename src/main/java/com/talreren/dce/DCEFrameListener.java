/*
 * Callback that receives each output frame together with a long timestamp.
 */
package com.talreren.dce;

public interface DCEFrameListener {
    void frameOutputCallback(DCEFrame frame, long timeStamp);
}
