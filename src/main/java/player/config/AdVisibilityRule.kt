package player.config

/**
 * Supplied to AdVisibilityOption.CustomAdRule, which keeps it private.
 */
interface AdVisibilityRule {
    val counter: Int

    val isAdVisible: Boolean

    fun resetCounter()

    /**
     * Counts one more content view towards the rule.
     */
    fun incrementCounter()
}
