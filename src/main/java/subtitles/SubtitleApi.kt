package subtitles

/**
 * The Retrofit API of the subtitle service. The app calls none of its endpoints yet; the
 * service below holds it lazily.
 */
interface SubtitleApi
