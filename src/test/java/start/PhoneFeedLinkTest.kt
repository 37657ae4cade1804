/*
 * Signs anna in, starts the phone MainActivity from a feed link, then checks the feed screen's
 * texts. The local `feed` helper reads the first PhoneFeedFragment's texts, or an empty list until
 * it has a view, so `Screens.start` can poll it until "Fjordlight" appears.
 */
package start

import android.content.Intent
import android.net.Uri
import app.feed3.PhoneFeedFragment
import no.tv2.android.phone.ui.main.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.LoginServer
import testing.Screens

/** The phone app opened by a feed link shows that feed's cards in its grid. */
@RunWith(RobolectricTestRunner::class)
class PhoneFeedLinkTest {

    @Test
    fun aFeedLinkShowsTheFeedsCards() {
        LoginServer.signIn("anna", "fjord2024")
        fun feed(activity: MainActivity) = activity.supportFragmentManager.fragments.filterIsInstance<PhoneFeedFragment>()
            .firstOrNull()?.view?.let { Screens.texts(it) }.orEmpty()
        val activity = Screens.start(tv = false, MainActivity::class.java, { "Fjordlight" in feed(it) }) {
            // A view intent carrying the link, in place of a main launch.
            action = Intent.ACTION_VIEW
            data = Uri.parse("tvapp://open/feed/series")
        }
        // The message is the shown texts, so a failure lists what the grid held.
        assertTrue(feed(activity).toString(), feed(activity).containsAll(listOf("Fjordlight", "Moose and Friends")))
    }
}
