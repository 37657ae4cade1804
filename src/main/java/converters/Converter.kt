package converters

/**
 * Turns values into their stored form and back; decode(encode(v)) gives v again.
 */
interface Converter<V, S> {
    fun encode(value: V): S

    fun decode(stored: S): V
}
