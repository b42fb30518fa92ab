/*
 * The torch's two states, off and on, visible only within this package.
 */
package com.talreren.dce;

enum TorchState {
    TORCH_STATE_OFF, TORCH_STATE_ON
}
