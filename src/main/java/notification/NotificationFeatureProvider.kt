/*
 * Factory that gives the feature system a new NotificationFeature on each call and reports that
 * class as its feature type.
 */
package notification

import app.features.Feature
import app.features.FeatureFactory
import core.CoreApplication

class NotificationFeatureProvider : FeatureFactory<NotificationFeature> {
    override fun provideFeature(application: CoreApplication): Feature {
        return NotificationFeature()
    }

    override fun getFeatureClass() = NotificationFeature::class.java
}
