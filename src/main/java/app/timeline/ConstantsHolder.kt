/*
 * Declares an empty class with only an empty companion object.
 */
package app.timeline

class ConstantsHolder {

    companion object
}
