package app.controllers

/**
 * Carries only the success flag; as a data class, equality compares that flag.
 */
public data class DefaultNavigationResultValue(
    override val success: Boolean
) : NavigationResultValue
