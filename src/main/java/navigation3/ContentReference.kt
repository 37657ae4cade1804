/*
 * Identifies a piece of content for navigation in one of three forms: a numeric asset id, an asset
 * id plus a string content id, or a path. Each form also carries an optional chapter id and a
 * distributor catchup flag. Every variant is Parcelable: writeToParcel puts its fields into the
 * parcel in a fixed order, and the nested creator reads them back in that same order, so the two
 * must change together. The nullable chapter id is written as an int presence flag, followed by
 * the long only when it is present. The boolean flag is written as an int.
 */
package navigation3

import android.os.Parcel
import android.os.Parcelable
import app.model.ParcelableModel

/**
 * Because the class is sealed, a when over a reference can cover AssetId, ContentId and
 * ContentPath without an else branch.
 */
sealed class ContentReference : ParcelableModel {
    abstract val chapterId: Long?
    abstract val isDistributorCatchup: Boolean

    data class AssetId(
        val assetId: Long,
        override val chapterId: Long? = null,
        override val isDistributorCatchup: Boolean = false,
    ) : ContentReference() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AssetId> = AssetIdCreator()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(assetId)
            // The local copy lets the null check narrow the value to Long for writeLong. With
            // chapterId 42 the parcel gets 1 and then 42; with null it gets only 0.
            val chapterId = chapterId
            if (chapterId == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(chapterId)
            }
            parcel.writeInt(if (isDistributorCatchup) 1 else 0)
        }

        class AssetIdCreator : Parcelable.Creator<AssetId> {
            override fun createFromParcel(parcel: Parcel): AssetId {
                return AssetId(
                    assetId = parcel.readLong(),
                    chapterId = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readLong()
                    },
                    isDistributorCatchup = parcel.readInt() != 0,
                )
            }

            /**
             * Parcelable.Creator requires this to build typed arrays, and every slot starts as
             * null.
             */
            override fun newArray(size: Int): Array<AssetId?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class ContentId(
        val assetId: Long,
        val contentId: String,
        override val chapterId: Long? = null,
        override val isDistributorCatchup: Boolean = false,
    ) : ContentReference() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ContentId> = ContentIdCreator()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(assetId)
            parcel.writeString(contentId)
            val chapterId = chapterId
            if (chapterId == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(chapterId)
            }
            parcel.writeInt(if (isDistributorCatchup) 1 else 0)
        }

        class ContentIdCreator : Parcelable.Creator<ContentId> {
            override fun createFromParcel(parcel: Parcel): ContentId {
                // The read order must mirror writeToParcel above: asset id, content id, chapter
                // flag and value, then the catchup flag. If the content id is read back as null,
                // the !! fails with a NullPointerException.
                return ContentId(
                    assetId = parcel.readLong(),
                    contentId = parcel.readString()!!,
                    chapterId = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readLong()
                    },
                    isDistributorCatchup = parcel.readInt() != 0,
                )
            }

            override fun newArray(size: Int): Array<ContentId?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class ContentPath(
        val path: String,
        override val chapterId: Long? = null,
        override val isDistributorCatchup: Boolean = false,
    ) : ContentReference() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ContentPath> = ContentPathCreator()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(path)
            val chapterId = chapterId
            if (chapterId == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(chapterId)
            }
            parcel.writeInt(if (isDistributorCatchup) 1 else 0)
        }

        class ContentPathCreator : Parcelable.Creator<ContentPath> {
            override fun createFromParcel(parcel: Parcel): ContentPath {
                return ContentPath(
                    path = parcel.readString()!!,
                    chapterId = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readLong()
                    },
                    isDistributorCatchup = parcel.readInt() != 0,
                )
            }

            override fun newArray(size: Int): Array<ContentPath?> {
                return arrayOfNulls(size)
            }
        }
    }
}
