package unnamed;

/**
 * Ignores the requested class and always builds a new AboutViewModel from the stored dependencies,
 * which must be non-null.
 */
public final class ViewModelFactory implements ProviderFactory {
    public final AnalyticsLogger dependencies;

    public ViewModelFactory(AnalyticsLogger analyticsLogger) {
        analyticsLogger.getClass();
        this.dependencies = analyticsLogger;
    }

    @Override // unnamed.ProviderFactory
    public final z52 create(Class cls) {
        return new AboutViewModel(this.dependencies);
    }
}
