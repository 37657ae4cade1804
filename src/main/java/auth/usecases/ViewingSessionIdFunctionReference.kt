package auth.usecases

/**
 * Supplies a new viewing session id from the generator on every call.
 */
class ViewingSessionIdFunctionReference(
    private val generator: ViewingSessionIdGenerator,
) : () -> String {
    override fun invoke(): String = generator.generateViewingSessionId()
}
