/*
 * Implements ProgressReporterFactory around the provider value passed to its constructor, which is
 * typed on PlayerTrackerProgressReporter.
 */
package tracking2

import app.ui2.PlayerTrackerProgressReporter
import reporting.ProgressReporterFactory
import vg.a_2

class ProvidedFactory (private val provider: a_2<PlayerTrackerProgressReporter>) : ProgressReporterFactory
