package app.timeline

import app.dependency2.DrawableCallback

/**
 * The view of the program guide that an image is loaded for. It is held weakly, so a pending load
 * never keeps the view alive.
 */
typealias ImageLoadTarget = DrawableCallback.WeakTargetCallback<*>

/** Same as [ImageLoadTarget]. */
typealias ImageTarget = ImageLoadTarget
