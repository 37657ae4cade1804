package app.ui.compat

import app.glide.generated.Marker
import app.libraries.Library

/**
 * Adds no members of its own; it tags the library that registers the app's string resources
 * (ResourceDelegateProvider), so other libraries can name it among their dependencies.
 */
interface DelegateMarker : Marker, Library
