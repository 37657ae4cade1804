package app.player.wiring

import android.transition.Transition
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import search.SearchState
import ui.binding.SearchScreenBinding

class ResultsTransitionListener(private val fragment: PhoneSearchFragment,
                                private val binding: SearchScreenBinding,
                                private val state: SearchState.SearchMode) : Transition.TransitionListener {

    override fun onTransitionEnd(transition: Transition) {
        // Nothing runs unless the fragment is added; state is the one captured when this
        // listener was built.
        if (fragment.isAdded) {
            binding.resultListsFragmentContainer.visibility = View.GONE
            fragment.updateMessages(binding, state.recentState.messages)
            fragment.updateRecentSearches(binding, state.recentState.recentSearches)
            // The results container is hidden and lists updated first, so the delayed transition
            // animates these changes. The cast throws if requireView() is not a ViewGroup.
            TransitionManager.beginDelayedTransition(fragment.requireView() as ViewGroup)
            // Focus is requested last, after the layout changes above.
            fragment.requestSearchFocus(state.openKeyboard)
        }
    }

    override fun onTransitionResume(transition: Transition) {}

    override fun onTransitionPause(transition: Transition) {}

    override fun onTransitionCancel(transition: Transition) {}

    override fun onTransitionStart(transition: Transition) {}
}
