/*
 * Base for callbacks: onStart is an optional no-op hook, and subclasses must supply execute.
 */
package unnamed;

public abstract class ActionCallback {

    public void onStart() {
    }

    public abstract void execute();
}
