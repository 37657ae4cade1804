package app.pip

/**
 * Why PiP was requested: the app moving to the background, or a UI control.
 */
enum class PipTrigger {
    APP_TO_BACKGROUND,
    UI_CONTROL,
}
