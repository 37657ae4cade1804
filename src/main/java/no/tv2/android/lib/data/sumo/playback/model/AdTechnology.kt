package no.tv2.android.lib.data.sumo.playback.model

import kotlinx.serialization.Serializable
import no.tv2.android.lib.network.request.components.json.serializer.EnumDefaultSerializer
import playback2.AdProvider

/**
 * This enumerates the ad technology choices.
 */
@Serializable(with = AdTechnology.Companion::class)
public enum class AdTechnology {
    /**
     * The Yospace ad technology.
     */
    YOSPACE,

    /**
     * The IMA ad technology.
     */
    IMA,

    /**
     * Ad free.
     */
    NONE,
    ;

    /**
     * Converts the [AdTechnology] enum to [AdProvider].
     */
    public fun toStreamAdTechnologyType(): AdProvider {
        // The else branch covers IMA, so any entry added later compiles without a new branch and
        // maps to IMA.
        return when (this) {
            YOSPACE -> AdProvider.YOSPACE
            NONE -> AdProvider.NONE
            else -> AdProvider.IMA
        }
    }

    /**
     * IMA is passed as the default to EnumDefaultSerializer, matching the fallback of the else
     * branch above.
     */
    public companion object : EnumDefaultSerializer<AdTechnology>(IMA, entries.toTypedArray())
}
