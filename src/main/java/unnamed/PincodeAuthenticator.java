/*
 * Runs one pin or biometric check for an activity and reports success to a PincodeListener.
 * startBiometricAuthentication claims the window through a decor-view tag and a lifecycle
 * observer. When mode is 1 and authentication is available it shows a biometric prompt; otherwise,
 * or if the prompt cannot start, it falls back to a pin bottom sheet. onPinEntered checks the
 * entry, and finish runs the teardown once: cancelAuthentication, sheet dismissal, then
 * notification.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.os.Handler;
import android.os.CancellationSignal;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.jalbevio.bergnotes.R;
import com.google.android.material.button.MaterialButton;

import java.util.concurrent.Executor;

import javax.crypto.Cipher;

import np.NPFog;

public final class PincodeAuthenticator {
    /**
     * Runs at the end of the first finish call, whether or not it succeeded.
     */
    public TaskRunnable2 onCancel;
    public CancellationSignal client;
    public PincodeActivityObserver cancellationSignal;
    public final int mode;
    public final String expectedPin;
    /**
     * Set by the first finish; later finish calls and sheet requests do nothing.
     */
    public boolean finished;
    public final PincodeListener callback;
    public boolean authenticating;
    public final int minPinLength;
    public BottomSheetHolder sheet;
    public TextView statusText;
    public MaterialButton button;
    public EditText pinField;
    public FragmentActivity activity;
    public final int maxPinLength;

    public PincodeAuthenticator(Context context, int mode, String expectedPin, PincodeListener callback) {
        this.mode = mode;
        this.expectedPin = expectedPin;
        this.callback = callback;
        // Both limits come from integer resources; maxPinLength also decides in onPinEntered
        // whether expectedPin is compared as a hash.
        this.maxPinLength = context.getResources().getInteger(R.integer.default_pincode_max_length);
        this.minPinLength = context.getResources().getInteger(R.integer.default_pincode_min_length);
    }

    /**
     * Only success reaches the listener; otherwise the sheet just closes and onCancel runs. pin
     * can be null, which is what onPinEntered passes after a matching existing pin.
     */
    public final void finish(String pin, boolean success) {
        if (!this.finished) {
            this.finished = true;
            this.cancelAuthentication();
            if (this.sheet != null) {
                Dialog dialog = this.sheet.fragment.getDialog();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            if (success) {
                this.callback.onPincodeResult(pin);
            }

            if (this.onCancel != null) {
                this.onCancel.run();
            }
        }

    }

    /**
     * Reads this.activity, so startBiometricAuthentication must have run first.
     */
    public final void cancelAuthentication() {
        this.authenticating = false;
        if (this.client != null) {
            // Cancelling the signal closes a biometric prompt that is still showing.
            this.client.cancel();
            this.client = null;
        }

        if (this.cancellationSignal != null) {
            this.activity.getLifecycle().removeObserver(this.cancellationSignal);
            this.cancellationSignal = null;
        }

        View window = this.activity.getWindow().getDecorView();
        // The tag is cleared only while it still points to this instance, so a request that has
        // since claimed the window keeps its claim.
        if (window.getTag(R.id.pincode_authentication_request) == this) {
            window.setTag(R.id.pincode_authentication_request, null);
        }

    }

    public final void startBiometricAuthentication(FragmentActivity activity) {
        // A finishing or destroyed activity gets nothing, and the call also does nothing while
        // another request holds the window tag.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            View container = activity.getWindow().getDecorView();
            if (container.getTag(R.id.pincode_authentication_request) == null) {
                container.setTag(R.id.pincode_authentication_request, this);
                this.activity = activity;
                PincodeActivityObserver cancellationSignal = this.cancellationSignal =
                        new PincodeActivityObserver(this, (byte) 0);
                activity.getLifecycle().addObserver(cancellationSignal);
                if (this.mode != 1) {
                    this.showPincodeSheet(activity);
                } else {
                    BiometricInjector biometricInjector = new BiometricInjector(activity);
                    // Only a result of 0 goes on to the prompt; any other value, like any
                    // exception while starting it, ends at the pin sheet.
                    int canAuth = (new BiometricAvailability(biometricInjector)).canAuthenticate(15);
                    if (canAuth == 0) {
                        try {
                            DispatchHolder cipherHolder = new DispatchHolder((byte) 8);
                            cipherHolder.initCipher();
                            Executor executor;
                            // Callbacks run on the main thread: through the activity's main
                            // executor on API 28 and later, and through a main-looper Handler's
                            // post before that.
                            if (Build.VERSION.SDK_INT >= 28) {
                                executor = activity.getMainExecutor();
                            } else {
                                Looper mainLooper = activity.getMainLooper();
                                Handler handler = new Handler(mainLooper);
                                executor = handler::post;
                            }
                            BiometricCallback authCallback = new BiometricCallback(this, activity);
                            CancellationSignal authClient = new CancellationSignal();
                            if (executor == null) {
                                throw new IllegalArgumentException("Executor must not be null.");
                            }
                            this.client = authClient;
                            this.authenticating = true;
                            // The platform prompt (androidx.biometric is not available here); its
                            // negative button goes to the pin sheet like a biometric error.
                            BiometricPrompt.Builder promptInfo = new BiometricPrompt.Builder(activity);
                            promptInfo.setTitle(activity.getString(NPFog.d(2142038935)));
                            promptInfo.setSubtitle(activity.getString(NPFog.d(2142038723)));
                            // setAllowedAuthenticators exists only from API 30, so older releases
                            // keep the prompt's default.
                            if (Build.VERSION.SDK_INT >= 30) {
                                promptInfo.setAllowedAuthenticators(15);
                            }
                            promptInfo.setNegativeButton(activity.getString(NPFog.d(2142038185)), executor, authCallback);
                            BiometricPrompt builtPrompt = promptInfo.build();
                            CancellationSignal client = this.client;
                            // The prompt is bound to the cipher from a kind 8 DispatchHolder; a
                            // null cipher throws, and the catch turns that into the pin sheet
                            // fallback.
                            Cipher cipher = (Cipher) cipherHolder.first;
                            if (cipher == null) {
                                ObjectUtils.throwUninitialized("cipher");
                                throw null;
                            }
                            BiometricPrompt.CryptoObject cryptoObject = new BiometricPrompt.CryptoObject(cipher);
                            builtPrompt.authenticate(cryptoObject, client, executor,
                                    BiometricPromptCallbacks.createAuthenticationCallback(authCallback));
                            return;
                        } catch (Exception e) {
                            Logger2.logError("PincodeSheet", "Could not start biometric authentication", e);
                            this.authenticating = false;
                            CancellationSignal client = this.client;
                            if (client != null) {
                                client.cancel();
                            }
                        }
                    }

                    this.showPincodeSheet(activity);
                }
            }

        }
    }

    public final void showPincodeSheet(FragmentActivity activity) {
        // Nothing is shown once the check has finished or while the activity is going away.
        if (!this.finished && !activity.isFinishing() && !activity.isDestroyed()) {
            BottomSheetBuilder builder = new BottomSheetBuilder();
            builder.layoutRes = R.layout.sheet_pincode;
            builder.startExpanded = true;
            builder.dismissListener = new SheetDismissListener(this, (byte) 2);
            BottomSheetHolder sheet = builder.build(activity);
            MaterialBottomSheetDialogImpl bottomSheetDialogFragment = sheet.fragment;
            this.sheet = sheet;
            OptionalValue optionalView;
            BottomSheetBuilder builder1 = bottomSheetDialogFragment.builder;
            // The content view comes from the fragment's builder; without a builder or custom view
            // an error is logged and no sheet is shown, though this.sheet has already been set.
            optionalView = builder1 != null ? OptionalValue.ofNullable(builder1.customView) : OptionalValue.EMPTY;
            PincodeViewBinder viewBinder = new PincodeViewBinder(this, activity, sheet, (byte) 1);
            Object view = optionalView.value;
            if (view != null) {
                viewBinder.accept(view);
                bottomSheetDialogFragment.show(activity.getSupportFragmentManager(), "sheet_pincode");
            } else {
                AppLog.error("Custom view required for pincode sheet");
            }

        }
    }

    public final void onPinEntered(BottomSheetHolder sheet, String pin, boolean clearOnFailure) {
        int mode = this.mode;
        // Strings.ordinalOf(mode) picks the slot: slot 1 finishes at once and hands the entered
        // pin to the listener, slots 0 and 2 check it against expectedPin, and any other slot logs
        // the mode name.
        switch (Strings.ordinalOf(mode)) {
            case 0:
            case 2:
                break;
            case 1:
                this.finish(pin, true);
                return;
            default:
                AppLog.error("Unknown pincode state: "
                        .concat(mode != 1 ? mode != 2 ? mode != 3 ? "null" : "REMOVE_PIN" : "NEW_PIN" : "EXISTING_PIN"));
                return;
        }

        String expectedPin = this.expectedPin;
        // A stored value longer than the maximum pin length is a hash of the pin
        boolean success = expectedPin.length() > this.maxPinLength ? Logger2.matchesHash(pin, expectedPin) : expectedPin.equals(pin);
        // For example, with a stored "1234" within maxPinLength only "1234" succeeds, and finish
        // then passes null rather than the pin.
        if (success) {
            this.finish(null, true);
        } else if (clearOnFailure) {
            this.pinField.setText("");
            Dialog dialog = sheet.fragment.getDialog();
            if (dialog != null) {
                dialog.hide();
            }

            (new Handler()).postDelayed(new DelayedTask(this, sheet, (byte) 12), 100L);
        }

    }
}
