/*
 * Holds one String that is fixed when the object is built.
 */
package app.tasks;

public final class NamedToken {
    public final String value;

    public NamedToken(String value) {
        this.value = value;
    }
}
