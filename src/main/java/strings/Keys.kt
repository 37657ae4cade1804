package strings

/**
 * Keys that tell screens apart: the parts written one after the other.
 */
object Keys {
    @JvmStatic
    fun of(name: String, id: Any?): String = name + id
}
