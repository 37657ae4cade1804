/*
 * Visibility of the skip button, where DISMISSED means the user closed it for the current asset.
 */
package cast.viewmodel

enum class SkipButtonState {
    HIDE,
    SHOW,
    DISMISSED
}
