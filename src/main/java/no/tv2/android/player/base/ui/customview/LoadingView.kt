/*
 * Shows an indeterminate spinner while loading or buffering is active and hides it only when both
 * are off. The two flags are folded into one sealed state whose withLoading and withBuffering
 * return the successor state. The synchronized setters store that state and switch visibility on
 * the main thread, and the view starts in the combined state, so it stays visible until both flags
 * are cleared.
 */
package no.tv2.android.player.base.ui.customview

import android.content.Context
import android.widget.ProgressBar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LoadingView(context: Context) : ProgressBar(context) {

    /*
     Combined loading and buffering state; the view is hidden only when idle
     */
    private sealed class LoadingState {

        object IdleState : LoadingState()

        object BufferingState : LoadingState() {
            override fun withLoading(loading: Boolean) = when (loading) {
                true -> LoadingAndBufferingState
                false -> this
            }
        }

        object LoadingOnlyState : LoadingState() {
            override fun withBuffering(buffering: Boolean) = when (buffering) {
                true -> LoadingAndBufferingState
                false -> this
            }
        }

        object LoadingAndBufferingState : LoadingState() {
            override fun withBuffering(buffering: Boolean) = when (buffering) {
                true -> this
                false -> LoadingOnlyState
            }

            /**
             * Example: from LoadingAndBufferingState, setLoading(false) gives BufferingState,
             * which is still shown; setBuffering(false) then takes the base rule to IdleState and
             * the view becomes GONE.
             */
            override fun withLoading(loading: Boolean) = when (loading) {
                true -> this
                false -> BufferingState
            }
        }

        /**
         * Base rules hold for states where loading is off; the loading states override the rule
         * that would otherwise drop their loading flag.
         */
        open fun withBuffering(buffering: Boolean) = when (buffering) {
            true -> BufferingState
            false -> IdleState
        }

        open fun withLoading(loading: Boolean) = when (loading) {
            true -> LoadingOnlyState
            false -> IdleState
        }
    }

    /**
     * Both flags start on, so the spinner is visible from creation.
     */
    private var state: LoadingState = LoadingState.LoadingAndBufferingState

    init {
        // Not announced by accessibility and never takes focus.
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        isFocusable = false
        isIndeterminate = true
    }

    @Synchronized
    fun setBuffering(buffering: Boolean) {
        updateState(state.withBuffering(buffering))
    }

    @Synchronized
    fun setLoading(loading: Boolean) {
        updateState(state.withLoading(loading))
    }

    @Synchronized
    private fun updateState(newState: LoadingState) {
        state = newState
        // Main.immediate applies the change inline when already on the main thread and posts it
        // otherwise. Each call builds a new scope with its own Job, and the visibility comes from
        // newState rather than the field.
        CoroutineScope(Job() + Dispatchers.Main.immediate).launch {
            visibility = if (newState != LoadingState.IdleState) VISIBLE else GONE
        }
    }
}
