/*
 * Subtype of xf.f that declares no members of its own.
 */
package reactive.queue;

public interface ResultFlow<T> extends xf.f<T> {
}
