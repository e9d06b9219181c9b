package unnamed;

/**
 * A bottom sheet was dismissed; confirmed is true when its positive button closed it.
 */
public interface DismissListener {
    void onDismissed(boolean confirmed);
}
