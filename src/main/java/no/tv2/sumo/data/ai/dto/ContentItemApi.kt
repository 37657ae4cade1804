/*
 * Models one content item decoded from JSON and makes it an Android Parcelable so it can be passed
 * through a Parcel. The private Parcel constructor and writeToParcel must read and write the
 * fields in the same order. Each nullable object or Boolean is preceded by an int presence flag, 0
 * for null and 1 for present. Lists are written as the flag, then a count, then each element.
 * CREATOR rebuilds an instance by calling the private constructor.
 */
package no.tv2.sumo.data.ai.dto

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keys missing from the JSON take the defaults below: favoritable and downloadable become false,
 * and every other optional field becomes null.
 */
@Serializable
data class ContentItemApi(
    @SerialName("content_id") val contentId: String,
    val title: String,
    val description: String? = null,
    val branding: String? = null,
    val image: ImageApi? = null,
    val favoritable: Boolean? = false,
    val downloadable: Boolean? = false,
    val progress: ProgressApi? = null,
    val labels: List<LabelApi>? = null,
    val player: PlayerApi? = null,
    val published: Boolean? = null,
    val highlights: ContentHighlightsApi? = null,
    @SerialName("metainfo") val metaInfo: List<MetaItemApi>? = null,
    @SerialName("available_from") val availableFrom: String? = null,
    @SerialName("available_to") val availableTo: String? = null,
    @SerialName("section_header") val sectionHeader: String? = null,
    @SerialName("sub_section_header") val subSectionHeader: String? = null
) : Parcelable {
    /**
     * The !! on contentId and title holds because writeToParcel always writes these two non-null
     * properties first.
     */
    private constructor(parcel: Parcel) : this(
        contentId = parcel.readString()!!,
        title = parcel.readString()!!,
        description = parcel.readString(),
        branding = parcel.readString(),
        image = if (parcel.readInt() == 0) null else parcelableCreator<ImageApi>().createFromParcel(parcel),
        favoritable = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        downloadable = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        progress = if (parcel.readInt() == 0) null else ProgressApi.CREATOR.createFromParcel(parcel),
        labels = if (parcel.readInt() == 0) null else {
            // A present list is read back as a new ArrayList, even when its count is 0, so an
            // empty list comes back empty and not null.
            ArrayList<LabelApi>().apply {
                repeat(parcel.readInt()) {
                    add(parcelableCreator<LabelApi>().createFromParcel(parcel))
                }
            }
        },
        player = if (parcel.readInt() == 0) null else parcelableCreator<PlayerApi>().createFromParcel(parcel),
        published = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        highlights = if (parcel.readInt() == 0) null else parcelableCreator<ContentHighlightsApi>().createFromParcel(parcel),
        metaInfo = if (parcel.readInt() == 0) null else {
            ArrayList<MetaItemApi>().apply {
                repeat(parcel.readInt()) {
                    add(MetaItemApi.CREATOR.createFromParcel(parcel))
                }
            }
        },
        availableFrom = parcel.readString(),
        availableTo = parcel.readString(),
        sectionHeader = parcel.readString(),
        subSectionHeader = parcel.readString()
    )

    override fun describeContents(): Int = 0

    /**
     * Writing mirrors the private constructor step by step, so a new field must be added at the
     * same position in both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(contentId)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(branding)

        if (image == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            image.writeToParcel(parcel, flags)
        }

        // The second int is written only when the value is non-null, which matches the nested read
        // in the constructor.
        if (favoritable == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (favoritable) 1 else 0)
        }

        if (downloadable == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (downloadable) 1 else 0)
        }

        if (progress == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            progress.writeToParcel(parcel, flags)
        }

        // Two labels are written as 1, 2, and then the two LabelApi payloads. An empty list is
        // written as 1, 0.
        if (labels == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(labels.size)
            labels.forEach { it.writeToParcel(parcel, flags) }
        }

        if (player == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            player.writeToParcel(parcel, flags)
        }

        if (published == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (published) 1 else 0)
        }

        if (highlights == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            highlights.writeToParcel(parcel, flags)
        }

        if (metaInfo == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(metaInfo.size)
            metaInfo.forEach { it.writeToParcel(parcel, flags) }
        }

        // writeString encodes null by itself, so these strings need no presence flag.
        parcel.writeString(availableFrom)
        parcel.writeString(availableTo)
        parcel.writeString(sectionHeader)
        parcel.writeString(subSectionHeader)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContentItemApi> = object : Parcelable.Creator<ContentItemApi> {
            override fun createFromParcel(parcel: Parcel): ContentItemApi {
                return ContentItemApi(parcel)
            }

            override fun newArray(size: Int): Array<ContentItemApi?> {
                return arrayOfNulls(size)
            }
        }
    }
}
