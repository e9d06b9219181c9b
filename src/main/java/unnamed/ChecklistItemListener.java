package unnamed;

/**
 * Passes a click of the editor's checklist on to the ChecklistBinder callback that kind names:
 * 0 attachment click, 1 attachment long click, 2 chip click, 3 title icon click, 4 row removed.
 */
public final class ChecklistItemListener implements ItemAction {
    public final ChecklistBinder binder;
    public final byte kind;

    public ChecklistItemListener(ChecklistBinder binder, byte kind) {
        this.binder = binder;
        this.kind = kind;
    }

    @Override
    public final void invoke(Object value) {
        ChecklistBinder binder = this.binder;
        // A callback that is not set yet drops the click.
        switch (kind) {
            case 0:
                if (binder.initializedListener != null) {
                    binder.initializedListener.transform(value);
                }
                return;
            case 1:
                if (binder.compositionBlockerFactory != null) {
                    binder.compositionBlockerFactory.transform(value);
                }
                return;
            case 2:
                if (binder.itemDeleteRequestedListener != null) {
                    binder.itemDeleteRequestedListener.transform(value);
                }
                return;
            case 3:
                if (binder.fileStore != null) {
                    binder.fileStore.invoke();
                }
                return;
            default:
                if (binder.reportSource != null) {
                    binder.reportSource.transform(value);
                }
        }
    }
}
