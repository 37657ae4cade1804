package supply;

/**
 * Supplies one dependency of a component on each get(); a vg.a_2 source, so the providers that
 * take one accept it.
 */
public interface InstanceSupplier<T> extends vg.a_2<T> {
}
