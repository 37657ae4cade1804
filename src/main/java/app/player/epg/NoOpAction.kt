package app.player.epg

/** Callback that does nothing. */
private object NoOpAction : () -> Unit {
    /**
     * An object, so every use shares one stateless instance.
     */
    override fun invoke() = Unit
}
