/*
 * Two modes, SELECT and EDIT, where toggle returns the other one.
 */
package profile3

enum class ProfileMode {
    SELECT, EDIT;

    fun toggle(): ProfileMode = when (this) {
        SELECT -> EDIT
        EDIT -> SELECT
    }
}
