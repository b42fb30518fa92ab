/*
 * Maps enum ordinals to fixed case numbers, so switches still select the right case if the enum's
 * constants are reordered or missing when the code runs.
 */
package app.tasks;

import com.google.android.gms.internal.measurement.zzfo;

/**
 * Ordinal lookup tables for switches over the measurement filter enums.
 */
public abstract class EnumSwitchMaps {
    /**
     * The array is sized from values() when the class loads, so every ordinal of the loaded enum
     * is a valid index. Slots that are never assigned stay 0.
     */
    public static final int[] COMPARISON_TYPE_CASES = new int[zzfo.zzd.zzb.values().length];
    public static final int[] MATCH_TYPE_CASES;

    static {
        try {
            // A constant missing from the loaded enum throws NoSuchFieldError. The error is caught
            // and that slot keeps 0, which matches no numbered case.
            COMPARISON_TYPE_CASES[zzfo.zzd.zzb.LESS_THAN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            COMPARISON_TYPE_CASES[zzfo.zzd.zzb.GREATER_THAN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            COMPARISON_TYPE_CASES[zzfo.zzd.zzb.EQUAL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            COMPARISON_TYPE_CASES[zzfo.zzd.zzb.BETWEEN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        // This array is filled the same way; for example, if REGEXP had ordinal 2, slot 2 would
        // hold 1.
        MATCH_TYPE_CASES = new int[zzfo.zzf.zzb.values().length];
        try {
            MATCH_TYPE_CASES[zzfo.zzf.zzb.REGEXP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            MATCH_TYPE_CASES[zzfo.zzf.zzb.BEGINS_WITH.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            MATCH_TYPE_CASES[zzfo.zzf.zzb.ENDS_WITH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            MATCH_TYPE_CASES[zzfo.zzf.zzb.PARTIAL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            MATCH_TYPE_CASES[zzfo.zzf.zzb.EXACT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            MATCH_TYPE_CASES[zzfo.zzf.zzb.IN_LIST.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
