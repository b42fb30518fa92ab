// Stand-in for Firebase Analytics (measurement): zzdo, the event-handler proxy that receives a bundle.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.RemoteException;

public interface zzdo {
    void zza(Bundle bundle) throws RemoteException;
}
