package profile2

/**
 * Read-only properties; each implementation chooses whether values are stored or computed.
 */
interface AvatarImage {
    val size: Int
    val label: String
    val id: String
    val url: String

    /** The avatar's background colour: [size] holds the colour int (AvatarModel's color). */
    fun backgroundColor(): Int = size
}
