/*
 * Converts API objects for images, labels and progress into the app's own models. Each function
 * stands alone and shares no state.
 */
package app.content2

import app.content5.Image
import app.content5.LabelTheme
import app.content5.Progress
import app.presentation.SvgUrls
import no.tv2.android.domain.entities.Label
import no.tv2.sumo.data.ai.dto.ImageApi
import no.tv2.sumo.data.ai.dto.LabelApi
import no.tv2.sumo.data.ai.dto.LabelThemeApi
import no.tv2.sumo.data.ai.dto.ProgressApi

/**
 * Returns null when src is null or empty, so an image without a source never becomes an Image.
 */
fun ImageApi.toImage(): Image? {
    val src = src
    if (src.isNullOrEmpty()) {
        return null
    }
    return Image(src, branding)
}

fun toLabels(labelBaseUrl: String, labels: List<LabelApi>): List<Label> {
    // The when has no else and is used as a value, so a new LabelThemeApi constant must be mapped
    // here before this compiles.
    return labels.map { labelApi ->
        val theme = when (labelApi.theme) {
            LabelThemeApi.DEFAULT -> LabelTheme.DEFAULT
            LabelThemeApi.NEWS -> LabelTheme.NEWS
            LabelThemeApi.SPORT -> LabelTheme.SPORT
            LabelThemeApi.SPORT_SECONDARY -> LabelTheme.SPORT_SECONDARY
            LabelThemeApi.MAIN -> LabelTheme.MAIN
            LabelThemeApi.MAIN_SECONDARY -> LabelTheme.MAIN_SECONDARY
        }
        // A null text becomes an empty string. The SVG url is built only when type is non-null,
        // otherwise it is null.
        Label(
            labelApi.text ?: "",
            labelApi.type,
            labelApi.type?.let { l -> SvgUrls.buildSvgUrl(labelBaseUrl, l) },
            theme,
        )
    }
}

fun ProgressApi.toProgress(): Progress = Progress(watched, position, duration, label)
