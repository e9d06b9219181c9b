package unnamed;

import androidx.lifecycle.Observer;

/**
 * A LiveData observer that hands each new value to a Transformer (kind 0).
 */
public final class ObserverAdapter implements Observer {
    public final Object target;
    public final byte kind;

    public ObserverAdapter(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        ((Transformer) this.target).transform(value);
    }
}
