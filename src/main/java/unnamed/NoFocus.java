package unnamed;

/**
 * The row leaves the focus where it is.
 */
public final class NoFocus extends FocusState {
    public static final NoFocus INSTANCE = new NoFocus();

    private NoFocus() {
    }

    @Override
    public final String toString() {
        return "None";
    }
}
