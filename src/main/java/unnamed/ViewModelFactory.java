/*
 * Factory that ignores the requested class and always builds a new AboutViewModel from the stored
 * AnalyticsLogger; the getClass call makes a null logger fail at construction.
 */
package unnamed;

import androidx.lifecycle.ViewModel;

public final class ViewModelFactory implements ProviderFactory {
    public final AnalyticsLogger dependencies;

    public ViewModelFactory(AnalyticsLogger analyticsLogger) {
        analyticsLogger.getClass();
        this.dependencies = analyticsLogger;
    }

    @Override // unnamed.ProviderFactory
    public final <T extends ViewModel> T create(Class<T> cls) {
        return (T) new AboutViewModel(this.dependencies);
    }
}
