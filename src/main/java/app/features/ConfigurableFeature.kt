/*
 * A Feature that also exposes a set of ComponentSettings values.
 */
package app.features

import app.component2.ComponentSettings

interface ConfigurableFeature : Feature {
    val settings: Set<ComponentSettings>
}
