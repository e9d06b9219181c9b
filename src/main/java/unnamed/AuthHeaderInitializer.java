/*
 * Contract for adding an authorization header to an outgoing API request; it may fail with a
 * Google auth I/O exception.
 */
package unnamed;

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAuthIOException;

public interface AuthHeaderInitializer {
    void addAuthHeader(ApiRequest apiRequest) throws GoogleAuthIOException;
}
