/*
 * Tests that the positive button of the player's default error dialog runs the confirm action
 * first and then the dismiss callback the player passed in. Robolectric shows the dialog, and the
 * test finds it as the latest one.
 */
package app.ui.dialog

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The player's error dialog, as a player error shows it (a message and the player's recover callback). */
@RunWith(RobolectricTestRunner::class)
class PlayerUiCreatorTest {

    @Test
    fun okOfTheDefaultErrorDialogWithAConfirmActionAlsoRunsTheDismissCallback() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val ran = mutableListOf<String>()
        val creator = PlayerUiCreator().apply { setDefaultErrorHandler(onConfirm = { ran += "confirm" }) }
        // The message handler takes the activity, the message and the player's dismiss callback,
        // as a player error would pass them.
        creator.getMessageHandler()(activity, "Playback failed", { ran += "dismiss" })
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling runs any work the click posted, so both callbacks have run before the check.
        shadowOf(Looper.getMainLooper()).idle()
        // Order matters: confirm runs before dismiss.
        assertEquals(listOf("confirm", "dismiss"), ran)
    }
}
