package unnamed;

import androidx.lifecycle.ViewModelProvider;

/**
 * A view model factory (androidx ViewModelProvider.Factory).
 */
public interface ProviderFactory extends ViewModelProvider.Factory {
}
