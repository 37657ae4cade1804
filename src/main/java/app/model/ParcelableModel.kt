/*
 * Marker interface that requires models to be Android Parcelable and adds nothing further.
 */
package app.model

import android.os.Parcelable

interface ParcelableModel : Parcelable
