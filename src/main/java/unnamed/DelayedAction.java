package unnamed;

/**
 * kind 12: shows the list's add button (posted with a delay after a result came back).
 */
public final class DelayedAction implements Runnable {
    public final Object target;
    public final byte kind;

    public DelayedAction(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((NoteListFragment2) target).showFab();
    }
}
