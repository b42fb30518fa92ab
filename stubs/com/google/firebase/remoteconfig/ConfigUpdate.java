// Stand-in for Firebase Remote Config: ConfigUpdate (keys changed by a real-time update).
package com.google.firebase.remoteconfig;

import java.util.Set;

public interface ConfigUpdate {
    Set<String> getUpdatedKeys();
}
