/*
 * Show2 is a new instance for each use, while Dismiss is one shared object.
 */
package app.di13

sealed class ProfileEffect {
    class Show2 : ProfileEffect()
    object Dismiss : ProfileEffect()
}
