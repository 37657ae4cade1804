package screen

/**
 * Marks a screen whose visits the base fragment reports to analytics (see trackAnalyticsScreen).
 */
interface ScreenTracked
