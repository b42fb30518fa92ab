/*
 * A plain View used as a tappable button. Once a listener is set, its touches go to a
 * GestureDetector; before that, normal View handling applies.
 */
package com.talreren.dce;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * The torch button over the preview; taps go to a gesture listener.
 */
public class CustomizedBtnView extends View {
    private GestureDetector gestureDetector;

    public CustomizedBtnView(Context context) {
        super(context);
    }

    public void setGestureListener(GestureDetector.SimpleOnGestureListener listener) {
        // Each call builds a new detector, so only the last listener gets taps.
        gestureDetector = new GestureDetector(getContext(), listener);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector != null ? gestureDetector.onTouchEvent(event) : super.onTouchEvent(event);
    }
}
