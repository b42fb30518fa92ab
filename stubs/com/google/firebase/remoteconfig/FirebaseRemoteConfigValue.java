// Stand-in for Firebase Remote Config: FirebaseRemoteConfigValue (a default or static value read as string/long/double/boolean).
package com.google.firebase.remoteconfig;

/**
 * This stub returns type defaults only for a null value, whereas the SDK returns them whenever the
 * source is static, whatever string is stored.
 */
public class FirebaseRemoteConfigValue {
    private final String value;
    private final int source;

    FirebaseRemoteConfigValue(String value, int source) {
        this.value = value;
        this.source = source;
    }

    public String asString() { return value == null ? FirebaseRemoteConfig.DEFAULT_VALUE_FOR_STRING : value; }

    public long asLong() {
        if (value == null) return FirebaseRemoteConfig.DEFAULT_VALUE_FOR_LONG;
        try { return Long.parseLong(value.trim()); } catch (NumberFormatException e) { throw new IllegalArgumentException("[Value: " + value + "] cannot be converted to a long."); }
    }

    public double asDouble() {
        if (value == null) return FirebaseRemoteConfig.DEFAULT_VALUE_FOR_DOUBLE;
        try { return Double.parseDouble(value.trim()); } catch (NumberFormatException e) { throw new IllegalArgumentException("[Value: " + value + "] cannot be converted to a double."); }
    }

    public boolean asBoolean() {
        if (value == null) return FirebaseRemoteConfig.DEFAULT_VALUE_FOR_BOOLEAN;
        String v = value.trim().toLowerCase();
        if (v.matches("1|true|t|yes|y|on")) return true;
        if (v.matches("0|false|f|no|n|off|")) return false;
        throw new IllegalArgumentException("[Value: " + value + "] cannot be converted to a boolean.");
    }

    public int getSource() { return source; }

    @Override
    public String toString() { return asString(); }
}
