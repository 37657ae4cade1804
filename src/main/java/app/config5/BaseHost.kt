package app.config5

/**
 * A feature component that the application keeps in its components list, where features find it
 * by its type.
 */
interface BaseHost
