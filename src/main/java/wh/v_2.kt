package wh

/**
 * A named marker value (a lock state, a "no value" result): compared by identity, printed as its
 * name in angle brackets.
 */
class v_2(@JvmField val symbol: String) {
    override fun toString(): String = "<$symbol>"
}
