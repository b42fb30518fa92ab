/*
 * Declares one accessor exposing a result as an untyped Object.
 */
package app.callback;

public interface ValueProvider {
    Object getResult();
}
