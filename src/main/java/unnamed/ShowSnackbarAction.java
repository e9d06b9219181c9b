/*
 * Wraps one SnackbarModel as an editor event. Equality and hash depend only on the snackbar, so
 * two actions carrying equal models count as the same event.
 */
package unnamed;

/**
 * Shows a snackbar.
 */
public final class ShowSnackbarAction extends EditorEvent {
    public final SnackbarModel snackbar;

    public ShowSnackbarAction(SnackbarModel snackbar) {
        this.snackbar = snackbar;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShowSnackbarAction)) {
            return false;
        }
        ShowSnackbarAction other = (ShowSnackbarAction) obj;
        return ObjectUtils.areEqual(snackbar, other.snackbar);
    }

    @Override
    public final int hashCode() {
        // A null snackbar hashes to 0, and the factor 1 keeps the model's hash as it is.
        return java.util.Objects.hashCode(snackbar) * 1;
    }
}
