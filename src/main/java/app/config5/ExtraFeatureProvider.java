package app.config5;

import core.CoreApplication;
import app.features.FeatureFactory;
import app.features.FeatureRegistry;
import app.features.ServiceFeature;
import java.util.ArrayList;
import java.util.Set;
import kotlin.collections.SetsKt;
import kotlin.collections.CollectionsKt;

public final class ExtraFeatureProvider implements kf.d_2 {
    public final vg.a_2<CoreApplication> applicationProvider;
    public final vg.a_2<FeatureRegistry> featuresProvider;

    public ExtraFeatureProvider(vg.a_2<FeatureRegistry> featuresProvider, vg.a_2<CoreApplication> applicationProvider) {
        this.featuresProvider = featuresProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public final Set get() {
        FeatureRegistry featuresHolder = featuresProvider.get();
        CoreApplication application = applicationProvider.get();
        Iterable registeredFeatures = featuresHolder.features;
        ArrayList serviceFeatureList = new ArrayList<>();
        for (Object candidateFeature : registeredFeatures) {
            if (candidateFeature instanceof ServiceFeature) {
                serviceFeatureList.add(candidateFeature);
            }
        }
        Set serviceFeatures = CollectionsKt.toSet(serviceFeatureList);

        // Factories producing this feature type are consumed: removed from the holder and instantiated once
        Iterable registeredFactories = featuresHolder.featureFactories;
        ArrayList<FeatureFactory> factoryRegistry = new ArrayList<>();
        for (Object factory : registeredFactories) {
            // Each factory entry is cast to FeatureFactory, so any other object in the list throws
            // ClassCastException.
            if (ServiceFeature.class.isAssignableFrom(((FeatureFactory) factory).getFeatureClass())) {
                factoryRegistry.add((FeatureFactory) factory);
            }
        }
        featuresHolder.featureFactories.removeAll(CollectionsKt.toSet(factoryRegistry));
        ArrayList generatedFeatures = new ArrayList(xg.n_2.Z(factoryRegistry, 10));

        for (FeatureFactory allocatedFeature : factoryRegistry) {
            generatedFeatures.add(allocatedFeature.provideFeature(application));
        }

        ArrayList featureList = new ArrayList();
        for (Object featureEntry : generatedFeatures) {
            // Products that are not ServiceFeature instances are left out of both the registry and
            // the result, while their factory stays removed.
            if (featureEntry instanceof ServiceFeature) {
                featureList.add(featureEntry);
            }
        }

        featuresHolder.features.addAll(featureList);
        // Example: features [S1, X] and factories [FS, FY], where FS builds ServiceFeature S2,
        // give the result {S1, S2}, features [S1, X, S2] and factories [FY].
        return SetsKt.plus(serviceFeatures, CollectionsKt.toSet(featureList));
    }
}
