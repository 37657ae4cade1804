package start

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.detail2.PhoneDetailFragment
import app.downloads.DownloadsController
import app.downloads.DownloadsFragment
import app.injection3.PlayerFragment
import app.season.state.ListItem
import app.season.state.SeasonScreenState
import app.settings.SettingsAction
import app.settings.SettingsFragment
import core.CoreApplication
import downloadstatus.DownloadCheckResult
import kotlinx.coroutines.runBlocking
import no.amedia.direktesport.R
import no.tv2.android.ai.ui.phone.customview.HeaderView
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import testing.Backend
import testing.ConfiguredApp
import testing.LoginServer
import testing.Screens
import unnamed.LocaleProvider

/**
 * Downloads from the phone launcher, signed in as anna, against the stand-in (its config allows 2
 * downloads): the series detail's season download, the limit, the mobile-data setting, the check
 * before playback, the delete, and the downloads screen with the offline start and play.
 */
@RunWith(RobolectricTestRunner::class)
class DownloadsTest {

    private val app get() = RuntimeEnvironment.getApplication() as CoreApplication

    /** The activities the test started, as the system does. */
    private val started = mutableListOf<ActivityController<out FragmentActivity>>()

    /** Animations off, as on a test device: a spinner that runs forever never lets the looper idle here. */
    @Before
    fun animationsOff() = animatorScale(0f)

    @After
    fun tearDown() {
        animatorScale(1f)
        ConfiguredApp.stop()
    }

    private fun animatorScale(scale: Float) {
        ValueAnimator::class.java.getMethod("setDurationScale", Float::class.javaPrimitiveType).invoke(null, scale)
    }

    @Test
    fun aSeasonIsDownloadedUpToTheLimitAndThenTheLimitIsShown() {
        network(validated = true, metered = false)
        val activity = openFjordlight()
        downloadSeason(activity)
        // Two of the season's three episodes fit in the limit; their rows move to downloaded.
        idle { rowStates(activity) == listOf(2, 2, null) }
        assertEquals(listOf(2, 2, null), rowStates(activity))
        downloadSeason(activity)
        idle { limitShown() }
        assertTrue(limitShown())
    }

    @Test
    fun onMobileDataTheDownloadWaitsUntilTheSettingAllowsIt() {
        network(validated = true, metered = true)
        val activity = openFjordlight()
        downloadSeason(activity)
        // Both downloads are queued (their streams answered) and stay queued.
        idle { controller().downloadStates.value.count { !it.processing && it.assetId > 0 } == 2 }
        idle(1_000)
        assertEquals(listOf(0, 0, null), rowStates(activity))

        LocaleProvider.resolveNavigation(app.appDependencies).showSettings()
        idle { fragment<SettingsFragment>(activity) != null }
        fragment<SettingsFragment>(activity)!!.viewModel.onUserEvent(SettingsAction.SwitchDownloadNetworkAction(true))
        idle { controller().downloadStates.value.count { it.state == 2 } == 2 }
        assertEquals(2, controller().downloadStates.value.count { it.state == 2 })
    }

    @Test
    fun aDownloadedEpisodeIsFoundBeforePlayback() {
        network(validated = true, metered = false)
        downloadSeason(openFjordlight())
        idle { controller().downloadStates.value.count { it.state == 2 } == 2 }

        val player = start(Class.forName("no.tv2.android.phone.ui.player.PlayerActivity") as Class<FragmentActivity>) {
            putExtra("navigation", navigation3.ContentReference.AssetId(1101L))
        }
        idle { fragment<PlayerFragment>(player) != null }
        val model = fragment<PlayerFragment>(player)!!.viewModel
        assertEquals(DownloadCheckResult.Downloaded(1101L, "1. The keeper", null), runBlocking { model.checkDownload(1101L) })
        assertEquals(DownloadCheckResult.NotDownloaded, runBlocking { model.checkDownload(1103L) })
    }

