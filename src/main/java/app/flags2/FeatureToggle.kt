/*
 * Reports through one Boolean check whether a feature is available.
 */
package app.flags2

interface FeatureToggle {
    fun isAvailable(): Boolean
}
