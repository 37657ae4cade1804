package app.theme

import app.ui5.BaseActivity

/**
 * Base of the activities that show the app's own theme (set for each in the manifest), with the
 * injection, analytics and string wrapping of [BaseActivity].
 */
open class BaseThemeActivity : BaseActivity()
