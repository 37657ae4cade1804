/*
 * Abstract type whose only member is an empty, named companion object.
 */
package app.injection3

abstract class PlayerCompanions {

    companion object PlayerCompanionsHolder
}
