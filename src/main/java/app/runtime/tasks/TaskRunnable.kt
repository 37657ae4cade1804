/*
 * Packs eight unrelated deferred actions into one Runnable so that each can be posted without its
 * own class. The constructor's type picks the branch, and receiver and argument are cast to
 * whatever that branch expects. A mismatched pairing fails with ClassCastException only when run()
 * executes, not at construction. Any type outside 0 to 7 falls through to the DebugView branch.
 */
package app.runtime.tasks

import android.content.Context
import android.content.Intent
import android.graphics.SurfaceTexture
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Surface
import androidx.profileinstaller.ProfileInstallerInitializer
import app.content5.Feed
import app.di3.FullWidthPromoRow
import app.feed2.FeedSectionHolder
import app.ui.extensions.fadeOut
import app.util3.ViewRunnable
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView
import de.ixravan.mobile.SpringStreamsBase
import java.util.Random
import kotlin.math.max
import no.tv2.android.lib.player.internal.exo.view.DebugView
import qd.v_2
import app.dispatch2.f2_2
import com.google.android.exoplayer2.ExoPlaybackException as q
import app.dispatch2.u0_2

// Runs one of several small tasks, chosen by type, on the given receiver and argument.
class TaskRunnable(
    private val type: Int,
    private val receiver: Any,
    private val argument: Any,
) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val initializer = receiver as ProfileInstallerInitializer
                val context = argument as Context
                // API 28 and above take the handler from ProfileInstallerInitializer.b_2.a; older
                // versions use a plain Handler on the main looper.
                val handler =
                    if (Build.VERSION.SDK_INT >= 28) {
                        ProfileInstallerInitializer.b_2.a(Looper.getMainLooper())
                    } else {
                        Handler(Looper.getMainLooper())
                    }
                // max(1000, 1) is 1000, so nextInt yields 0 to 999 and the delay lies between 5000
                // and 5999 ms; for example, a draw of 250 gives 5250 ms.
                val delay =
                    (Random().nextInt(
                        max(1000, 1),
                    ) + 5000)
                handler.postDelayed(ViewRunnable(context, 1), delay.toLong())
            }

            1 -> {
                val playerInternal = receiver as u0_2
                val localMessageId = argument as f2_2
                try {
                    synchronized(localMessageId) {
                    }
                    // b(true) is called in finally, so it runs even when delivery throws, before
                    // the catch below sees the exception.
                    try {
                        localMessageId.a.k(localMessageId.d, localMessageId.e)
                    } finally {
                        localMessageId.b(true)
                    }
                } catch (e: q) {
                    r7.q.d(
                        "ExoPlayerImplInternal",
                        "Unexpected error delivering message on external thread.",
                        e,
                    )
                    throw RuntimeException(e)
                }
            }

            2 -> {
                val sphericalGLSurfaceView = receiver as SphericalGLSurfaceView
                val surfaceTexture = argument as SurfaceTexture
                // The old h and i are saved first so they can be released only after every element
                // of a has been handed the new Surface through m.
                val surfaceTexture2 = sphericalGLSurfaceView.h
                val surface = sphericalGLSurfaceView.i
                val surface2 = Surface(surfaceTexture)
                sphericalGLSurfaceView.h = surfaceTexture
                sphericalGLSurfaceView.i = surface2
                val it = sphericalGLSurfaceView.a.iterator()
                while (it.hasNext()) {
                    it.next().m(surface2)
                }
                // Both are null on the first call, when there is nothing to release.
                if (surfaceTexture2 != null) {
                    surfaceTexture2.release()
                }
                if (surface != null) {
                    surface.release()
                }
            }

            3 -> {
                val callbacks =
                    receiver as md.l_2
                val intent = argument as Intent
                md.l_2.a(intent)
            }

            // Preferences are opened in mode 0 (Context.MODE_PRIVATE) only when a is still null.
            // Later runs keep the first value, and a null context leaves a unset.
            4 -> {
                val cacheManager = receiver as v_2
                val context = argument as Context?
                if (cacheManager.a == null && context != null) {
                    cacheManager.a =
                        context.getSharedPreferences(
                            "FirebasePerfSharedPrefs",
                            0,
                        )
                }
            }

            5 -> {
                val springStreams = receiver as SpringStreamsBase
                val application = argument as Context
                SpringStreamsBase.a(springStreams, application)
            }

            6 -> {
                val kind = receiver as FeedSectionHolder
                val trackingItem = argument as Feed
                // With p() = 20, the check passes once d1() is 16 or more; with loadMoreEnabled
                // false, nothing happens.
                if (kind.adapter.loadMoreEnabled && kind.adapter.p() - 4 <= kind.layoutManager.d1()) {
                    if (!kind.adapter.isLoadingMore) {
                        // The flag is set before the listener is called, so further posts do
                        // nothing until something else clears isLoadingMore.
                        kind.adapter.isLoadingMore = true
                        val feedSectionAdapter =
                            kind.adapter
                        feedSectionAdapter.a.e(
                            kind.adapter.p(),
                            1,
                        )
                        kind.listener.onLoadMore(trackingItem)
                    }
                }
            }

            7 -> {
                val promoViewHolder = receiver as FullWidthPromoRow.PromoViewHolder
                val forceReplay = argument as String
                val valdeLio = promoViewHolder.trailerPlayer
                // Nothing happens without a trailer player. The three fade-out animators are
                // stored on the holder, so the holder keeps a reference to each one.
                if (valdeLio != null) {
                    promoViewHolder.itemAnimator =
                        fadeOut(
                            promoViewHolder.progressBar,
                        )
                    promoViewHolder.textAnimator =
                        fadeOut(
                            promoViewHolder.nextText,
                        )
                    promoViewHolder.nextAnimator =
                        fadeOut(
                            promoViewHolder.nextBackground,
                        )
                    val videoPlaybackCallback =
                        promoViewHolder.focusCallback
                    // Without a focus callback, the player is not attached to a container but
                    // still plays and is tracked.
                    if (videoPlaybackCallback != null) {
                        valdeLio.attachView(videoPlaybackCallback.playerContainer)
                    }
                    valdeLio.playPromo(forceReplay, promoViewHolder.currentPromo)
                    promoViewHolder.feedTracker.trackPlaybackState(
                        valdeLio,
                        promoViewHolder.promoIndex,
                        promoViewHolder.currentPromo.cardMetrics(),
                        promoViewHolder.cardFeed.experiments,
                        true,
                        true,
                    )
                }
            }

            else -> {
                val kind = receiver as DebugView
                val trackingItem = argument as String
                // The argument string is shown as the dropped-frames text.
                kind.droppedFramesView.setText(trackingItem)
            }
        }
    }
}
