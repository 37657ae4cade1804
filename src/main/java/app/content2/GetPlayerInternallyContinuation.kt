/*
 * Stores the given result and sets label's top bit. It then calls getPlayerInternally with two
 * null arguments and itself, and returns that value.
 */
package app.content2

private class GetPlayerInternallyContinuation(
    private val useCase: ContentUseCase,
) {
    var savedUseCase: ContentUseCase? = null
    var result: Any? = null
    var label = 0

    suspend operator fun invoke(result: Any?): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        val player = useCase.getPlayerInternally(null, null, this)

        return player
    }
}
