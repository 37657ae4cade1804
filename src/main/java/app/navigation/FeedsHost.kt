package app.navigation

/**
 * Marks a screen that shows feeds (rows of cards) at the top level of the navigation.
 */
interface FeedsHost
