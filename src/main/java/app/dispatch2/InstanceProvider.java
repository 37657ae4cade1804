/*
 * Supplies a y6.v_2.a_2 in one of two ways, chosen by kind. Kind 0 returns the stored object
 * itself on each call. Every other kind treats the stored value as a Class and creates a new
 * instance through its public no-argument constructor on every get.
 */
package app.dispatch2;

import java.lang.reflect.Constructor;

public final class InstanceProvider implements ub.l_2 {
    public final int kind;
    public final Object value;

    public InstanceProvider(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0: {
                return (y6.v_2.a_2) value;
            }
            default: {
                Class<? extends y6.v_2.a_2> factoryClass = (Class<? extends y6.v_2.a_2>) value;
                // Any reflection failure, such as a missing public no-argument constructor or one
                // that throws, is rethrown wrapped in IllegalStateException.
                try {
                    Constructor<? extends y6.v_2.a_2> constructor =
                        factoryClass.getConstructor();
                    return constructor.newInstance();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
