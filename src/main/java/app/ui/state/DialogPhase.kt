/*
 * Three dialog phases; isIdleOrDone is true for every phase except Shown.
 */
package app.ui.state

enum class DialogPhase {

    Idle,
    Shown,
    Done;

    val isIdleOrDone: Boolean
        get() = this == Idle || this == Done

}
