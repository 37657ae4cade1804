package app.component2

/**
 * A controller that the app registers as a component and hands out by its interface.
 */
interface ComponentController : Component

/** A component that is a controller; the same as [ComponentController]. */
typealias ControllerComponent = ComponentController
