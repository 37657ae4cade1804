/*
 * Empty abstract class with an empty companion, usable as an extension receiver.
 */
package app.config5

abstract class Constants {
    companion object
}
