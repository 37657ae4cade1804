package kf;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import javax.inject.Provider;

/**
 * A provider of a set (Dagger's set factory): each get() asks every individual provider for one
 * element and every collection provider for several, and returns them as an unmodifiable set in
 * that order.
 */
public final class g_2<T> implements d_2<Set<T>> {
    /** The initial size hint the component reads before building the lists. */
    public static final int c = 0;

    private final List<Provider<T>> individualProviders;
    private final List<Provider<Collection<T>>> collectionProviders;

    public g_2(List<Provider<T>> individualProviders, List<Provider<Collection<T>>> collectionProviders) {
        this.individualProviders = individualProviders;
        this.collectionProviders = collectionProviders;
    }

    @Override
    public Set<T> get() {
        Set<T> result = new LinkedHashSet<>();
        for (Provider<T> provider : individualProviders) {
            T element = provider.get();
            if (element == null) {
                throw new NullPointerException("a null element was provided");
            }
            result.add(element);
        }
        for (Provider<Collection<T>> provider : collectionProviders) {
            result.addAll(provider.get());
        }
        return Collections.unmodifiableSet(result);
    }
}
