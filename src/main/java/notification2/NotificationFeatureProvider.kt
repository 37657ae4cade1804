/*
 * A factory that returns a new NotificationFeature on every provideFeature call without using the
 * application, and reports that class as its feature type.
 */
package notification2

import app.features.Feature
import app.features.FeatureFactory
import core.CoreApplication

class NotificationFeatureProvider: FeatureFactory<NotificationFeature> {

    override fun provideFeature(application: CoreApplication): Feature {
        return NotificationFeature()
    }

    override fun getFeatureClass(): Class<NotificationFeature> {
        return NotificationFeature::class.java
    }

}
