/*
 * Passes a run on to the owner's scheduler: run() posts an IndexedRunnable that wraps this
 * instance. start and end are only stored, and the owner must be a WorkerComponent or the cast
 * fails.
 */
package app.tasks;

import callbacks.GenericCallback;
import runnables.IndexedRunnable;

public final class DeferredCallback implements Runnable {
    public final GenericCallback wrapper;
    public final long start;
    public final long end;

    public DeferredCallback(GenericCallback wrapper, long start, long end) {
        this.wrapper = wrapper;
        this.start = start;
        this.end = end;
    }

    @Override
    public final void run() {
        ((WorkerComponent) this.wrapper.owner).getScheduler().post(new IndexedRunnable(this, 21));
    }
}
