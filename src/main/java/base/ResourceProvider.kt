package base

import app.libraries.BaseView

/**
 * Common type of the app's text providers, which the screens get their localized texts from; a
 * library API, so the session hands it out by class.
 */
interface ResourceProvider : BaseView
