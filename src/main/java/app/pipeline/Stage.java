/*
 * Holds one step's three-argument action, fixed at construction, alongside a handler and value
 * left for callers to assign.
 */
package app.pipeline;

import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.CompletableDeferred;

/**
 * One step: the action it runs.
 */
public final class Stage implements Step {
    public final Function3 action;
    public Function3 handler;
    public Object value;

    public Stage(CompletableDeferred deferred, Function3 action) {
        this.action = action;
    }
}
