package app.rows

/**
 * How a row reaches the cards it does not show yet: by loading further pages, or through a
 * see-more card at its end.
 */
data class RowAccess(val method: AccessMethod) {

    enum class AccessMethod {
        PAGINATION_ACCESS_METHOD,
        SEE_MORE_CARD_ACCESS_METHOD,
    }
}
