/*
 * Returns a coroutine scope built by CoroutineScopes.from on the main dispatcher; castModule is
 * touched only by getClass(), which throws if it is null.
 */
package app.startup;

import app.castdi.CastModule;
import coroutines.CoroutineScopes;
import di.Factory;
import kotlinx.coroutines.Dispatchers;

public final class CastFactory implements Factory {
    public final CastModule castModule;

    public CastFactory(CastModule castModule) {
        this.castModule = castModule;
    }

    @Override
    public Object get() {
        this.castModule.getClass();
        return CoroutineScopes.from(Dispatchers.getMain());
    }
}
