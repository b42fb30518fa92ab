// Stand-in for Firebase Analytics (measurement): AppMeasurementDynamiteService; runtime is the measurement runtime as the app's code reads it (none without the SDK).
package com.google.android.gms.measurement.internal;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AppMeasurementDynamiteService extends Service {
    public app.tasks.MeasurementRuntime runtime;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
