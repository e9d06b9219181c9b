/*
 * Callback pair notified with an int when a state is entered and when it is exited.
 */
package unnamed;

public interface IntStateListener {

    void onEnter(int i);

    void onExit(int i);

}
