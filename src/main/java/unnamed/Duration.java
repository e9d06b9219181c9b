package unnamed;

/**
 * How long a snackbar shown through SnackbarHelper stays (the app's SnackbarDuration).
 */
public enum Duration {
    SHORT(SnackbarDuration.SHORT),
    LONG(SnackbarDuration.LONG),
    INDEFINITE(SnackbarDuration.INDEFINITE);

    public final SnackbarDuration snackbarDuration;

    Duration(SnackbarDuration snackbarDuration) {
        this.snackbarDuration = snackbarDuration;
    }
}
