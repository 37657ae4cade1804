package plugin

/**
 * A playback tracker registered with the analytics plugin; flush sends what it has collected.
 */
interface PluginItem {
    fun flush()
}
