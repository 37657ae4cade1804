/*
 * Pairs a favorite type with an id, and can be sent both through kotlinx serialization and through
 * Android Parcels using a hand-written creator.
 */
package no.tv2.sumo.data.ai.dto

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
public data class FavoriteItemApi(
    val type: FavoriteItemTypeApi, 
    val id: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writes the constant's name, not its apiName, and then the id; createFromParcel must read
        // them back in this same order.
        out.writeString(type.name)
        out.writeString(id)
    }

    class FavoriteItemCreator : Parcelable.Creator<FavoriteItemApi> {
        override fun createFromParcel(parcel: Parcel): FavoriteItemApi {
            // Throws if either string is null, or if the name matches no constant.
            return FavoriteItemApi(FavoriteItemTypeApi.valueOf(parcel.readString()!!), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<FavoriteItemApi?> {
            return arrayOfNulls(size)
        }

    }

    companion object {

        /**
         * JvmField exposes CREATOR as a static field, which Android needs in order to rebuild the
         * Parcelable.
         */
        @JvmField
        public val CREATOR: Parcelable.Creator<FavoriteItemApi> = FavoriteItemCreator()
    }
}
