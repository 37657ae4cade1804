package state

/** A shared holder instance of the player controls; it carries no state of its own yet. */
class StateHolder
