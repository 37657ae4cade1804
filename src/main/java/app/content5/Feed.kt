package app.content5

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class Feed(
    val id: String,
    val title: String,
    var cards: List<FeedCard>,
    val trackingInfo: String = "",
    var timestamp: Long = 0L,
    val type: FeedType = FeedType.DEFAULT,
    var paginationSize: Int = 0,
    val total: Int = 0,
    val originalIndex: Int = 0,
    val selfUri: String = "",
    val feedStyle: FeedStyle = FeedStyle.landscapeStyle,
    val experiments: List<String> = emptyList(),
) : Parcelable {

    /**
     * Key built only from id, type and title.
     */
    val hashKey: Long = (31 * (31 * type.hashCode() + id.hashCode()) + title.hashCode()).toLong()

    /**
     * hashCode() is taken on the first read of metrics; it comes from id, type and title, so
     * changes to cards or other var fields do not change the key.
     */
    private val metricsLazy = lazy { FeedMetrics(originalIndex, hashCode(), title, trackingInfo) }
    val cardCount: Int get() = cards.size
    val metrics: FeedMetrics get() = metricsLazy.value

    /**
     * For example, paginationSize 20 and total 50 means more pages remain; a total of 0 never has
     * more.
     */
    fun hasMore(): Boolean = paginationSize < total

    val isPersonalList: Boolean
        get() =
            if (id.isNotEmpty() && hasMore()) {
                true
            } else {
                type == FeedType.MY_LIST || type == FeedType.CONTINUE_WATCHING
            }

    /**
     * New cards go after the loaded ones, and page sizes add up: 20 loaded plus 10 new gives 30.
     */
    fun withNewCards(newCards: List<FeedCard>, paginationSize: Int, newTimestamp: Long) = copy(
        cards = cards + newCards,
        timestamp = newTimestamp,
        paginationSize = this.paginationSize + paginationSize,
    )

    // Cards, tracking info, index, uri, style and experiments are not compared.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as Feed
        if (id != other.id) return false
        if (type != other.type) return false
        if (title != other.title) return false
        if (total != other.total) return false
        if (paginationSize != other.paginationSize) return false
        return timestamp == other.timestamp
    }

    // From id, type and title only, which equals compares, so equal feeds hash alike.
    override fun hashCode(): Int = hashKey.toInt()

    enum class FeedType {
        CONTINUE_WATCHING,
        MY_LIST,
        DEFAULT,
    }

    override fun describeContents() = 0

    /**
     * Write order must match the read order in createFromParcel exactly, or every field after a
     * mismatch is read wrong.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(id)
            writeString(title)
            writeInt(cards.size)
            cards.forEach { it.writeToParcel(this, flags) }
            writeString(trackingInfo)
            writeLong(timestamp)
            // Stored by name and read back with valueOf, so renaming a FeedType constant breaks
            // reading existing parcels.
            writeString(type.name)
            writeInt(paginationSize)
            writeInt(total)
            writeInt(originalIndex)
            writeString(selfUri)
            feedStyle.writeToParcel(this, flags)
            writeStringList(experiments)
        }
    }

    companion object CREATOR : Parcelable.Creator<Feed> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            Feed(
                id = readString()!!,
                title = readString()!!,
                cards = (1..readInt()).map { FeedCard.CREATOR.createFromParcel(parcel) },
                trackingInfo = readString()!!,
                timestamp = readLong(),
                type = FeedType.valueOf(readString()!!),
                paginationSize = readInt(),
                total = readInt(),
                originalIndex = readInt(),
                selfUri = readString()!!,
                feedStyle = parcelableCreator<FeedStyle>().createFromParcel(parcel),
                experiments = createStringArrayList()!!,
            )
        }

        override fun newArray(size: Int): Array<Feed?> = arrayOfNulls(size)
    }
}
