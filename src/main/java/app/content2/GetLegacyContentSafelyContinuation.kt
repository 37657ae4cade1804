/*
 * Stores the result it is given and sets label's top bit. It then calls getLegacyContentSafely
 * with null, false and itself.
 */
package app.content2

private class GetLegacyContentSafelyContinuation(
    private val useCase: ContentUseCase,
) {
    var result: Any? = null
    var label = 0

    suspend operator fun invoke(result: Any?): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return useCase.getLegacyContentSafely(null, false, this)
    }
}
