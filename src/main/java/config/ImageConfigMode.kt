package config

/**
 * How a category image is sized: DEFAULT fills the item's height, BRANDING has a fixed height for
 * a brand logo.
 */
enum class ImageConfigMode {
    DEFAULT,
    BRANDING,
}
