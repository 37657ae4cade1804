/*
 * Supplies the CastOptions and the additional session providers for a given context.
 */
package cast.framework;

import android.content.Context;

import java.util.List;

public interface CastOptionsProvider2 {
    List<SessionProvider> getAdditionalSessionProviders(Context context);

    CastOptions getCastOptions(Context context);
}
