/*
 * Abstract base extending m9.z_2 for SessionInterface that passes null as its superclass's string
 * argument.
 */
package cast.framework;

public abstract class SessionStub extends m9.z_2 implements SessionInterface {
    public static final int NONE;

    static {
        NONE = 0;
    }

    protected SessionStub() {
        super((String) null);
    }
}
