/*
 * Lists the category kinds, which are deserialized through a custom serializer and parceled by
 * constant name so Android can pass them between components.
 */
package app.config2

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import no.tv2.config.firebase.CategoryRemoteTypeDeserializer

@Serializable(with = CategoryRemoteTypeDeserializer::class)
enum class CategoryType : Parcelable {
  DEFAULT, BRANDING;

  override fun describeContents(): Int = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(name)
  }

  companion object {
    @JvmField val CREATOR = object : Parcelable.Creator<CategoryType> {
      // Reads back the name written by writeToParcel; a null or unknown name throws.
      override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)
      override fun newArray(size: Int) = arrayOfNulls<CategoryType>(size)
    }
  }
}
