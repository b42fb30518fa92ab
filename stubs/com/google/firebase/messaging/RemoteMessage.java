// Stand-in for Firebase Messaging: RemoteMessage read from the message's Bundle (notification part from the gcm.notification.* / gcm.n.* keys).
package com.google.firebase.messaging;

import android.os.Bundle;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    public String getFrom() { return bundle.getString("from"); }

    /** The data pairs: every key that is not a notification or routing key. */
    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            if (key.startsWith("google.") || key.startsWith("gcm.") || key.equals("from") || key.equals("collapse_key")) continue;
            Object v = bundle.get(key);
            if (v instanceof String) data.put(key, (String) v);
        }
        return data;
    }

    /** Null when the message has no notification part. */
    public Notification getNotification() {
        String title = value("title");
        String body = value("body");
        if (title == null && body == null && !"1".equals(bundle.getString("gcm.n.e"))) return null;
        return new Notification(title, body);
    }

    private String value(String name) {
        String v = bundle.getString("gcm.n." + name);
        return v != null ? v : bundle.getString("gcm.notification." + name);
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() { return title; }
        public String getBody() { return body; }
    }
}
