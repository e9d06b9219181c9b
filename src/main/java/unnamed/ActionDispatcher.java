package unnamed;

public final class ActionDispatcher implements DialogActionListener
{
    public final byte type;
    public final CategoryDialog owner;
    
    public ActionDispatcher(final CategoryDialog owner, final byte type) {
        this.type = type;
        this.owner = owner;
    }
    
    @Override
    public void onEvent(final Dialog2 dialog) {
        final byte type = this.type;
        final CategoryDialog owner = this.owner;
        switch (type) {
            default: {
                ((CategoryCallback)owner.categoryCallback).onDismissed();
                return;
            }
            case 0: {
                ((CategoryCallback)owner.categoryCallback).onConfirmed();
                ((WorkerCallback)owner.removeCallback).dispatch(new ChangeEvent());
                return;
            }
        }
    }
}
