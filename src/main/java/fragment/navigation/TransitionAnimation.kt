/*
 * The choices for ViewFragmentTransaction's animation field, which defaults to NONE.
 */
package fragment.navigation

enum class TransitionAnimation {
    NONE,
    FADE,
    SLIDE_FROM_BOTTOM,
    SLICE_FROM_RIGHT,
}
