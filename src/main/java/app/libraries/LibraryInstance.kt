package app.libraries

/**
 * Marker for [Library]s that are ordered before other libraries.
 */
interface LibraryInstance : Library
