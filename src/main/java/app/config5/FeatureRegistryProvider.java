package app.config5;

import app.features.ConfigurableFeature;
import app.features.FeatureFactory;
import app.features.FeatureRegistry;
import di.Factory;
import runtime.Intrinsics;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import javax.inject.Provider;
import core.CoreApplication;
import kotlin.collections.SetsKt;
import kotlin.collections.CollectionsKt;

/**
 * Provides the set of [ConfigurableFeature]s held by [FeatureRegistry] together with those
 * built by its [FeatureFactory] instances whose feature class is a [ConfigurableFeature].
 *
 * Each such factory is called with the [CoreApplication] and removed from the registry;
 * the [ConfigurableFeature]s it produces are added to the registry's features.
 */
public final class FeatureRegistryProvider implements Factory<Set<ConfigurableFeature>> {
    public final Provider<FeatureRegistry> featuresHolderProvider;
    public final Provider<CoreApplication> applicationProvider;

    public FeatureRegistryProvider(Provider<FeatureRegistry> featuresHolderProvider, Provider<CoreApplication> applicationProvider) {
        this.featuresHolderProvider = featuresHolderProvider;
        this.applicationProvider = applicationProvider;
    }

    /** {@inheritDoc} */
    @Override
    public final Set<ConfigurableFeature> get() {
        // Both providers are read before either value is checked, so each is fetched even if the
        // other is null.
        FeatureRegistry featuresHolder = featuresHolderProvider.get();
        CoreApplication application = applicationProvider.get();
        // Null inputs fail here, before the registry is read or changed.
        Intrinsics.checkNotNullParameter(featuresHolder, "featuresHolder");
        Intrinsics.checkNotNullParameter(application, "application");

        // Get the features already held by the registry
        Iterable featureStore = featuresHolder.features;

        // Only existing entries that are ConfigurableFeature are kept; other entries stay in the
        // registry and are left out of the result.
        Collection configurable = new ArrayList();
        Iterator factory = featureStore.iterator();
        while (true) {
            if (!factory.hasNext())
                break;
            Object priority = factory.next();
            if (priority instanceof ConfigurableFeature) {
                configurable.add(priority);
            }
        }
        // This snapshot is taken before new features are added, and the result is built from it,
        // not from a reread of the registry.
        Set featuresAC = CollectionsKt.toSet((List) configurable);

        // Get the feature factories whose feature class is a ConfigurableFeature
        Iterable upstreamIterable = featuresHolder.featureFactories;

        Collection filteredUpstream = new ArrayList();
        Iterator it1 = upstreamIterable.iterator();
        Object element1;
        while (true) {
            if (!it1.hasNext()) break;
            element1 = it1.next();
            Class configurableClazz = ConfigurableFeature.class;
            // isAssignableFrom also selects factories whose feature class is a subclass of
            // ConfigurableFeature.
            if (configurableClazz.isAssignableFrom(((FeatureFactory) element1).getFeatureClass())) {
                filteredUpstream.add(element1);
            }

        }
        List collected1 = (List) filteredUpstream;
        // Factories are removed before any of them is called, so a factory that throws is already
        // gone from the registry.
        Set intersectionSet = CollectionsKt.toSet(collected1);

        // remove the existing factories
        featuresHolder.featureFactories.removeAll(intersectionSet);

        // and create the features they provide
        Collection newFeatures = new ArrayList(xg.n_2.Z(collected1, 10));
        // Each selected factory is called once with the application, in list order.
        Iterator it2 = collected1.iterator();
        Object element;
        while (true) {
            if (!it2.hasNext()) break;
            element = it2.next();
            // Every result is collected; results that are not ConfigurableFeature are dropped
            // below, though their factory is already removed.
            Object t = ((FeatureFactory) element).provideFeature(application);
            newFeatures.add(t);
        }

        // And add the features to our current set
        Collection filtered = new ArrayList();
        Iterator it3 = ((List) newFeatures).iterator();
        while (true) {
            if (!it3.hasNext()) break;
            element = it3.next();
            if (element instanceof ConfigurableFeature) {
                filtered.add(element);
            }
        }
        List collected4 = (List) filtered;
        // New features join the registry, so a later get call finds them in the first pass and no
        // factory for them.
        featuresHolder.features.addAll((Collection) collected4);
        Iterable union = (Iterable) collected4;
        // Result joins the earlier snapshot with the new features; entries appended to the
        // registry by others are not read here.
        return SetsKt.plus(featuresAC, CollectionsKt.toSet(union));
    }
}
