/*
 * Lists visual themes for labels; each constant can be serialized with kotlinx.serialization under
 * a fixed serial name and can also be parcelled by its name.
 */
package app.content5

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("no.tv2.android.domain.entities.LabelTheme")
enum class LabelTheme : Parcelable {
    DEFAULT, NEWS, SPORT, SPORT_SECONDARY, MAIN, MAIN_SECONDARY;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<LabelTheme> {
        override fun createFromParcel(parcel: Parcel): LabelTheme {
            // valueOf needs the parcelled name to match a current constant, and otherwise throws
            // IllegalArgumentException.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<LabelTheme?> {
            return arrayOfNulls(size)
        }
    }
}
