/*
 * SerializationException whose message names the index of the unknown field.
 */
package serialization

public class UnknownFieldException(index: Int)
	: SerializationException("An unknown field for index $index")
