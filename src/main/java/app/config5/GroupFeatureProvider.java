package app.config5;

import core.CoreApplication;
import app.features.FeatureFactory;
import app.features.FeatureRegistry;
import app.features.LibrariesFeature;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import kotlin.collections.SetsKt;
import kotlin.collections.CollectionsKt;

public final class GroupFeatureProvider implements kf.d_2 {
    public final vg.a_2<CoreApplication> applicationProvider;
    public final vg.a_2<FeatureRegistry> featuresProvider;

    public GroupFeatureProvider(vg.a_2<FeatureRegistry> featuresProvider, vg.a_2<CoreApplication> applicationProvider) {
        this.featuresProvider = featuresProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public final Set get() {
        FeatureRegistry featuresHolder = featuresProvider.get();
        CoreApplication application = applicationProvider.get();

        Iterable serviceCandidates = featuresHolder.features;
        ArrayList extractedFeatures = new ArrayList();
        Iterator featureIterator = serviceCandidates.iterator();
        while (featureIterator.hasNext()) {
            Object currentFeature = featureIterator.next();
            if (currentFeature instanceof LibrariesFeature) {
                extractedFeatures.add(currentFeature);
            }
        }
        // The existing set is captured before new products are added, so products built here
        // appear through the factory path now and through this set on later calls.
        Set existingFeatures = CollectionsKt.toSet(extractedFeatures);

        // Factories producing this feature type are consumed: removed from the holder and instantiated once
        Iterable factoryCandidates = featuresHolder.featureFactories;
        ArrayList featureFactories = new ArrayList();

        for (Object item : factoryCandidates) {
            // isAssignableFrom also matches factories that declare a subtype of LibrariesFeature,
            // and a list entry that is not a FeatureFactory fails the cast.
            if (LibrariesFeature.class.isAssignableFrom(((FeatureFactory) item).getFeatureClass())) {
                featureFactories.add(item);
            }
        }
        // Removing by set drops every entry equal to a selected factory, duplicates included, so
        // none of them runs on a later call.
        featuresHolder.featureFactories.removeAll(CollectionsKt.toSet(featureFactories));
        ArrayList additionalFeatures = new ArrayList(xg.n_2.Z(featureFactories, 10));

        for (Object entry : featureFactories) {
            additionalFeatures.add(((FeatureFactory) entry).provideFeature(application));
        }

        ArrayList createdFeatures = new ArrayList();

        for (Object obj : additionalFeatures) {
            if (obj instanceof LibrariesFeature) {
                createdFeatures.add(obj);
            }
        }

        featuresHolder.features.addAll(createdFeatures);
        // Example: with features [L1] and one matching factory building L2, the result is {L1,
        // L2}. A second get finds no matching factory and returns {L1, L2} from the features
        // alone.
        return SetsKt.plus(existingFeatures, CollectionsKt.toSet(createdFeatures));
    }
}
