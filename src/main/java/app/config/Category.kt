package app.config

/**
 * A category of the config, with the file names of its icon and its active-state icon.
 */
data class Category(
    val id: String,
    val title: String,
    val icon: String,
    val iconActive: String,
    val style: CategoryStyle,
)
