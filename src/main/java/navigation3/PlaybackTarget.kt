/*
 * Models three ways to describe what to play, each a data class that carries autoPlay and an
 * optional start position and parcels itself through its own CREATOR. All three encode the
 * nullable start position the same way: an int flag of 1 followed by the long, or a lone 0. The
 * reader consumes the long only when the flag is nonzero. In each subclass, writeToParcel and
 * createFromParcel must keep the same field order, or every later field is misread.
 */
package navigation3

import android.os.Parcel
import android.os.Parcelable
import app.model.ParcelableModel
import no.tv2.sumo.data.ai.dto.ContentApi

/**
 * Where to navigate in order to start playback for a particular item.
 */
sealed class PlaybackTarget : ParcelableModel {

    data class PathTarget(
        val path: String,
        override val autoPlay: Boolean = false,
        override val startPositionSeconds: Long? = null,
    ) : PlaybackTarget() {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PathTarget> = object : Parcelable.Creator<PathTarget> {
                // Reads the path, the autoPlay int, then the presence flag. For example, ["/x", 1,
                // 1, 30L] gives autoPlay true and a start of 30, while ["/x", 0, 0] gives a null
                // start and reads no long.
                override fun createFromParcel(source: Parcel): PathTarget =
                    PathTarget(
                        source.readString()!!,
                        source.readInt() != 0,
                        source.readInt().let { if (it == 0) null else source.readLong() },
                    )

                override fun newArray(size: Int): Array<PathTarget?> =
                    arrayOfNulls(size)
            }
        }

        /**
         * Labels the value as "Path" instead of the data-class default name "PathTarget".
         */
        override fun toString(): String =
            "Path(path=$path, autoPlay=$autoPlay, startPositionSeconds=$startPositionSeconds)"

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(path)
            out.writeInt(if (autoPlay) 1 else 0)
            // let returns Unit, not null, after writing, so the elvis branch runs only when
            // startPositionSeconds is null.
            startPositionSeconds?.let {
                out.writeInt(1)
                out.writeLong(it)
            } ?: out.writeInt(0)
        }

        override fun describeContents(): Int = 0
    }

    data class IdAndTypeTarget(
        val contentId: String,
        val contentCategory: Boolean = false,
        val isDistributorCatchup: Boolean = false,
        override val autoPlay: Boolean = false,
        override val startPositionSeconds: Long? = null,
    ) : PlaybackTarget() {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<IdAndTypeTarget> =
                object : Parcelable.Creator<IdAndTypeTarget> {
                    // Reads contentId, then three booleans stored as ints, then the start-position
                    // flag, matching the order in writeToParcel.
                    override fun createFromParcel(source: Parcel): IdAndTypeTarget = IdAndTypeTarget(
                        contentId = source.readString()!!,
                        contentCategory = source.readInt() != 0,
                        isDistributorCatchup = source.readInt() != 0,
                        autoPlay = source.readInt() != 0,
                        startPositionSeconds = source.readInt().let { if (it == 0) null else source.readLong() },
                    )

                    override fun newArray(size: Int): Array<IdAndTypeTarget?> =
                        arrayOfNulls(size)
                }
        }

        /**
         * Labels the value as "IdAndType" instead of the data-class default name.
         */
        override fun toString(): String =
            "IdAndType(contentId=$contentId, contentCategory=$contentCategory, " +
                "isDistributorCatchup=$isDistributorCatchup, autoPlay=$autoPlay, " +
                "startPositionSeconds=$startPositionSeconds)"

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(contentId)
            dest.writeInt(if (contentCategory) 1 else 0)
            dest.writeInt(if (isDistributorCatchup) 1 else 0)
            dest.writeInt(if (autoPlay) 1 else 0)
            startPositionSeconds?.let {
                dest.writeInt(1)
                dest.writeLong(it)
            } ?: dest.writeInt(0)
        }

        override fun describeContents(): Int = 0
    }

    data class FeedTarget(
        val contentId: String,
        override val autoPlay: Boolean = false,
        override val startPositionSeconds: Long? = null,
        val path: String? = null,
        val content: ContentApi? = null,
        val isContentProviderCatchup: Boolean = false,
    ) : PlaybackTarget() {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FeedTarget> =
                object : Parcelable.Creator<FeedTarget> {
                    // path and content may come back null, because readString and readParcelable
                    // return null where null was written. This class's class loader is used to
                    // load the ContentApi type.
                    override fun createFromParcel(source: Parcel): FeedTarget = FeedTarget(
                        contentId = source.readString()!!,
                        autoPlay = source.readInt() != 0,
                        startPositionSeconds = source.readInt().let {
                            // A flag of 0 means no long follows, so the next read is the path.
                            if (it == 0) null else source.readLong()
                        },
                        path = source.readString(),
                        content = source.readParcelable(FeedTarget::class.java.classLoader),
                        isContentProviderCatchup = source.readInt() != 0,
                    )

                    override fun newArray(size: Int): Array<FeedTarget?> =
                        arrayOfNulls(size)
                }
        }

        /**
         * Includes content's own toString output, so the printed text grows with the nested
         * object.
         */
        override fun toString(): String =
            "Feed(contentId=$contentId, autoPlay=$autoPlay, startPositionSeconds=$startPositionSeconds, " +
                "path=$path, content=$content, isContentProviderCatchup=$isContentProviderCatchup)"

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(contentId)
            dest.writeInt(if (autoPlay) 1 else 0)
            startPositionSeconds?.let {
                dest.writeInt(1)
                dest.writeLong(it)
            } ?: dest.writeInt(0)
            // writeString accepts null here, and the reader restores it as null.
            dest.writeString(path)
            // writeParcelable records the class name before the contents, or a null marker when
            // content is null. This is what lets readParcelable restore it.
            dest.writeParcelable(content, flags)
            // This is written last, so it must also be read last, after the nested ContentApi.
            dest.writeInt(if (isContentProviderCatchup) 1 else 0)
        }

        override fun describeContents(): Int = 0
    }

    /**
     * Every subclass overrides this, so callers can read it without knowing which concrete target
     * they hold.
     */
    abstract val autoPlay: Boolean
    /**
     * Null means no start position was given, and each subclass parcels it with the flag-then-long
     * scheme.
     */
    abstract val startPositionSeconds: Long?

}
