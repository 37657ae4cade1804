package zip

import io.reactivex.rxjava3.core.Single
import navigation2.NavigationEvent

/** The one-shot result of resolving a navigation event into the event to navigate to. */
typealias ZipFlow = Single<NavigationEvent>
