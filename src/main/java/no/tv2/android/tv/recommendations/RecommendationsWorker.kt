/*
 * Background work that publishes the app's recommendations to the Android TV launcher. doWork
 * initializes the application if needed, waits for the configuration to settle, and on success
 * reads the user profile's access info to start recommendations. Before Android O it posts
 * recommendation notifications built from the first default feed. From O onward it first refreshes
 * continue watching, then syncs the launcher's preview channels and programs with the feeds from
 * the AI service, keeping the program ids and toggle states in user preferences between runs. The
 * lateinit collaborators it reads are not assigned in this class, so they must be set before
 * doWork runs.
 */
package no.tv2.android.tv.recommendations

import app.ai.AiService
import analytics.AnalyticsController
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.media.tv.TvContract
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.tvprovider.media.tv.PreviewChannelHelper
import androidx.tvprovider.media.tv.PreviewProgram
import androidx.tvprovider.media.tv.TvContractCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import ageinfo.FeedCardHelper
import app.config.ConfigController
import app.config.ConfigResult
import app.content5.ContentType
import app.content5.Feed
import app.content5.FeedCard
import app.deeplink.DetailUriBuilder
import app.context2.DeviceInfo
import app.glide2.SumoImageLoader as ImageLoader
import app.glide2.SumoImageUrl
import imaging.ImageLoaderFactory
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.rx3.asFlow
import kotlinx.serialization.builtins.ListSerializer
import no.amedia.direktesport.R
import core.CoreApplication
import no.tv2.android.data.models.tv.RecommendationChannelStatus
import no.tv2.android.data.models.tv.TvProgramSumo
import no.tv2.android.tv.ui.main.TvMainActivity
import no.tv2.sumo.data.ai.dto.FeedTypeApi
import app.preferences.UserPreferences
import app.factories.SessionProfileRepository
import timber.log.Timber
import recommendations2.ContinueWatchingUpdater
import recommendations2.TvChannelPublisher
import recommendations2.TvLauncherChannel
import tvprovider.PreviewChannelHelperFixed
import app.model.UserParams

class RecommendationsWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    companion object {
        /**
         * Holds the versionName seen on the last run; a mismatch makes every existing channel get
         * rewritten in updateRecommendations.
         */
        private const val KEY_RECOMMENDATION_CHANNELS_APP_VERSION = "KEY_TV_RECOMMENDATION_CHANNELS_APP_VERSION"
    }

    lateinit var configController: ConfigController

    lateinit var userProfileStateUseCase: SessionProfileRepository

    lateinit var dataStore: UserPreferences

    lateinit var recommendationsChannelHelper: TvChannelPublisher

    lateinit var deviceInfo: DeviceInfo

    lateinit var recommendationsContinueWatching: ContinueWatchingUpdater

    lateinit var aiService: AiService

    lateinit var cardHelper: FeedCardHelper

    lateinit var deeplinkHelper: DetailUriBuilder

    lateinit var analyticsController: AnalyticsController

    lateinit var previewChannelHelper: PreviewChannelHelper
    /**
     * Used only for its context, to read and update single preview program rows directly through
     * the content resolver.
     */
    lateinit var previewChannelHelperFixed: PreviewChannelHelperFixed
    lateinit var imageLoader: ImageLoader

    override suspend fun doWork(): Result {
        // The preview helpers and image loader are rebuilt from the application context on every
        // run, so they are ready before any update method uses them.
        previewChannelHelper = PreviewChannelHelper(applicationContext)
        previewChannelHelperFixed = PreviewChannelHelperFixed(applicationContext)
        imageLoader = ImageLoaderFactory.create(applicationContext)
        val application = applicationContext as CoreApplication
        try {
            // The worker can run while the app is not started, so the application is initialized
            // before any controller is used.
            if (!application.isInitialized) {
                application.initialize()
            }
            // Suspends until the config leaves Loading and Idle; only a Success result continues,
            // and any other final state ends the run quietly.
            val config = configController.stateView.asFlow()
                    .filter { configValue -> configValue !is ConfigResult.Loading && configValue !is ConfigResult.Idle }
                    .first()
            if (config is ConfigResult.Success) {
                val userState = userProfileStateUseCase.userProfileFlow().first()
                // A profile without access info produces no recommendations.
                userState.accessInfo?.let { userParams -> startRecommendations(userParams) }
            }
        } catch (throwable: Throwable) {
            // Any failure is only logged, and the run still reports success.
            Timber.e(throwable)
        }

        // Resources are released only when the application is not active, so a running app is left
        // untouched.
        if (!application.isActive) {
            application.release()
        }
        // Success is returned in every case, so WorkManager never treats a failed refresh as one
        // to retry.
        return Result.success()
    }

    /**
     * Gathers up all data and builds the data models needed for recommendations
     */
    suspend fun startRecommendations(userParams: UserParams) {
        // Preview channels exist only from Android O, so older devices get notifications instead.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            updateRecommendationsForNougat(userParams)
            return
        }
        recommendationsContinueWatching.updateContinueWatching(userParams)
        updateRecommendations(userParams)
    }

    fun buildItemUri(card: FeedCard): Uri {
        return if (card.navType == ContentType.CHANNEL) {
            Uri.Builder().scheme(deeplinkHelper.textHelper.formatString(R.string.url_scheme_play)).authority("play")
                    .appendEncodedPath("asset").appendEncodedPath(card.assetId).build()
        } else {
            deeplinkHelper.detailUriForContentId(card.contentId)
        }
    }

    suspend fun updateRecommendations(myUserParams: UserParams) {
        // A null versionName becomes an empty string.
        val appVersion = applicationContext.packageManager.getPackageInfo(applicationContext.packageName, 0).versionName ?: ""
        // On the first run nothing is stored, so the default "" differs from any non-empty version
        // and the run counts as a version change.
        val isVersionChanged = dataStore.persistentPreferences.getString(KEY_RECOMMENDATION_CHANNELS_APP_VERSION, "")!! != appVersion
        if (isVersionChanged) {
            dataStore.persistentPreferences.edit().putString(KEY_RECOMMENDATION_CHANNELS_APP_VERSION, appVersion).apply()
        }

        val response = aiService.getCategoryFeedsById("922473",
                myUserParams).feeds
        // Feeds of unknown type are dropped before mapping.
        val feeds = response.filter { it.type != FeedTypeApi.UNKNOWN }.map { cardHelper.mapFeedApiToFeed(it) }

        // Update/removed channels
        val channelsToRemove = mutableListOf<TvLauncherChannel>()
        val channelsToUpdate = mutableListOf<TvLauncherChannel>()

        // If no feeds came back, every channel is removed, My List included. Otherwise a My List
        // channel is always kept, and any other channel is removed when no feed id equals its
        // internal id; for feeds A and B, a channel for C is deleted while one for A is updated.
        recommendationsChannelHelper.getChannelIds().forEach { channel ->
            if (feeds.isEmpty() ||
                (!channel.isMyList && feeds.none { feed -> feed.id == channel.internalChannelId })) {
                channelsToRemove.add(channel)
            } else {
                channelsToUpdate.add(channel)
            }
        }
        channelsToRemove.forEach { channel ->
            previewChannelHelper.deletePreviewChannel(channel.channelId)
        }

        // update browsable channels
        val channels = recommendationsChannelHelper.getChannelIds()
        val browsableJson = dataStore.persistentPreferences.getString("KEY_TV_RECOMMENDATION_CHANNELS_STATUS_LIST", null)
        val browsableFromStore = (if (browsableJson == null) {
            emptyList<RecommendationChannelStatus>()
        } else {
            dataStore.json.decodeFromString(ListSerializer(RecommendationChannelStatus.serializer()), browsableJson)
        }).toMutableList()
        // Only stored statuses that match a current channel are checked; when the launcher's
        // browsable flag differs from the stored toggle, the toggle is updated and an analytics
        // event with "on" or "off" and the channel title is sent. Channels with no stored status
        // are not added to the list.
        browsableFromStore.forEach { browsable ->
            channels.firstOrNull { browsable.channelId == it.internalChannelId }?.let {
                if (it.browsable != browsable.toggled) {
                    val value = it.browsable
                    browsable.toggled = value
                    val name = it.title
                    val bundle = Bundle(2)
                    bundle.putString(analyticsController.getString(R.string.analytics_key_label), if (value) "on" else "off")
                    bundle.putString("item_name", name)
                    analyticsController.trackEvent(R.string.analytics_recommended_channel_toggle, bundle)
                }
            }
        }
        // Written back so the same toggle is not reported again on the next run.
        dataStore.persistentPreferences.edit().putString("KEY_TV_RECOMMENDATION_CHANNELS_STATUS_LIST",
                dataStore.json.encodeToString(ListSerializer(RecommendationChannelStatus.serializer()), browsableFromStore)).apply()

        // update channel watch next after browsable updated
        mutableListOf<TvProgramSumo>().apply {
            dataStore.getTvProgramList().let { prevTvPrograms ->
                val channelsIds = recommendationsChannelHelper.getChannelIds().map { it.channelId }
                channelsIds.forEach { channelId ->
                    val uri = TvContractCompat.PreviewPrograms.CONTENT_URI.buildUpon().appendQueryParameter("channel", channelId.toString()).build()
                    val projection = arrayOf("internal_provider_id", "_id")
                    val programList = mutableListOf<TvProgramSumo>()
                    applicationContext.contentResolver.query(uri, projection, null, null, null)?.let {
                        while (it.moveToNext()) {
                            val tvProgramId = it.getString(0)
                            val watchNextId = it.getLong(1)
                            programList.add(TvProgramSumo(tvProgramId, watchNextId, channelId, false))
                        }
                        it.close()
                    }
                    addAll(programList)
                }
                // Remove tvPrograms if the stored list doesn't match the provider
                if (prevTvPrograms.isNotEmpty() && prevTvPrograms.size != this.size) {
                    this.forEach { tvProgram ->
                        previewChannelHelper.deletePreviewProgram(tvProgram.programId)
                    }
                    // Empty old tvPrograms list
                    dataStore.setTvProgramList(arrayListOf())
                } else {
                    // Save the new list of tvProgram
                    dataStore.setTvProgramList(ArrayList(this))
                }
            }
        }
        // Working copy of the tracked programs; it is changed per feed and saved once at the end.
        val watchNextList = dataStore.getTvProgramList().toMutableList()

        // Continue watching feeds are skipped here, since that row was updated before this method
        // was called.
        feeds.forEachIndexed { index, feed ->
            if (feed.type == Feed.FeedType.CONTINUE_WATCHING) return@forEachIndexed

            // Upsert (update/ insert) channels
            val isFirstChannel = index == 0 && channelsToUpdate.isEmpty()
            val isMyList = feed.type == Feed.FeedType.MY_LIST
            val existingChannel = recommendationsChannelHelper.getChannelIds().firstOrNull { it.internalChannelId == feed.id }
            val channelId = if (existingChannel != null) {
                // An existing channel is rewritten only when its title changed or the app version
                // changed.
                if (existingChannel.title != feed.title || isVersionChanged) {
                    previewChannelHelper.updatePreviewChannel(existingChannel.channelId,
                            recommendationsChannelHelper.buildChannel(feed.id, feed.title, isMyList))
                }
                existingChannel.channelId
            } else {
                val previewChannel = recommendationsChannelHelper.buildChannel(feed.id, feed.title, isMyList)
                // A failed publish is logged and gives -1, which skips all program work for this
                // feed.
                val newChannelId = try {
                    previewChannelHelper.publishChannel(previewChannel)
                } catch (e: Exception) {
                    Timber.tag("RecommendationsService")
                    Timber.e(e)
                    -1L
                }
                if (isFirstChannel) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        TvContract.requestChannelBrowsable(applicationContext, newChannelId)
                    }
                }
                newChannelId
            }

            // If error => no channel to update will return -1
            if (channelId != -1L) {
                // Removed channelTvPrograms from the list
                val channelTvProgramsWrong = watchNextList.filter { it.channelId == channelId }
                val programsFeedIds = feed.cards.map { it.contentId }
                channelTvProgramsWrong.forEach { tvProgram ->
                    if (!programsFeedIds.contains(tvProgram.internalProgramId)) {
                        previewChannelHelper.deletePreviewProgram(tvProgram.programId)
                        if (!tvProgram.deleted) watchNextList.remove(tvProgram)
                    }
                }

                // Add new programs to the channels
                feed.cards.reversed().forEachIndexed { i, card ->
                    val imageUrl = card.image?.src?.let { src ->
                        ImageLoader.buildImageUrl(applicationContext.resources.getDimensionPixelSize(R.dimen.recommendation_image_size_height),
                                applicationContext.resources.getDimensionPixelSize(R.dimen.recommendation_image_size_width),
                                src,
                                "list").build()
                    }
                    // Cards without an image are skipped entirely, so they are neither published
                    // nor updated.
                    imageUrl?.let {
                        // Cards without an asset id are typed as TV series, all others as movies.
                        val type = if (!card.hasAssetId) TvContractCompat.PreviewProgramColumns.TYPE_TV_SERIES else TvContractCompat.PreviewProgramColumns.TYPE_MOVIE
                        val channelTvProgram = PreviewProgram.Builder().apply {
                            setChannelId(channelId)
                            setType(type)
                            setTitle(card.title)
                            setDescription(card.description)
                            setPosterArtUri(it)
                            setWeight(i)
                            setIntentUri(buildItemUri(card))
                            setInternalProviderId(card.contentId)
                        }.build()
                        // Update a program
                        channelTvProgramsWrong
                                .find { tvProgram -> tvProgram.internalProgramId == card.contentId }
                                ?.apply {
                                    if (!deleted) {
                                        val programUri = ContentUris.withAppendedId(TvContractCompat.PreviewPrograms.CONTENT_URI, programId)
                                        // The current row is read first, and the update below is
                                        // sent only when some value differs, which avoids needless
                                        // provider writes.
                                        val currentProgram = previewChannelHelperFixed.context.contentResolver
                                                .query(programUri, null, null, null, null)
                                                ?.use { cursor ->
                                                    if (cursor.moveToFirst()) PreviewProgram.fromCursor(cursor) else null
                                                }
                                        // Only write to the provider when a value differs
                                        if (currentProgram != null && currentProgram.hasAnyUpdatedValues(channelTvProgram)) {
                                            previewChannelHelperFixed.context.contentResolver.update(
                                                    ContentUris.withAppendedId(TvContractCompat.PreviewPrograms.CONTENT_URI, programId),
                                                    channelTvProgram.toContentValues(), null, null)
                                        }
                                    }
                                }
                                ?: run {
                                    // A failed publish is logged and the card is not tracked, so
                                    // the next run tries to publish it again.
                                    val programId = try {
                                        previewChannelHelper.publishPreviewProgram(channelTvProgram)
                                    } catch (e: Exception) {
                                        Timber.tag("RecommendationsService")
                                        Timber.e(e)
                                        -1L
                                    }
                                    if (programId != -1L) {
                                        watchNextList.add(TvProgramSumo(card.contentId, programId, channelId))
                                    }
                                }
                    }
                }
            }
        }
        // Persists the tracked programs for the next run's consistency check and updates.
        dataStore.setTvProgramList(ArrayList(watchNextList))
    }

    suspend fun updateRecommendationsForNougat(userParams: UserParams) {
        // Only DEFAULT feeds are used, and only the first of them becomes notifications.
        val feeds = aiService.getCategoryFeedsById(
                categoryId = "922473",
                userParams = userParams).feeds
                .filter { it.type == FeedTypeApi.DEFAULT }
                .map { cardHelper.mapFeedApiToFeed(it) }
        // With no feed the method returns before cancelling, so earlier notifications stay posted.
        val firstFeed = feeds.firstOrNull() ?: return
        val sampleFeed = firstFeed.cards
        val notificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Remove all previous notifications
        notificationManager.cancelAll()
        val cardWidth = applicationContext.resources.getDimensionPixelSize(R.dimen.item_card_image_width)
        val cardHeight = applicationContext.resources.getDimensionPixelSize(R.dimen.item_card_image_height)
        for ((i, sampleCard) in sampleFeed.withIndex()) {
            try {
                val image = sampleCard.image?.let { ranImage ->
                    // Build url for notification
                    val imageUrl = SumoImageUrl(ranImage.src, "list")
                    // Load image
                    val imageLoad = ImageLoader.buildImageUrl(cardWidth, cardHeight, imageUrl.url, imageUrl.location).build()
                    // Bitmap image
                    imageLoader.loadBitmap(cardWidth, cardHeight, imageLoad)
                }
                // Priority descends with the card's position: for three cards the values are 3, 2
                // and 1.
                val notificationBuilder = NotificationCompat.Builder(applicationContext)
                        .setLargeIcon(image)
                        .setSmallIcon(R.drawable.icon_status)
                        .setContentTitle(sampleCard.title)
                        .setContentText(sampleCard.description)
                        .setPriority(sampleFeed.size - i)
                        .setLocalOnly(true)
                        .setOngoing(true)
                        .setColor(ContextCompat.getColor(applicationContext, R.color.tv_recommendation_card_background))
                        .setCategory(Notification.CATEGORY_RECOMMENDATION)

                // New activity
                val mainActivityIntent = Intent(applicationContext, TvMainActivity::class.java)
                // The card's deep link is set as the intent data, so the main activity opens the
                // same target as a launcher program.
                mainActivityIntent.data = buildItemUri(sampleCard)

                //Add notification
                notificationBuilder.setContentIntent(PendingIntent.getActivity(
                        applicationContext,
                        1,
                        mainActivityIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
                // The card's index is the notification id, so each card gets its own notification
                // within this run.
                notificationManager.notify(i, notificationBuilder.build())
            } catch (e: Exception) {
                // A failing card, for example one whose image did not load, is logged and skipped
                // without stopping the others.
                Timber.e(e)
            }
        }
    }
}