    @Test
    fun aDownloadedEpisodeIsDeletedFromItsDetail() {
        network(validated = true, metered = false)
        val activity = openFjordlight()
        downloadSeason(activity)
        idle { rowStates(activity) == listOf(2, 2, null) }
        // The row's download state opens the episode; its header's download, once downloaded, asks to delete it.
        val list = activity.findViewById<RecyclerView>(R.id.list_detail)!!
        idle { (0 until list.adapter!!.itemCount).any { list.scrollToPosition(it); ConfiguredApp.idle(50); row(list, "1. The keeper") != null } }
        row(list, "1. The keeper")!!.findViewById<View>(R.id.download_state)!!.performClick()
        idle { "The keeper" in Screens.texts(activity.window.decorView) && header(activity.window.decorView)?.btnDownloadContainer?.isShown == true }
        header(activity.window.decorView)!!.downloadButton.performClick()
        val delete = app.getString(R.string.details_button_abort_download_alt, "1. The keeper")
        idle { ShadowDialog.getLatestDialog()?.let { it.isShowing && delete in Screens.texts(it.window!!.decorView) } == true }
        ShadowDialog.getLatestDialog()!!.findViewById<View>(R.id.btn_first)!!.performClick() // delete
        idle { controller().downloadStates.value.map { it.contentId } == listOf("ep-1102") }
        assertEquals(listOf("ep-1102"), controller().downloadStates.value.map { it.contentId })
        // The open detail shows it as not downloaded again.
        val download = app.getString(R.string.details_button_download_alt, "The keeper")
        idle { header(activity.window.decorView)?.downloadButton?.contentDescription == download }
        assertEquals(download, header(activity.window.decorView)?.downloadButton?.contentDescription)
    }

    @Test
    fun theDownloadsListOpensFromTheLimitAndPlaysAnEpisodeWithoutTheNetwork() {
        network(validated = true, metered = false)
        val activity = openFjordlight()
        downloadSeason(activity)
        idle { rowStates(activity) == listOf(2, 2, null) }
        downloadSeason(activity)
        idle { limitShown() }
        Screens.click(limitDialog()!!.window!!.decorView, app.getString(R.string.dialog_offline_limit_error_show_downloads_btn))
        idle { downloadsListed(activity) }
        assertTrue(downloadsListed(activity))

        // Started again without a network, the phone opens on its downloads; with the stand-in gone an episode plays from them.
        network(validated = false, metered = false)
        started.forEach { it.pause().stop() }
        idle { !app.inForeground }
        val main = launch(fresh = true)
        idle { downloadsListed(main) }
        assertTrue(downloadsListed(main))
        Backend.stopped {
            Screens.click(main.window.decorView, "1. The keeper")
            val player = PhoneApp.openPlayer(1101L)
            // The player's timeline is the downloaded manifest's (the episode's 2640 s), read from the download cache.
            idle { PhoneApp.exo(player)?.duration == 2_640_000L }
            assertEquals(Backend.url + "streams/1101/manifest.mpd", PhoneApp.streamOf(player))
            assertEquals(2_640_000L, PhoneApp.exo(player)?.duration)
        }
    }

    /** The downloads screen in front, listing both downloaded episodes. */
    private fun downloadsListed(activity: FragmentActivity) = fragment<DownloadsFragment>(activity)?.isVisible == true &&
        Screens.texts(activity.window.decorView).containsAll(listOf("1. The keeper", "2. Letters"))

    private fun row(list: RecyclerView, title: String) =
        (0 until list.childCount).map(list::getChildAt).firstOrNull { it.isShown && title in Screens.texts(it) }

