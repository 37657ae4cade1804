/*
 * Contract for a releasable resource that reports whether it has been released.
 */
package disposable;

public interface Disposable {

    void dispose();

    boolean isDisposed();
}
