package unnamed;

import androidx.lifecycle.LiveData;

/**
 * A value that screens observe (androidx LiveData); MutableValue is the one a view model sets.
 */
public class EventChannel extends LiveData {
}
