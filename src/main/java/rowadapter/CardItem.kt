package rowadapter

/**
 * Cards of the TV detail screen's rows that are not assets.
 */
sealed class CardItem {
    /** A card that opens [target]. */
    data class Link(val target: String) : CardItem()
}
