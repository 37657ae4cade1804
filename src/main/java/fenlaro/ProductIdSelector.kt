package fenlaro

/**
 * Maps an action to its access type.
 */
internal object ProductIdSelector : (LandingState.Action) -> Any? {
    /**
     * The key is the action's access type, returned untyped as Any?.
     */
    override fun invoke(action: LandingState.Action): Any? =
        action.accessType
}
