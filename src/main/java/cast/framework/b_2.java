package cast.framework;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

/**
 * The cast context of the app, under its short name. The cast framework here runs no cast
 * service, so no context is ever made: d() answers null and callers go on without cast.
 */
public final class b_2 {
    /** The remote side of the context. */
    public final Remote b;

    private b_2(Remote remote) {
        this.b = remote;
    }

    /** The shared cast context, or null when there is none. */
    public static b_2 d(Context context) {
        return null;
    }

    /** The remote side of a cast context: q() is its merged media route selector, as a bundle. */
    public interface Remote {
        Bundle q() throws RemoteException;
    }
}
