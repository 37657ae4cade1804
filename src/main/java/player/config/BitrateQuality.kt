/*
 * Three bitrate levels for the quality selector, each holding a bitrate value, a rank and a label.
 */
package player.config

import no.amedia.direktesport.R

sealed class BitrateQuality(val value: Int) : PlaybackOption {
    /**
     * 0 for High up to 2 for Low; fromIndex maps the same numbers back.
     */
    abstract val rank: Int

    abstract val labelResId: Int

    data class High(val highBitrateFilter: Int = 20_320_000) : BitrateQuality(highBitrateFilter) {
        override val rank: Int
            get() = 0
        override val labelResId = R.string.player_quality_selector_high
    }

    data class Medium(val mediumBitrateFilter: Int = 2_560_000) : BitrateQuality(mediumBitrateFilter) {
        override val rank: Int
            get() = 1
        override val labelResId = R.string.player_quality_selector_medium
    }

    data class Low(val lowBitrateFilter: Int = 1_280_000) : BitrateQuality(lowBitrateFilter) {
        override val rank: Int
            get() = 2
        override val labelResId = R.string.player_quality_selector_low
    }

    companion object {
        /**
         * Returns instances with default bitrates, and null for any index outside 0..2.
         */
        fun fromIndex(index: Int) = when (index) {
            0 -> High()
            1 -> Medium()
            2 -> Low()
            else -> null
        }
    }
}
