// Stand-in for Firebase Auth: no sign-in service, so nobody is ever signed in; idTokenListeners and authStateListeners are the library's listener lists as the app's code reads them.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    @SuppressWarnings("rawtypes")
    public final CopyOnWriteArrayList idTokenListeners = new CopyOnWriteArrayList();
    @SuppressWarnings("rawtypes")
    public final List authStateListeners = new CopyOnWriteArrayList();

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    /**
     * Always null, since nothing signs in here; Firebase Auth returns the signed-in FirebaseUser.
     */
    public Object getCurrentUser() { return null; }

    /** Fails: no user is signed in. */
    public Task<GetTokenResult> getAccessToken(boolean forceRefresh) {
        return Tasks.forException(new IllegalStateException("No user is signed in."));
    }
}
