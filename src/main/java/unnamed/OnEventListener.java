/*
 * A callback interface with a single method that receives a ListenerEvent.
 */
package unnamed;

public interface OnEventListener {
  void onEvent(ListenerEvent event);
}
