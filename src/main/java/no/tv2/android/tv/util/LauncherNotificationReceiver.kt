/*
 * Handles the broadcasts the Android TV launcher sends through the TvContract actions. On
 * initialization it asks the recommendations scheduler to enqueue recommendations. When a preview
 * program is disabled, it drops the matching entry from the stored program list and removes that
 * program from My List. The two other actions are only logged. The three lateinit fields are read
 * inside onReceive, so they must be assigned before the matching branch runs, or Kotlin throws
 * UninitializedPropertyAccessException.
 */
package no.tv2.android.tv.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.tv.TvContract

import androidx.activity.m_2

import app.preferences.UserPreferences

import app.content5.FavoriteItemType

import javax.inject.Inject

import logging.Logger

import live2.FavoritesController

import no.tv2.android.domain.entities.FavoriteItem

import app.player.overlay.RecommendationsScheduler

/**
 * BroadcastReceiver which handles the messages sent by the TV launcher.
 *
 * When a preview program is disabled on the launcher, the program is removed from My List
 * and from the stored list of programs.
 */
class LauncherNotificationReceiver : BroadcastReceiver() {

    @Inject
    lateinit var dataStore: UserPreferences

    @Inject
    lateinit var tvWorkerRecommendationsSchedulerController: RecommendationsScheduler

    @Inject
    lateinit var myListController: FavoritesController

    override fun onReceive(context: Context, intent: Intent) {
        m_2.p(this, context)
        // A broadcast with no action is ignored, and an action outside these four branches does
        // nothing.
        intent.action?.let { action ->
            when (action) {
                TvContract.ACTION_INITIALIZE_PROGRAMS -> {
                    tvWorkerRecommendationsSchedulerController.enqueueRecommendations()
                }
                TvContract.ACTION_WATCH_NEXT_PROGRAM_BROWSABLE_DISABLED -> {
                    Logger.d("watch next program browsable disabled")
                }
                TvContract.ACTION_PREVIEW_PROGRAM_BROWSABLE_DISABLED -> {
                    // Without extras the receiver returns at once and leaves the stored list
                    // untouched.
                    val extras = intent.extras ?: return
                    // getLong yields 0 when the extra is absent, so such a broadcast only matches
                    // a stored program whose programId is 0.
                    val programId = extras.getLong(TvContract.EXTRA_PREVIEW_PROGRAM_ID)
                    // The stored list is copied into a new ArrayList so the entry can be removed
                    // before the whole list is written back.
                    val programList = ArrayList(dataStore.getTvProgramList())
                    // Only the first match is removed.
                    programList.firstOrNull { it.programId == programId }?.let {
                        it.deleted = true
                        // The favorite is keyed by the entry's internalProgramId, not by the
                        // launcher's programId.
                        myListController.remove(FavoriteItem(FavoriteItemType.MY_LIST, it.internalProgramId))
                        programList.remove(it)
                    }

                    // The list is written back even when nothing matched, so the store then
                    // receives an unchanged copy.
                    dataStore.setTvProgramList(programList)

                    Logger.d("program of id ${extras.getLong(TvContract.EXTRA_PREVIEW_PROGRAM_ID)} removed")
                }
                TvContract.ACTION_PREVIEW_PROGRAM_ADDED_TO_WATCH_NEXT -> {
                    val extras = intent.extras ?: return

                    val preview = extras.getLong(TvContract.EXTRA_PREVIEW_PROGRAM_ID)
                    val watchNext = extras.getLong(TvContract.EXTRA_WATCH_NEXT_PROGRAM_ID)
                    Logger.d("preview program added to watch next   preview $preview  watch-next $watchNext")
                }
            }
        }
    }
}
