/*
 * A lazily created singleton Handler bound to the main looper. getInstance is synchronized, so
 * concurrent first calls create only one instance.
 */
package com.talreren.dce;

import android.os.Handler;
import android.os.Looper;

/** The main thread's handler. */
class UIHandler extends Handler {
    private static UIHandler instance;

    private UIHandler() {
        super(Looper.getMainLooper());
    }

    static synchronized UIHandler getInstance() {
        if (instance == null) {
            instance = new UIHandler();
        }
        return instance;
    }
}
