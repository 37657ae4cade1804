/*
 * Builds a new RecentSearchRepository on each get call from the values of three stored providers,
 * passed in the order they are fetched: preferences, session state, codec.
 */
package app.factory;

import app.config5.SessionQueryProvider;
import app.preferences.UserPreferences;
import session.SessionStateHolder;
import serialization2.Codec;

public final class TripleProviderFactory
    implements kf.d_2 {
    public final vg.a_2<UserPreferences> firstProvider;
    public final vg.a_2<SessionStateHolder> secondProvider;
    public final vg.a_2<Codec> thirdProvider;

    public TripleProviderFactory(vg.a_2 firstProvider,
                                 vg.a_2 secondProvider,
                                 SessionQueryProvider thirdProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    @Override
    public Object get() {
        UserPreferences userPreferences = this.firstProvider.get();
        SessionStateHolder sessionStateHolder = this.secondProvider.get();
        Codec codec = this.thirdProvider.get();
        return new RecentSearchRepository(userPreferences, sessionStateHolder, codec);
    }
}
