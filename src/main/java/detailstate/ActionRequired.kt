package detailstate

/**
 * The action the user must take before the content plays (for example log in or buy), with the
 * title of what it unlocks.
 */
data class ActionRequired(
    val requiredAction: String,
    val title: String?,
)
