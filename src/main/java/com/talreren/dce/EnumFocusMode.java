/*
 * Two focus modes: continuous automatic focus, or focus held fixed.
 */
package com.talreren.dce;

public enum EnumFocusMode {
    FM_CONTINUOUS_AUTO, FM_LOCKED
}
