package app.controllers

/**
 * Carries only the success flag; as a data class, equality compares that flag. A value is valid
 * when it reports success.
 */
public data class DefaultNavigationResultValue(
    val success: Boolean
) : NavigationResultValue {
    override fun isValid(): Boolean = success
}
