/*
 * Starts and cancels a biometric prompt through a client object whose delegate holds a fragment
 * manager. cancelClient and cancelAfterFailure both look up the fragment tagged
 * "androidx.biometric.BiometricFragment" in that manager and call cancelAuthentication with 3 on
 * it. When the manager or the fragment is missing, they log an error instead of throwing.
 * authenticate stores the executor and callback in a BiometricViewModel fetched through the
 * activity. It then fills prompt info with a title, subtitle, negative button text and
 * authenticator flags, and hands the built info and a crypto object wrapping the cipher to client.
 */
package unnamed;

// androidx.biometric internals (BiometricPrompt client, its view model and fragment) that R8
// inlined into PincodeAuthenticator. androidx.biometric is not available, so PincodeAuthenticator
// now runs the platform android.hardware.biometrics.BiometricPrompt. These lines are moved here
// unchanged; out of the build (exclude list).

/**
 * Lines moved unchanged out of PincodeAuthenticator.
 */
public final class PincodeAuthenticatorLibraryInternals {
    /**
     * Null means there is nothing to cancel; cancelClient sets it back to null after cancelling,
     * so a second call does nothing.
     */
    public AppStateHolder client;

    /**
     * From cancelAuthentication and the failure path of startBiometricAuthentication.
     */
    public final void cancelClient() {
        if (this.client != null) {
            // delegate is read as the fragment manager; a null delegate is only logged.
            FragmentManager fragmentManager = (SupportFragmentManager) this.client.delegate;
            if (fragmentManager == null) {
                Log.e("BiometricPromptCompat", "Unable to start authentication. Client fragment manager was null.");
            } else {
                // The lookup is by tag, so only a fragment added under exactly this tag can be
                // cancelled.
                BiometricFragment biometricFragment =
                        (BiometricFragment) fragmentManager.findFragmentByTag("androidx.biometric.BiometricFragment");
                if (biometricFragment == null) {
                    Log.e("BiometricPromptCompat", "Unable to cancel authentication. BiometricFragment not found.");
                } else {
                    biometricFragment.cancelAuthentication(3);
                }
            }
            this.client = null;
        }
    }

    /**
     * From startBiometricAuthentication.
     */
    public final void authenticate(FragmentManagerHolder activity, Executor executor, BiometricCallback authCallback, Cipher cipher) {
                            AppStateHolder authClient = new AppStateHolder();
                            SupportFragmentManager fragmentManager = activity.getSupportFragmentManager();
                            ViewModelLookup viewModelProvider = new ViewModelLookup((ViewModelStoreHolder) activity);
                            BiometricViewModel viewModel = (BiometricViewModel) viewModelProvider.get(BiometricViewModel.class);
                            authClient.delegate = fragmentManager;
                            // The executor and callback are kept on the view model, not on the
                            // client object.
                            viewModel.clientExecutor = executor;
                            viewModel.clientCallback = authCallback;
                            // Each field is first cleared, then set; the string resources are
                            // fetched through NPFog.d ids, and allowedAuthenticators ends as 15.
                            ByteFlags promptInfo = new ByteFlags();
                            promptInfo.title = null;
                            promptInfo.subtitle = null;
                            promptInfo.negativeButtonText = null;
                            promptInfo.allowedAuthenticators = 0;
                            promptInfo.title = activity.getString(NPFog.d(2142038935));
                            promptInfo.subtitle = activity.getString(NPFog.d(2142038723));
                            promptInfo.allowedAuthenticators = 15;
                            promptInfo.negativeButtonText = activity.getString(NPFog.d(2142038185));
                            ByteFlags builtPrompt = promptInfo.build();
                            AppStateHolder client = this.client;
                            // The cipher reaches the client wrapped in a NoteSyncHelper used as
                            // the crypto object.
                            NoteSyncHelper cryptoObject = new NoteSyncHelper(cipher);
                            client.authenticate(builtPrompt, cryptoObject);
    }

    /**
     * From the failure path of startBiometricAuthentication.
     */
    public final void cancelAfterFailure() {
                            // The lookup and cancel match cancelClient, but client is left set
                            // here, so a later cancelClient still finds it.
                            AppStateHolder client = this.client;
                            if (client != null) {
                                FragmentManager fragmentManager = (SupportFragmentManager) client.delegate;
                                if (fragmentManager == null) {
                                    Log.e("BiometricPromptCompat",
                                            "Unable to start authentication. Client fragment manager was null.");
                                } else {
                                    BiometricFragment biometricFragment = (BiometricFragment) fragmentManager
                                            .findFragmentByTag("androidx.biometric.BiometricFragment");
                                    if (biometricFragment == null) {
                                        Log.e("BiometricPromptCompat",
                                                "Unable to cancel authentication. BiometricFragment not found.");
                                    } else {
                                        biometricFragment.cancelAuthentication(3);
                                    }
                                }
                            }
    }
}
