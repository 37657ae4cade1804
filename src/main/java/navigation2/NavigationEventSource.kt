package navigation2

interface NavigationEventSource {

    fun getEvents(): uh.t0_2<NavigationEvent>

    /**
     * Takes a list, so several events can be passed in one call.
     */
    fun emit(events: List<NavigationEvent>)
}
