/*
 * Thread-local slot that creates a new LocalState for each thread on its first access.
 */
package app.cast.controls;

public final class LocalHolder extends ThreadLocal {

    @Override
    public Object initialValue() {
        return new LocalState();
    }
}
