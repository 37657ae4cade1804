/*
 * Needs no inputs: the shared INSTANCE from InstanceHolder hands out a fresh MyListStore on every
 * get().
 */
package app.controllers;

public final class ParamsFactory implements kf.d_2 {

    public static final class InstanceHolder {
        public static final ParamsFactory INSTANCE = new ParamsFactory();
    }

    @Override
    public Object get() {
        return new MyListStore();
    }
}
