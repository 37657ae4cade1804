/*
 * Round-trips each ContentReference subtype through a Bundle written to a Parcel and read back,
 * and checks the result equals the original.
 */
package navigation3

import android.os.Bundle
import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ContentReferenceTest {

    private fun roundTrip(reference: ContentReference): ContentReference? {
        val parcel = Parcel.obtain()
        try {
            // The reference goes inside a Bundle, so it takes the same parcelable path it takes
            // when handed to another screen.
            Bundle().apply { putParcelable("target", reference) }.writeToParcel(parcel, 0)
            // The read has to start from the beginning of the written data.
            parcel.setDataPosition(0)
            val bundle = Bundle.CREATOR.createFromParcel(parcel)
            // Setting the class loader lets getParcelable find ContentReference's classes when it
            // unparcels.
            bundle.classLoader = ContentReference::class.java.classLoader
            @Suppress("DEPRECATION")
            return bundle.getParcelable("target")
        } finally {
            // Recycling in finally returns the parcel even when the read throws.
            parcel.recycle()
        }
    }

    @Test
    fun eachKindOfReferenceSurvivesBeingPassedToAnotherScreen() {
        val references = listOf(
            ContentReference.AssetId(assetId = 17L),
            ContentReference.AssetId(assetId = 18L, chapterId = 42L, isDistributorCatchup = true),
            ContentReference.ContentId(assetId = 5L, contentId = "series-1", chapterId = 0L),
            ContentReference.ContentPath(path = "/serier/fjord", isDistributorCatchup = true),
        )
        references.forEach { assertEquals(it, roundTrip(it)) }
    }
}
