package unnamed;

/**
 * An observable value a view model sets (androidx MutableLiveData behaviour).
 */
public class MutableValue extends EventChannel {
    @Override
    public void setValue(Object value) {
        super.setValue(value);
    }

    @Override
    public void postValue(Object value) {
        super.postValue(value);
    }
}
