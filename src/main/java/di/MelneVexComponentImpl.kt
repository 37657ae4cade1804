package di

import analytics2.AnalyticsTracker
import app.profiles.ui.MelneVexExtras
import app.ui.compat.ResourceDelegateProvider
import events.EventApi

/**
 * What the profiles screens take from the profiles UI library: its strings, its event bus, the
 * optional analytics tracker and the configuration it was registered with.
 */
class MelneVexComponentImpl(
    val stringProvider: ResourceDelegateProvider,
    val eventApi: EventApi,
    val analyticsTracker: AnalyticsTracker?,
    val extras: MelneVexExtras,
)
