package app.ui6

import android.graphics.drawable.Drawable

/**
 * Represents a cached drawable image
 */
data class CachedImage(val drawable: Drawable, val url: String)
