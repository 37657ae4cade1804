/*
 * Pairs a Library class with an optional RequestConfigurationContract, null by default.
 */
package app.features

import app.libraries.Library
import app.libraries.RequestConfigurationContract

data class ModulesLibrary<T : Library>(
    val library: Class<T>,
    val extra: RequestConfigurationContract? = null
)
