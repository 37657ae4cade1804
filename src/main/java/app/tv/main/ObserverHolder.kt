/*
 * Empty abstract base whose only member is a named companion object.
 */
package app.tv.main

abstract class ObserverHolder {
    companion object ObserverHolderCompanion
}
