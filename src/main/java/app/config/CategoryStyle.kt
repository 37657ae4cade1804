package app.config

/** How a category is drawn: plainly, or with its branding image. */
enum class CategoryStyle {
    DEFAULT,
    BRANDING,
}
