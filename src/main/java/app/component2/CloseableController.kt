package app.component2

/**
 * A component controller that can be told to close what it shows.
 */
interface CloseableController : ComponentController {
    fun close()
}
