/*
 * Has no dependencies; callers reach it through InstanceHolder.INSTANCE, and each get() call
 * returns a new SilentLoginStore.
 */
package app.controllers;

public final class ResponseFactory implements kf.d_2 {

    public static final class InstanceHolder {
        public static final ResponseFactory INSTANCE = new ResponseFactory();
    }

    @Override
    public Object get() {
        return new SilentLoginStore();
    }
}
