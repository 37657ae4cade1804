package destinations

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the detail screen opens: a program, or an episode of a series. It travels in the
 * fragment's "navigation" argument.
 */
sealed class DetailDestination : Parcelable {

    @Parcelize
    data class Program(val id: String) : DetailDestination()

    @Parcelize
    data class Episode(val parentId: String, val id: String) : DetailDestination()
}
