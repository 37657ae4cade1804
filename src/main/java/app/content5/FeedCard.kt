/*
 * Holds one feed card's display, navigation and tracking data, and carries it between Android
 * components as a Parcelable. writeToParcel writes every constructor field in a fixed order, and
 * FeedCardCreator.createFromParcel reads them back in exactly that order. Each nullable nested
 * object is preceded by an int flag, and the label list by a flag and then a count. hasAssetId,
 * contentKey, cardKey and cardMetrics are not written; they are recomputed from the restored
 * fields, so any added or reordered field needs matching edits in both methods.
 */
package app.content5

import android.os.Parcel
import android.os.Parcelable
import no.tv2.android.domain.entities.CardMetrics
import no.tv2.android.domain.entities.FavoriteItem
import no.tv2.android.domain.entities.Label
import java.util.Locale
import kotlinx.parcelize.parcelableCreator

/**
 * assetId, originalIndex, categoryId and contentId are the only parameters without defaults, and
 * data-class equality and copy cover only these constructor parameters, not the derived body
 * properties.
 */
data class FeedCard(
    val assetId: String,
    val originalIndex: Int,
    val categoryId: String,
    val contentId: String,
    val feedId: String = "",
    val chapterId: String = "",
    val title: String = "",
    val pretitle: String = "",
    val originalTitle: String = "",
    val description: String = "",
    val meta: CardMetadata? = null,
    val metaShort: CardMetadata? = null,
    val age: String = "",
    val ageDescription: String = "",
    val image: Image? = null,
    val navType: ContentType = ContentType.SERIES,
    val favoriteItem: FavoriteItem? = null,
    val favorite: Boolean = false,
    val favoritable: Boolean = false,
    val downloadable: Boolean = false,
    val autoplay: Boolean = false,
    val live: Boolean = false,
    val publishDate: String = "",
    val branding: String? = null,
    val brandingLogo: String? = null,
    val progress: Progress? = null,
    val promoId: String? = null,
    val track: String? = null,
    val labels: List<Label>? = null,
    val feedStyle: FeedStyle = FeedStyle.landscapeStyle,
    val feedItemPlayer: FeedItemPlayer? = null,
    val url: String? = null,
    val urlTarget: ContentOrigin = ContentOrigin.UNKNOWN
) : Parcelable {
    /**
     * An empty assetId is treated as "no asset", which makes contentKey switch to categoryId.
     */
    val hasAssetId = assetId.isNotEmpty()

    // Falls back to the category when the card has no asset
    val contentKey: String = if (hasAssetId) assetId else categoryId

    /**
     * For example, contentId "abc" and originalIndex 3 give "abc_3".hashCode() widened to Long, so
     * the key always stays within Int range, and different strings can produce the same value.
     */
    val cardKey = ("${contentId}_$originalIndex").hashCode().toLong()

    /**
     * Built on first access and then cached for this instance; a copy() builds its own.
     * Locale.ROOT keeps the asset type string independent of the device locale, e.g. SERIES gives
     * "series".
     */
    val cardMetrics by lazy {
        CardMetrics(
            originalIndex = originalIndex,
            id = contentKey,
            uniqueId = cardKey,
            title = title,
            assetType = navType.name.lowercase(Locale.ROOT),
            itemTrackInfo = track
        )
    }

    /**
     * An empty or non-numeric chapterId yields 0: "42" gives 42, while "" or "4a" give 0.
     */
    fun getChapterIdAsLong(): Long {
        return chapterId.toLongOrNull() ?: 0L
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(assetId)
        dest.writeInt(originalIndex)
        dest.writeString(categoryId)
        dest.writeString(contentId)
        dest.writeString(feedId)
        dest.writeString(chapterId)
        dest.writeString(title)
        dest.writeString(pretitle)
        dest.writeString(originalTitle)
        dest.writeString(description)
        // Presence flag: 1 means the object's own fields follow, 0 means nothing follows; the
        // reader checks the same int before calling a creator.
        dest.writeInt(if (meta != null) 1 else 0)
        meta?.writeToParcel(dest, flags)
        dest.writeInt(if (metaShort != null) 1 else 0)
        metaShort?.writeToParcel(dest, flags)
        dest.writeString(age)
        dest.writeString(ageDescription)
        dest.writeInt(if (image != null) 1 else 0)
        image?.writeToParcel(dest, flags)
        // The enum is written by name, so createFromParcel's valueOf throws if the name is not a
        // current ContentType constant.
        dest.writeString(navType.name)
        dest.writeInt(if (favoriteItem != null) 1 else 0)
        favoriteItem?.writeToParcel(dest, flags)
        // Booleans are written as 1 or 0 and read back as "not equal to 0".
        dest.writeInt(if (favorite) 1 else 0)
        dest.writeInt(if (favoritable) 1 else 0)
        dest.writeInt(if (downloadable) 1 else 0)
        dest.writeInt(if (autoplay) 1 else 0)
        dest.writeInt(if (live) 1 else 0)
        dest.writeString(publishDate)
        // Nullable strings need no flag because writeString and readString carry null themselves.
        dest.writeString(branding)
        dest.writeString(brandingLogo)
        dest.writeInt(if (progress != null) 1 else 0)
        progress?.writeToParcel(dest, flags)
        dest.writeString(promoId)
        dest.writeString(track)
        // Labels are written as a flag, then the size, then each item, so the reader knows how
        // many to read.
        dest.writeInt(if (labels != null) 1 else 0)
        if (labels != null) {
            dest.writeInt(labels.size)
            labels.forEach { item ->
                item.writeToParcel(dest, flags)
            }
        }
        // feedStyle and urlTarget are non-null and are written without a flag.
        feedStyle.writeToParcel(dest, flags)
        dest.writeInt(if (feedItemPlayer != null) 1 else 0)
        feedItemPlayer?.writeToParcel(dest, flags)
        dest.writeString(url)
        urlTarget.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField final val CREATOR: Parcelable.Creator<FeedCard> = FeedCardCreator()
    }

    class FeedCardCreator : Parcelable.Creator<FeedCard> {
        override fun createFromParcel(source: Parcel): FeedCard {
            // Each `as String` cast throws if readString returns null, which holds only as long as
            // the matching field was written as non-null.
            return FeedCard(
                assetId = source.readString() as String,
                originalIndex = source.readInt(),
                categoryId = source.readString() as String,
                contentId = source.readString() as String,
                feedId = source.readString() as String,
                chapterId = source.readString() as String,
                title = source.readString() as String,
                pretitle = source.readString() as String,
                originalTitle = source.readString() as String,
                description = source.readString() as String,
                meta = if (source.readInt() != 0) {
                    CardMetadata.CREATOR.createFromParcel(source)
                }
                else null,
                metaShort = if (source.readInt() != 0) {
                    CardMetadata.CREATOR.createFromParcel(source)
                } else null,
                age = source.readString() as String,
                ageDescription = source.readString() as String,
                image = if (source.readInt() != 0) {
                    // parcelableCreator looks up the CREATOR of the named class, so it reads the
                    // same data as calling that class's CREATOR directly.
                    parcelableCreator<Image>().createFromParcel(source)
                }
                else null,
                navType = ContentType.valueOf(source.readString() as String),
                favoriteItem = if (source.readInt() != 0) {
                    parcelableCreator<FavoriteItem>().createFromParcel(source)
                } else null,
                favorite = source.readInt() != 0,
                favoritable = source.readInt() != 0,
                downloadable = source.readInt() != 0,
                autoplay = source.readInt() != 0,
                live = source.readInt() != 0,
                publishDate = source.readString() as String,
                branding = source.readString(),
                brandingLogo = source.readString(),
                progress = if (source.readInt() != 0) {
                    Progress.CREATOR.createFromParcel(source)
                }
                else null,
                promoId = source.readString(),
                track = source.readString(),
                labels = if (source.readInt() != 0) {
                    // The count read here must be the one written by labels.size, before any Label
                    // data.
                    val len = source.readInt()
                    val list = ArrayList<Label>(len)
                    for (i in 0 until len) {
                        list.add(parcelableCreator<Label>().createFromParcel(source))
                    }
                    list
                } else null,
                feedStyle = parcelableCreator<FeedStyle>().createFromParcel(source),
                feedItemPlayer = if (source.readInt() != 0) {
                    FeedItemPlayer.CREATOR.createFromParcel(source)
                } else null,
                url = source.readString(),
                urlTarget = parcelableCreator<ContentOrigin>().createFromParcel(source)
            )
        }

        /**
         * Returns an array filled with nulls for the framework to fill in.
         */
        override fun newArray(size: Int): Array<FeedCard?> {
            return arrayOfNulls(size)
        }
    }

}
