package statemachine

/**
 * Runs the entrance steps of a screen in order. Each [State] runs once, when its incoming
 * [Transition]s allow it; a transition is taken when its [Event] is fired, or at once after its
 * source state ran when it has no event.
 */
class EntranceStateMachine {
    val states = ArrayList<State>()
    val finishedStates = ArrayList<State>()
    val unfinishedStates = ArrayList<State>()

    fun addState(state: State) {
        if (!states.contains(state)) states.add(state)
    }

    /** Takes the not yet taken transitions for [event] out of the states that already ran, then runs what can run. */
    fun fireEvent(event: Event) {
        for (state in finishedStates) {
            // Without branchStart a state takes only one of its outgoing transitions.
            if (!state.branchStart && state.invokedOutTransitions > 0) continue
            for (transition in state.outgoing) {
                if (!transition.invoked && transition.event === event) {
                    transition.invoked = true
                    state.invokedOutTransitions++
                    if (!state.branchStart) break
                }
            }
        }
        runUnfinishedStates()
    }

    /** Runs every waiting state whose preconditions hold, until no more can run. */
    fun runUnfinishedStates() {
        var changed: Boolean
        do {
            changed = false
            for (i in unfinishedStates.indices.reversed()) {
                val state = unfinishedStates[i]
                if (state.runIfNeeded()) {
                    unfinishedStates.removeAt(i)
                    finishedStates.add(state)
                    changed = true
                }
            }
        } while (changed)
    }

    /**
     * A step. With [branchEnd] it runs only when all incoming transitions were taken, otherwise as
     * soon as any of them was. Without [branchStart] it leaves through one outgoing transition
     * only.
     */
    open class State(
        val name: String,
        val branchStart: Boolean = false,
        val branchEnd: Boolean = true,
    ) {
        val incoming = ArrayList<Transition>()
        val outgoing = ArrayList<Transition>()
        var invokedOutTransitions = 0
        private var done = false

        fun addIncoming(transition: Transition) {
            incoming.add(transition)
        }

        fun addOutgoing(transition: Transition) {
            outgoing.add(transition)
        }

        open fun run() {}

        private fun canRun(): Boolean = when {
            incoming.isEmpty() -> true
            branchEnd -> incoming.all { it.invoked }
            else -> incoming.any { it.invoked }
        }

        internal fun runIfNeeded(): Boolean {
            if (done || !canRun()) return false
            done = true
            run()
            // Transitions without an event are taken right after the state ran.
            for (transition in outgoing) {
                if (transition.event == null) {
                    invokedOutTransitions++
                    transition.invoked = true
                    if (!branchStart) break
                }
            }
            return true
        }

        override fun toString() = "[$name]"
    }

    class Event(val name: String) {
        override fun toString() = name
    }

    class Transition(val from: State, val to: State, val event: Event? = null) {
        var invoked = false
    }

    companion object {
        /** Links [from] to [to], taken when [event] is fired after [from] ran. */
        fun addTransition(from: State, to: State, event: Event) {
            val transition = Transition(from, to, event)
            to.addIncoming(transition)
            from.addOutgoing(transition)
        }
    }
}
