/*
 * Exception with neither message nor cause.
 */
package app.exception

class PlainException : Exception()
