package app.pipeline;

import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.Job;

/**
 * A pipeline of callbacks: the handlers for success and error.
 */
public final class Pipeline implements Chain {
    public final Function3 onSuccess;
    public final Function3 onError;
    /**
     * Callback and value start null; the constructor sets only onSuccess and onError.
     */
    public Function3 callback;
    public Object value;

    public Pipeline(Job job, Function3 onSuccess, Function3 onError) {
        this.onSuccess = onSuccess;
        this.onError = onError;
    }
}
