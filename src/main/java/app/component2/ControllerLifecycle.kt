/*
 * Declares a component contract with init, start and stop calls.
 */
package app.component2

interface ControllerLifecycle : Component {

    fun init()

    fun start()

    fun stop()
}
