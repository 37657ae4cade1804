package app.config5;

import app.cast5.MediaHelper;
import app.features.FeatureContainer;
import app.features.FeatureRegistry;
import app.utils.BundleUtils;

public final class FeaturesHolderProvider implements kf.d_2 {
    public final vg.a_2<FeatureContainer> featuresProvider;

    public FeaturesHolderProvider(kf.e_2 featuresProvider) {
        this.featuresProvider = featuresProvider;
    }

    @Override
    public final FeatureRegistry get() {
        FeatureContainer featureContainer = featuresProvider.get();
        // The feature providers in this package call removeAll on featureFactories and addAll on
        // features, so both lists given here must accept changes.
        return new FeatureRegistry(
                MediaHelper.flattenItems(
                        featureContainer.getFeatures()
                ),
                BundleUtils.mutableCopy(
                        featureContainer.getFactories()
                )
        );
    }
}
