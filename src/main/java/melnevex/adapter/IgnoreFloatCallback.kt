package melnevex.adapter

/**
 * Animation callback that ignores the animated value.
 */
object IgnoreFloatCallback : (Float) -> Unit {
    /**
     * Used where only the scale matters, as in AvatarAdapter.
     */
    override fun invoke(p1: Float) = Unit
}
