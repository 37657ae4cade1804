package player.config

/**
 * Supplied to AdVisibilityOption.CustomRule, which keeps it private.
 */
interface AdVisibilityRule {
    val counter: Int

    val isAdVisible: Boolean

    fun resetCounter()
}
