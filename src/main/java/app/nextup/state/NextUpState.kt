package app.nextup.state

import app.content5.NextEpisode

sealed class NextUpState {

    /**
     * Waiting state: stays as it is until the progress reaches minimumStartFrom,
     * then moves on to Show.
     */
    data class Hide(
        override val nextEpisode: NextEpisode,
        val counterDuration: Int = 0,
        val minimumStartFrom: Int = 0,
        val assetDuration: Int = 0,
        val isDeletable: Boolean = false,
    ): NextUpState(), Transition {

        /**
         * When the countdown starts, it is capped to the time left in the asset. For example,
         * counterDuration 10, duration 100 and progress 95 give a countdown of 5. If progress is
         * past the end, the countdown is 0 and the next advance resolves at once.
         */
        override fun advance(
            progress: Int,
            duration: Int
        ): NextUpState? {
            return when {
                // A different duration means the asset changed, so returning null drops this
                // state.
                assetDuration != duration -> null
                progress < minimumStartFrom -> this
                else -> Show(
                    nextEpisode = nextEpisode,
                    counterDuration = minOf(counterDuration, duration - progress)
                        .coerceAtLeast(0),
                    showFrom = progress,
                    assetDuration = duration,
                    currentProgress = progress,
                    isDeletable = isDeletable
                )
            }
        }

        override fun resolve(): NextUpState = this
    }

    /**
     * Shown as long as the progress is inside the show
     * duration range
     */
    data class Show(
        override val nextEpisode: NextEpisode,
        val counterDuration: Int = 0,
        val showFrom: Int = 0,
        val assetDuration: Int = 0,
        val currentProgress: Int = 0,
        val isDeletable: Boolean = false,
    ): NextUpState(), Transition {
        /**
         * For example, showFrom 95, counterDuration 5 and currentProgress 97 give showUntil 100
         * and remaining 3.
         */
        val showUntil = showFrom + counterDuration
        val remaining = showUntil - currentProgress

        override fun advance(
            progress: Int,
            duration: Int
        ): NextUpState? = when {
            // the asset has changed
            assetDuration != duration -> null

            // not yet reached the start position
            progress < showFrom -> null

            // the counting end is reached: watch the next episode
            progress >= showUntil -> ResolvedAction(
                action = NextUpAction.WATCH_NEXT,
                nextEpisode = nextEpisode
            )

            // still counting
            else -> copy(currentProgress = progress)
        }

        /**
         * Goes back to Hide at showFrom with the capped length, so any later advance at or past
         * showFrom shows the prompt again. isDeletable is always reset to false here.
         */
        override fun resolve(): NextUpState = Hide(
            nextEpisode = nextEpisode,
            counterDuration = showUntil - showFrom,
            minimumStartFrom = showFrom,
            assetDuration = assetDuration,
            isDeletable = false,
        )
    }

    /**
     * State without a next episode to show
     **/
    object Idle: NextUpState() {
        override fun resolve(): NextUpState = this
    }

    /**
     * The action that was chosen for the next episode
     */
    data class ResolvedAction(
        val action: NextUpAction,
        val nextEpisode: NextEpisode,
    ): NextUpState() {

        /**
         * Always true. ResolvedAction does not implement Transition, so it has no advance step.
         */
        val isResolved = true

        override fun resolve(): NextUpState = this
    }

    // used as a protocol between 2 or more states
    interface Transition {
        // the next episode provided if available
        val nextEpisode: NextEpisode?

        // advance the state based on the current player state
        fun advance(progress: Int, duration: Int): NextUpState?
    }

    /**
     * Settles the state: Show turns into Hide, the other states return themselves.
     */
    abstract fun resolve(): NextUpState
}
