/*
 * An abstract class with only an empty companion object, usable as an extension target.
 */
package app.di14

abstract class ConstantsHolder {

    companion object
}
