package app.hooks

/**
 * The one entry of the view hooks RestringWrap installs. Texts are already read through the
 * dynamic-strings resources of each wrapped context, so this hook changes nothing itself.
 */
object DefaultHook
