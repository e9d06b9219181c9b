/*
 * Ties a network listener to the shared AuthStateHolder. Starting adds the listener to the
 * holder's set and asks it to register its network callback. Stopping removes the listener and,
 * once no listeners remain, unregisters the callback from ConnectivityManager. Both steps lock the
 * holder, so the set and the registered flag change together.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;

import java.util.HashSet;

public final class NetworkCallbackRegistration implements ListenerRegistration {
  public final Context context;
  public final NetworkListener listener;

  public NetworkCallbackRegistration(Context context, NetworkListener networkListener) {
    // Keeps the application context rather than the caller's, so this object holds no activity or
    // other short-lived context.
    this.context = context.getApplicationContext();
    this.listener = networkListener;
  }

  @Override
  public final void onDestroy() {
  }

  @Override
  public final void startListening() {
    AuthStateHolder authStateHolder = AuthStateHolder.getInstance(this.context);
    NetworkListener networkListener = this.listener;
    synchronized (authStateHolder) {
      ((HashSet) authStateHolder.listeners).add(networkListener);
      authStateHolder.registerNetworkCallback();
    }
  }

  @Override
  public final void stopListening() {
    AuthStateHolder authStateHolder = AuthStateHolder.getInstance(this.context);
    NetworkListener networkListener = this.listener;
    synchronized (authStateHolder) {
      ((HashSet) authStateHolder.listeners).remove(networkListener);
      // The registered check stops a second unregister. The set counts a listener added twice only
      // once.
      if (authStateHolder.registered && ((HashSet) authStateHolder.listeners).isEmpty()) {
        FlagConfig flagConfig = (FlagConfig) authStateHolder.monitor;
        ((ConnectivityManager) ((Lazy) flagConfig.connectivityManager).get()).unregisterNetworkCallback((NetworkCallback) flagConfig.networkCallback);
        authStateHolder.registered = false;
      }
    }
  }
}
