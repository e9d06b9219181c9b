package unnamed;

/**
 * Creates the object it stands for, on each call.
 */
public interface InstanceFactory {
    Object create();
}
