package unnamed;

/**
 * An interface representing a generic transformation from one object to another.
 */
public interface Transformer extends xn0 {
	Object transform(Object input);
}
