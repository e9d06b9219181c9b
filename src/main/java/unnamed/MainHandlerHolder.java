/*
 * Shared instance pairing a CoroutineExceptionKey, built from the byte 16, with the main thread's
 * Looper. Both fields are set once in the constructor.
 */
package unnamed;

import android.os.Looper;

public final class MainHandlerHolder {
  public static final MainHandlerHolder INSTANCE = new MainHandlerHolder(new CoroutineExceptionKey((byte) 16), Looper.getMainLooper());
  public final CoroutineExceptionKey handlerFactory;
  public final Looper looper;

  public MainHandlerHolder(CoroutineExceptionKey handlerFactory2, Looper looper2) {
		handlerFactory = handlerFactory2;
		looper = looper2;
	}
}
