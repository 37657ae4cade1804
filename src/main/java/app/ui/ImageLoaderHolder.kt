/*
 * Wraps one image loader, so it can be injected as a single value.
 */
package app.ui

import app.glide2.SumoImageLoader

/**
 * As a data class, two holders are equal when their loaders are equal.
 */
data class ImageLoaderHolder(
    val imageLoader: SumoImageLoader,
)
