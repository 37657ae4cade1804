/*
 * Declares an empty class whose only member is a named companion object.
 */
package app.bootstrap

class Bootstrap
{
    companion object BootstrapHolder
}
