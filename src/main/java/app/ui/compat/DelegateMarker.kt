package app.ui.compat

import app.glide.generated.Marker

/**
 * Adds no members of its own; it only tags types as Marker.
 */
interface DelegateMarker : Marker
