package app.config5;

import core.CoreApplication;
import app.features.FeatureFactory;
import app.features.FeatureRegistry;
import app.features.ProviderFeature;
import java.util.ArrayList;
import java.util.Set;
import kotlin.collections.SetsKt;
import kotlin.collections.CollectionsKt;

public final class ListFeatureProvider implements kf.d_2 {
    public final vg.a_2<CoreApplication> applicationProvider;
    public final vg.a_2<FeatureRegistry> featuresProvider;

    public ListFeatureProvider(vg.a_2<FeatureRegistry> featuresProvider, vg.a_2<CoreApplication> applicationProvider) {
        this.featuresProvider = featuresProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public final Set get() {
        FeatureRegistry featuresHolder = featuresProvider.get();
        CoreApplication application = applicationProvider.get();
        Iterable collection = featuresHolder.features;
        ArrayList loopCollection = new ArrayList();
        for (Object entry : collection) {
            if (entry instanceof ProviderFeature) {
                loopCollection.add(entry);
            }
        }
        Set existingProviders = CollectionsKt.toSet(loopCollection);

        // Factories producing this feature type are consumed: removed from the holder and instantiated once
        Iterable contextList = featuresHolder.featureFactories;
        ArrayList featureFactories = new ArrayList();
        for (Object intermediateEntry : contextList) {
            // The test uses the factory's declared class rather than its product, so a factory is
            // consumed even if what it builds fails the ProviderFeature filter below.
            if (ProviderFeature.class.isAssignableFrom(((FeatureFactory) intermediateEntry).getFeatureClass())) {
                featureFactories.add(intermediateEntry);
            }
        }

        Set providerSet = CollectionsKt.toSet(featureFactories);

        // Passing a set removes every equal occurrence of a selected factory from the registry
        // list in one call.
        featuresHolder.featureFactories.removeAll(providerSet);
        ArrayList generatedProviders = new ArrayList(xg.n_2.Z(featureFactories, 10));
        for (Object factory : featureFactories) {
            generatedProviders.add(((FeatureFactory) factory).provideFeature(application));
        }

        ArrayList combinedList = new ArrayList();
        for (Object workEntry : generatedProviders) {
            if (workEntry instanceof ProviderFeature) {
                combinedList.add(workEntry);
            }
        }

        featuresHolder.features.addAll(combinedList);

        // Example: features [P1, Q] and a factory FP building P2 produce {P1, P2}, leaving
        // features [P1, Q, P2] and no ProviderFeature factory in the registry.
        Set intermediateSet = SetsKt.plus(existingProviders, CollectionsKt.toSet(combinedList));

        return intermediateSet;
    }
}
