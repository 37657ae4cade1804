/*
 * Declares string and plural formatting by integer id, taking variable format arguments.
 */
package app.glide.generated

interface StringFormatter {

    fun formatString(id: Int, vararg args: Any?): String

    fun formatPlural(id: Int, count: Int, vararg args: Any?): String
}
