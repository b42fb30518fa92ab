/*
 * Writes measurement lines to the Android log. MeasurementLog holds five channels, one per
 * priority from ERROR to VERBOSE, and all of them share one tag.
 */
package app.tasks;

/** One log level. */
final class LogChannel {
    final int priority;
    final String tag;

    LogChannel(int priority, String tag) {
        this.priority = priority;
        this.tag = tag;
    }

    /**
     * Joins the parts by their string form with ", " between them. For example, log("a", 3, null)
     * prints "a, 3, null", and calling it with no parts prints an empty line.
     */
    void log(Object... parts) {
        StringBuilder text = new StringBuilder();
        for (Object part : parts) {
            if (text.length() > 0) text.append(", ");
            text.append(part);
        }
        android.util.Log.println(priority, tag, text.toString());
    }
}

/** The measurement log. */
public class MeasurementLog {
    final LogChannel error = new LogChannel(android.util.Log.ERROR, "FA");
    final LogChannel warning = new LogChannel(android.util.Log.WARN, "FA");
    final LogChannel info = new LogChannel(android.util.Log.INFO, "FA");
    final LogChannel debug = new LogChannel(android.util.Log.DEBUG, "FA");
    final LogChannel verbose = new LogChannel(android.util.Log.VERBOSE, "FA");
}

