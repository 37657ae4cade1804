/*
 * Abstract base extending m9.z_2 for CastSessionService that passes null as its superclass's
 * string argument.
 */
package cast.framework;

public abstract class CastSessionStub extends m9.z_2 implements CastSessionService {
    public static final int NONE;

    static {
        NONE = 0;
    }

    protected CastSessionStub() {
        super((String) null);
    }
}
