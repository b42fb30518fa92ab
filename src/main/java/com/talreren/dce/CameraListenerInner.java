/*
 * Callback interface with one method that receives a width and a height.
 */
package com.talreren.dce;

interface CameraListenerInner {
    void OnProcess(int width, int height);
}
