/*
 * Named layout styles, each carrying a lowercase label with spaces, serialized through
 * LayoutNameDeserializer.
 */
package no.tv2.sumo.data.ai.dto

import kotlinx.serialization.Serializable

@Serializable(with = LayoutNameDeserializer::class)
enum class LayoutName(val label: String) {
    PROMOTED("promoted"),
    FULL_WIDTH("full width"),
    FULL_WIDTH_PROMO("full width promo"),
    BUTTONS("buttons"),
    NEWS("news"),
    LIST_SMALL("list small"),
    LIST("list"),
    LIST_LARGE("list large"),
    LIST_EXTRALARGE("list extralarge");

    /**
     * Returns the label, so FULL_WIDTH_PROMO prints as "full width promo" rather than its constant
     * name.
     */
    override fun toString() = label
}