    /** The phone launcher, signed in, opened on the series Fjordlight ("See more" on its card). */
    private fun openFjordlight(): FragmentActivity {
        // The user allowed the app's notifications (downloads ask for it first otherwise).
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS")
        LoginServer.signIn("anna", "fjord2024")
        val activity = launch(fresh = true)
        // As a user does, some time after the start (list clicks in the first 600 ms of uptime are dropped).
        idle { "See more" in Screens.texts(activity.window.decorView) && SystemClock.uptimeMillis() > 1_000 }
        Screens.click(activity.window.decorView, "See more")
        idle { header(activity.window.decorView)?.btnDownloadSeasonContainer?.visibility == View.VISIBLE }
        return activity
    }

    /** The phone launcher's activity, started as the system does. */
    private fun launch(fresh: Boolean): FragmentActivity {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val name = app.packageManager.queryIntentActivities(intent, 0).first().activityInfo.name
        @Suppress("UNCHECKED_CAST")
        return start(Class.forName(name) as Class<FragmentActivity>, fresh) {}
    }

    /** The season download ("Download (1)") of the detail header, as the user taps it. */
    private fun downloadSeason(activity: Activity) {
        header(activity.window.decorView)!!.findViewById<ImageView>(R.id.btn_download_season)!!.also { assertNotNull(it.drawable) }.performClick()
    }

    /**
     * Starts [type] on the app's graph: the first screen of a test on a graph built anew and shown; a later one
     * created, started and resumed behind it (its window is not laid out).
     */
    private fun <A : FragmentActivity> start(type: Class<A>, fresh: Boolean = false, extras: Intent.() -> Unit): A {
        if (fresh) {
            System.setProperty(CoreApplication.BACKEND_PROPERTY, Backend.url)
            app.release()
            app.ensureInitialized()
        }
        val controller = Robolectric.buildActivity(type, Intent(app, type).apply(extras)).also { started += it }
        return if (fresh) controller.setup().get() else controller.create().start().postCreate(null).resume().get()
    }

    /** The download states of the detail's episode rows (null: not downloaded). */
    private fun rowStates(activity: FragmentActivity): List<Int?> {
        val state = fragment<PhoneDetailFragment>(activity)?.viewModel?.sources?.detail()?.contentState?.value
        return (state as? SeasonScreenState.Available)?.details.orEmpty().filterIsInstance<ListItem.EpisodeItem>().map { it.downloadState?.state }
    }

    private fun limitShown() = limitDialog() != null

    private fun limitDialog() = ShadowDialog.getShownDialogs().firstOrNull { dialog ->
        dialog.isShowing && Screens.texts(dialog.window!!.decorView!!).contains(app.getString(R.string.dialog_offline_limit_error_title))
    }

    private fun controller() = app.appDependencies.getAnalyticsTracker().getController(DownloadsController::class)

    private inline fun <reified F : Fragment> fragment(activity: FragmentActivity): F? =
        fragments(activity.supportFragmentManager.fragments).firstNotNullOfOrNull { it as? F }

    private fun fragments(list: List<Fragment>): List<Fragment> = list.flatMap { listOf(it) + fragments(it.childFragmentManager.fragments) }

    private fun header(view: View): HeaderView? = when {
        view is HeaderView && view.isShown -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { header(view.getChildAt(it)) }
        else -> null
    }

    /** A Wi-Fi (unmetered) or mobile (metered) network, validated or not, as the device reports it. */
    private fun network(validated: Boolean, metered: Boolean) {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val type = if (metered) ConnectivityManager.TYPE_MOBILE else ConnectivityManager.TYPE_WIFI
        shadowOf(connectivity).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED)
        )
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(if (metered) NetworkCapabilities.TRANSPORT_CELLULAR else NetworkCapabilities.TRANSPORT_WIFI)
        if (!metered) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
        if (validated) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /** ConfiguredApp.idle, going on past failures of other screens' work in this host (the notification overlay's layout). */
    private fun idle(ms: Long = 20_000, done: () -> Boolean = { false }) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end && !done()) runCatching { ConfiguredApp.idle(100, done) }
    }
}
