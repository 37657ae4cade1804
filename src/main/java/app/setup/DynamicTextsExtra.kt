/*
 * Carries the string formatter and marker into SumoStringProviderLibrary as its required extra.
 */
package app.setup

import app.glide.generated.Marker
import app.glide.generated.StringFormatter
import app.libraries.RequestConfigurationContract

data class DynamicTextsExtra(
    val textHelper: StringFormatter,
    val textContextWrapper: Marker,
) : RequestConfigurationContract
