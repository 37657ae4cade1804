package kf;

/**
 * A factory of the component: a provider whose get() builds the value from the providers it was
 * given.
 */
public interface d_2<T> extends vg.a_2<T> {
}
