package unnamed;

import com.google.android.material.snackbar.Snackbar;

/**
 * How long a snackbar stays, as the Snackbar LENGTH_* value that getValue() returns.
 */
public enum SnackbarDuration {
    SHORT(Snackbar.LENGTH_SHORT),
    LONG(Snackbar.LENGTH_LONG),
    INDEFINITE(Snackbar.LENGTH_INDEFINITE);

    private final int value;

    SnackbarDuration(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
