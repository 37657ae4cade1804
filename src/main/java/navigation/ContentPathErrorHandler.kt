package navigation

import logging.Logger2
import navigation2.NavigationEvent

/**
 * The error branch of [ContentPathProcessor.resolve]: a content path that can't be looked up is
 * logged with the path, under the processor's tag, and the event resolves to
 * [NavigationEvent.EMPTY], which the navigation controller drops (as a shortened URL that can't be
 * resolved is, by [NavigationResultMapper]).
 */
class ContentPathErrorHandler(
    private val navigationEvent: NavigationEvent,
    private val processor: ContentPathProcessor,
) : bg.f<Throwable, NavigationEvent> {

    override fun apply(error: Throwable): NavigationEvent {
        Logger2.exception(processor.javaClass.simpleName, "content path ${navigationEvent.url}", error)
        return NavigationEvent.EMPTY
    }
}
