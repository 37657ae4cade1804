package app.player.exo

/**
 * Wraps one media source or item so the same value can be attached to a player and later detached.
 */
sealed class PlayerAction {

    abstract fun attach(player: t5.r_2)
    abstract fun detach(player: t5.r_2)

    /**
     * As a data class, two actions are equal when they wrap equal sources.
     */
    data class FromMediaSource(
        private val mediaSource: y6.v_2,
    ) : PlayerAction() {
        override fun attach(player: t5.r_2) {
            player.N(mediaSource)
        }

        override fun detach(player: t5.r_2) {

            player.j0(mediaSource)
        }
    }

    data class FromMediaItem(
        private val mediaItem: t5.d1_2,
    ) : PlayerAction() {
        override fun attach(player: t5.r_2) {
            player.I(
                mediaItem
            )
        }

        override fun detach(player: t5.r_2) {
            player.q(
                mediaItem
            )
        }
    }
}
