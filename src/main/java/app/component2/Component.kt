package app.component2

/**
 * Something a feature registers with the app, for example a controller; ComponentProvider hands
 * it out by its class.
 */
interface Component
