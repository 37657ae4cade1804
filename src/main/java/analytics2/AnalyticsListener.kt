package analytics2

import app.libraries.LibraryInstance

/**
 * Marker interface for analytics listeners.
 */
interface AnalyticsListener : LibraryInstance
