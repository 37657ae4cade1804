package player.config

/**
 * Supplied to AdVisibilityOption.CustomAdRule, which keeps it private.
 */
interface AdVisibilityRule {
    val counter: Int

    val isAdVisible: Boolean

    fun resetCounter()
}
