package unnamed;

/**
 * A listener for {@code int} values.
 */
public interface IntListener {
	
	/**
	 * @param value The value passed to the listener.
	 */
	void onChanged(int value);
	
}
