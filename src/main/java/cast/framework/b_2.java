package cast.framework;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.cast.framework.CastContext;

/**
 * The cast context of the app, under its short name: its remote side answers the cast context's
 * merged media route selector.
 */
public final class b_2 {
    /** The remote side of the context. */
    public final Remote b;

    private b_2(Remote remote) {
        this.b = remote;
    }

    /** The shared cast context, or null when there is none. */
    public static b_2 d(Context context) {
        CastContext castContext;
        try {
            castContext = CastContext.getSharedInstance(context);
        } catch (IllegalStateException e) {
            return null;
        }
        return new b_2(() -> castContext.getMergedSelector().asBundle());
    }

    /** The remote side of a cast context: q() is its merged media route selector, as a bundle. */
    public interface Remote {
        Bundle q() throws RemoteException;
    }
}
