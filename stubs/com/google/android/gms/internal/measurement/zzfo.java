// Stand-in for Firebase Analytics (measurement): zzfo filter enums (number comparison, string match).
package com.google.android.gms.internal.measurement;

public final class zzfo {
    public static final class zzd {
        public enum zzb { UNKNOWN_COMPARISON_TYPE, LESS_THAN, GREATER_THAN, EQUAL, BETWEEN }
    }

    public static final class zzf {
        public enum zzb { UNKNOWN_MATCH_TYPE, REGEXP, BEGINS_WITH, ENDS_WITH, PARTIAL, EXACT, IN_LIST }
    }
}
