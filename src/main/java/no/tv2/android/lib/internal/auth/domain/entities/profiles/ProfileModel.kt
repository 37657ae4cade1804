/*
 * Holds one profile's identity, kids and default flags, colour and optional avatar, and exposes
 * them through the Profile interface. writeToParcel and CREATOR must handle the fields in exactly
 * the same order.
 */
package no.tv2.android.lib.internal.auth.domain.entities.profiles

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import no.tv2.android.lib.sdk.session.entities.ProfileColor
import profile2.Profile

@Serializable
public data class ProfileModel(
    override val id: String,
    override val name: String,
    val kidsProfile: Boolean,

    val default: Boolean,

    override val color: ProfileColor,
    override val avatar: AvatarModel?
) : Parcelable, Profile {

    override val isDefault: Boolean get() = default

    override val isKids: Boolean get() = kidsProfile

    /**
     * Returns the same value as isDefault, because both read default.
     */
    override val isMainProfile: Boolean get() = default

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        // Booleans are stored as ints: written as 1 or 0, and read back as true for any nonzero
        // value.
        out.writeInt(if (kidsProfile) 1 else 0)
        out.writeInt(if (default) 1 else 0)
        out.writeParcelable(color, flags)

        // A 0/1 marker comes before the avatar so the reader can restore null. The avatar then
        // writes its own fields inline, which AvatarModel.CREATOR reads back.
        if (avatar == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            avatar.writeToParcel(out, flags)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<ProfileModel> = object : Parcelable.Creator<ProfileModel> {

            // The non-null assertions throw if a string or the colour reads back as null.
            override fun createFromParcel(parcel: Parcel) = ProfileModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readParcelable<ProfileColor>(ProfileModel::class.java.classLoader)!!,
                if (parcel.readInt() == 0) null else AvatarModel.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int): Array<ProfileModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
