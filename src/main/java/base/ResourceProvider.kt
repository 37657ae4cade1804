package base

/**
 * Common type of the app's text providers, which the screens get their localized texts from.
 */
interface ResourceProvider
