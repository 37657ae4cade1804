/*
 * Declares an abstract class whose only member is an empty companion object.
 */
package app.di.auth

abstract class NetworkModule {

    companion object

}
