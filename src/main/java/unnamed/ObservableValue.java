package unnamed;

import androidx.lifecycle.MutableLiveData;

/**
 * A LiveData the view model writes: emit sets the value on the main thread.
 */
public class ObservableValue<T> extends MutableLiveData<T> {
    public final void emit(T value) {
        setValue(value);
    }
}
