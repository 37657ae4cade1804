package factory;

/**
 * Makes a new object on each create() call.
 */
public interface InstanceFactory {
    Object create();
}
