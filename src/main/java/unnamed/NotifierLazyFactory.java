package unnamed;

/**
 * Creates the lazily built helpers of a NoteNotifier: kind 0 the NotificationChannelHelper, kind 1
 * the ContextHolder of the application, kind 2 the UriResolver.
 */
public final class NotifierLazyFactory implements ValueFactory {
    public final NoteNotifier notifier;
    public final byte kind;

    public NotifierLazyFactory(NoteNotifier notifier, byte kind) {
        this.notifier = notifier;
        this.kind = kind;
    }

    @Override
    public Object create() {
        switch (kind) {
            case 0:
                return new NotificationChannelHelper(notifier.app);
            case 1:
                return new ContextHolder(notifier.app);
            default:
                return new UriResolver(notifier.app);
        }
    }
}
