package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * An interface representing a generic transformation from one object to another.
 */
public interface Transformer extends Function1 {
	Object transform(Object input);

	@Override
	default Object invoke(Object input) {
		return transform(input);
	}
}
