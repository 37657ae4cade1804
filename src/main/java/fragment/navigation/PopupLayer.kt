package fragment.navigation

/**
 * The layer a popup is shown on.
 */
enum class PopupLayer {
    MAIN,
}
