/*
 * Abstract base extending m9.z_2 that implements CastContextInterface and passes null as its
 * superclass's string argument.
 */
package cast.framework;

public abstract class ReconnectionServiceStub extends m9.z_2 implements CastContextInterface {
    public static final int NONE;

    static {
        NONE = 0;
    }

    protected ReconnectionServiceStub() {
        super((String) null);
    }
}
