package app.terms

import android.os.Parcel
import android.os.Parcelable
import app.user.state.TermsType

/**
 * @property showIntro whether we should show an intro text or not before showing the terms data
 * @property termsUpdateType determines which type of terms update should be displayed
 */
data class TermsUpdateMetadata(
    val showIntro: Boolean = false,
    val termsUpdateType: TermsType = TermsType.Play
) : Parcelable {

    /**
     * Fields are written in the order createFromParcel reads them: showIntro as 1 or 0, then the
     * enum name.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (showIntro) 1 else 0)
        out.writeString(termsUpdateType.name)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TermsUpdateMetadata> {
            // A TermsType name in the parcel that no longer exists makes valueOf throw.
            override fun createFromParcel(parcel: Parcel): TermsUpdateMetadata {
                return TermsUpdateMetadata(
                    showIntro = parcel.readInt() != 0,
                    termsUpdateType = TermsType.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<TermsUpdateMetadata?> {
                return arrayOfNulls(size)
            }
        }
    }
}
