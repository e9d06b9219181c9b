package unnamed;

/**
 * Maps one value to another (a pinned shortcut's note to its new ShortcutInfo).
 */
public interface ShortcutFunction {
    Object apply(Object value);
}
