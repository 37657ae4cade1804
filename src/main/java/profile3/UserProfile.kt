/*
 * Models profile entries as a sealed Parcelable type with hand-written parceling. NewProfile is a
 * singleton that writes one int and, when read back, consumes it and returns the same instance.
 * Profile writes its fields in a fixed order, and its CREATOR reads them back in that same order.
 */
package profile3

import android.os.Parcel
import android.os.Parcelable
import no.tv2.android.lib.sdk.session.entities.ProfileColor

sealed class UserProfile: Parcelable {

    object NewProfile : UserProfile() {
        @JvmField
        val CREATOR: Parcelable.Creator<NewProfile> =
            object : Parcelable.Creator<NewProfile> {
                override fun createFromParcel(source: Parcel): NewProfile {
                    // Consumes the int that writeToParcel wrote so the parcel position stays
                    // aligned.
                    source.readInt()
                    return NewProfile
                }

                override fun newArray(size: Int): Array<NewProfile?> {
                    return arrayOfNulls(size)
                }
            }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

    data class Profile(
        val id: String,
        val name: String,
        val profileColor: ProfileColor,
        val avatarUrl: String?,
        val selected: Boolean,
        val kidsProfile: Boolean,
        val deletable: Boolean,
        val profilePosition: Int,
        val profileTotalCount: Int,
    ): UserProfile() {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Profile> =
                object : Parcelable.Creator<Profile> {
                    override fun createFromParcel(source: Parcel): Profile {
                        // Reads must follow writeToParcel's order exactly; the !! calls throw if
                        // id, name or profileColor come back null, while avatarUrl stays nullable.
                        return Profile(
                            source.readString()!!,
                            source.readString()!!,
                            source.readParcelable<ProfileColor>(Profile::class.java.classLoader)!!,
                            source.readString(),
                            source.readInt() != 0,
                            source.readInt() != 0,
                            source.readInt() != 0,
                            source.readInt(),
                            source.readInt()
                        )
                    }

                    override fun newArray(size: Int): Array<Profile?> {
                        return arrayOfNulls(size)
                    }
                }
        }

        override fun describeContents(): Int = 0

        /**
         * Adding a field means changing this method and createFromParcel together.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeString(name)
            dest.writeParcelable(profileColor, flags)
            dest.writeString(avatarUrl)
            dest.writeInt(if (selected) 1 else 0)
            dest.writeInt(if (kidsProfile) 1 else 0)
            dest.writeInt(if (deletable) 1 else 0)
            dest.writeInt(profilePosition)
            dest.writeInt(profileTotalCount)
        }
    }
}
