/*
 * Holds the runtime's utils, log and module. Each static ensure method takes one component and
 * throws IllegalStateException with the same message when it is null; otherwise it returns
 * nothing.
 */
package app.tasks;

/**
 * The measurement runtime: its utilities, log and front-end module, each checked before use.
 */
public class MeasurementRuntime {
    public MeasurementUtils utils;
    public MeasurementLog log;
    public MeasurementModule module;

    public static void ensureUtils(MeasurementUtils utils) {
        if (utils == null) throw new IllegalStateException("Component not created");
    }

    public static void ensureLog(MeasurementLog log) {
        if (log == null) throw new IllegalStateException("Component not created");
    }

    public static void ensureModule(MeasurementModule module) {
        if (module == null) throw new IllegalStateException("Component not created");
    }
}
