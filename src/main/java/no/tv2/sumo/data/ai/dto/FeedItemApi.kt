/*
 * Holds one feed entry decoded from JSON by kotlinx.serialization. Snake_case keys are mapped
 * through SerialName, and the type, nav and urlTarget fields go through their own deserializers.
 * The same object is also written to and rebuilt from an Android Parcel by hand. writeToParcel and
 * the CREATOR's createFromParcel must visit the fields in the same order with the same markers,
 * because a Parcel carries no field names and is read back strictly in sequence.
 */
package no.tv2.sumo.data.ai.dto

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When a key is absent from the JSON, its declared default is used: type and nav become SERIES,
 * urlTarget becomes UNKNOWN, and every other field becomes null.
 */
@Serializable
data class FeedItemApi(
    @SerialName("asset_id")
    val assetId: String? = null,
    @SerialName("category_id")
    val categoryId: String? = null,
    @SerialName("content_id")
    val contentId: String? = null,
    @SerialName("feed_id")
    val feedId: String? = null,
    @Serializable(with = FeedItemTypeApiDeserializer::class)
    val type: FeedItemTypeApi = FeedItemTypeApi.SERIES,
    val favorite: FavoriteItemApi? = null,
    val downloadable: Boolean? = null,
    val autoplay: Boolean? = null,
    val title: String? = null,
    val pretitle: String? = null,
    val description: String? = null,
    @SerialName("original_title")
    val originalTitle: String? = null,
    val branding: String? = null,
    val image: ImageApi? = null,
    val tvod: TvodApi? = null,
    val age: String? = null,
    val broadcast: BroadcastApi? = null,
    val progress: ProgressApi? = null,
    val promo: PromoItemApi? = null,
    val chapter: ChapterApi? = null,
    val labels: List<LabelApi>? = null,
    @SerialName("metainfo")
    val metaInfo: List<MetaItemApi>? = null,
    @SerialName("metainfo_short")
    val metaInfoShort: List<MetaItemApi>? = null,
    @SerialName("search_metadata")
    val searchMetadata: SearchMetadata? = null,
    val track: String? = null,
    val player: FeedItemPlayerApi? = null,
    @Serializable(with = FeedItemNavTypeApiDeserializer::class)
    val nav: FeedItemNavTypeApi = FeedItemNavTypeApi.SERIES,
    val url: String? = null,
    @SerialName("url_target")
    @Serializable(with = UrlTargetApiDeserializer::class)
    val urlTarget: UrlTargetApi = UrlTargetApi.UNKNOWN
) : Parcelable {
    override fun describeContents(): Int = 0
    // writeString handles null by itself, so strings take no marker. Every other nullable field is
    // preceded by an int flag: 0 for null, 1 for present, then its data. A nullable Boolean takes
    // two ints, so downloadable = false writes 1 then 0, and null writes only 0.
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(assetId)
        writeString(categoryId)
        writeString(contentId)
        writeString(feedId)
        // type, nav and urlTarget cannot be null, so they are written with no flag and their own
        // writeToParcel lays out their data.
        type.writeToParcel(out, flags)
        if (favorite == null) writeInt(0) else { writeInt(1); favorite.writeToParcel(out, flags) }
        if (downloadable == null) writeInt(0) else { writeInt(1); writeInt(if (downloadable) 1 else 0) }
        if (autoplay == null) writeInt(0) else { writeInt(1); writeInt(if (autoplay) 1 else 0) }
        writeString(title)
        writeString(pretitle)
        writeString(description)
        writeString(originalTitle)
        writeString(branding)
        if (image == null) writeInt(0) else { writeInt(1); image.writeToParcel(out, flags) }
        if (tvod == null) writeInt(0) else { writeInt(1); tvod.writeToParcel(out, flags) }
        writeString(age)
        if (broadcast == null) writeInt(0) else { writeInt(1); broadcast.writeToParcel(out, flags) }
        if (progress == null) writeInt(0) else { writeInt(1); progress.writeToParcel(out, flags) }
        if (promo == null) writeInt(0) else { writeInt(1); promo.writeToParcel(out, flags) }
        if (chapter == null) writeInt(0) else { writeInt(1); chapter.writeToParcel(out, flags) }
        // A list writes its flag, then its size, then each element in list order. Two labels write
        // 1, 2 and then both labels. An empty list writes 1, 0, which keeps it distinct from a
        // null list.
        if (labels == null) writeInt(0) else { writeInt(1); writeInt(labels.size); labels.forEach { it.writeToParcel(out, flags) } }
        if (metaInfo == null) writeInt(0) else { writeInt(1); writeInt(metaInfo.size); metaInfo.forEach { it.writeToParcel(out, flags) } }
        if (metaInfoShort == null) writeInt(0) else { writeInt(1); writeInt(metaInfoShort.size); metaInfoShort.forEach { it.writeToParcel(out, flags) } }
        if (searchMetadata == null) writeInt(0) else { writeInt(1); searchMetadata.writeToParcel(out, flags) }
        writeString(track)
        if (player == null) writeInt(0) else { writeInt(1); player.writeToParcel(out, flags) }
        nav.writeToParcel(out, flags)
        writeString(url)
        urlTarget.writeToParcel(out, flags)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field, which is where the Android Parcelable
         * mechanism looks for it by name.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<FeedItemApi> {
            // Reads back in exactly the order writeToParcel wrote. Adding, removing or reordering
            // a field on one side only shifts every later read, so following fields get the wrong
            // values.
            override fun createFromParcel(parcel: Parcel) = with (parcel) {
                FeedItemApi(
                    assetId = readString(),
                    categoryId = readString(),
                    contentId = readString(),
                    feedId = readString(),
                    type = FeedItemTypeApi.CREATOR.createFromParcel(parcel),
                    favorite = if (readInt() == 0) null else FavoriteItemApi.CREATOR.createFromParcel(parcel),
                    downloadable = if (readInt() == 0) null else readInt() != 0,
                    autoplay = if (readInt() == 0) null else readInt() != 0,
                    title = readString(),
                    pretitle = readString(),
                    description = readString(),
                    originalTitle = readString(),
                    branding = readString(),
                    image = if (readInt() == 0) null else parcelableCreator<ImageApi>().createFromParcel(parcel),
                    tvod = if (readInt() == 0) null else TvodApi.CREATOR.createFromParcel(parcel),
                    age = readString(),
                    broadcast = if (readInt() == 0) null else parcelableCreator<BroadcastApi>().createFromParcel(parcel),
                    progress = if (readInt() == 0) null else ProgressApi.CREATOR.createFromParcel(parcel),
                    promo = if (readInt() == 0) null else PromoItemApi.CREATOR.createFromParcel(parcel),
                    chapter = if (readInt() == 0) null else ChapterApi.CREATOR.createFromParcel(parcel),
                    labels = if (readInt() == 0) null else readInt().let { size ->
                        ArrayList<LabelApi>(size).also {
                            // The size read just before the loop is used both as the ArrayList
                            // capacity and as the loop count, so exactly that many LabelApi
                            // entries are consumed from the parcel.
                            for (i in 0 until size) it.add(parcelableCreator<LabelApi>().createFromParcel(this))
                        }
                    },
                    metaInfo = if (readInt() == 0) null else readInt().let { size ->
                        ArrayList<MetaItemApi>(size).also {
                            // metaInfo and metaInfoShort share the same element reader, so only
                            // their position in the sequence tells them apart. Swapping these two
                            // blocks would silently swap the lists.
                            for (i in 0 until size) it.add(MetaItemApi.CREATOR.createFromParcel(this))
                        }
                    },
                    metaInfoShort = if (readInt() == 0) null else readInt().let { size ->
                        ArrayList<MetaItemApi>(size).also {
                            for (i in 0 until size) it.add(MetaItemApi.CREATOR.createFromParcel(this))
                        }
                    },
                    searchMetadata = if (readInt() == 0) null else SearchMetadata.CREATOR.createFromParcel(parcel),
                    track = readString(),
                    player = if (readInt() == 0) null else FeedItemPlayerApi.CREATOR.createFromParcel(parcel),
                    nav = FeedItemNavTypeApi.CREATOR.createFromParcel(parcel),
                    url = readString(),
                    urlTarget = UrlTargetApi.CREATOR.createFromParcel(parcel)
                )
            }
            // Returns an array of the requested size filled with nulls, as the Parcelable.Creator
            // contract expects for building arrays of this type.
            override fun newArray(size: Int): Array<FeedItemApi?> = arrayOfNulls(size)
        }
    }
}
