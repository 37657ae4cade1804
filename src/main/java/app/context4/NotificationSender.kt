/*
 * Posts recommendation notifications that open MainActivity, each grouped under one shared summary
 * notification. Both builders use the "default_channel_id" channel, which dismiss registers, so on
 * API 26 and later dismiss has to run before showNotification or the posts have no channel to
 * appear in. isActive reports false on TV devices.
 */
package app.context4

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import app.context2.DeviceInfo
import app.di.factories.NotificationPresenter
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import no.amedia.direktesport.R
import no.tv2.android.phone.ui.main.MainActivity

class NotificationSender(private val deviceInfo: DeviceInfo, private val context: Context): NotificationPresenter {

    /**
     * Posts the main notification under notificationId and then re-posts the group summary under
     * id 0. The body and the "see more" action open intentData, and an optional "my list" action
     * opens showListUri.
     */
    override fun showNotification(notificationId:Int, title: String?, subText: String?, iconBitmap:Bitmap?, intentData: Uri?, showListUri: Uri?, agillicId:String?) {
        val manager = NotificationManagerCompat.from(context)
        // The request code is always 0, so pending intents for different notifications stay
        // distinct only because createIntent puts the notification id into the action.
        val openNotificationIntent = createIntent(intentData, notificationId, agillicId)
        val openNotificationPendingIntent = PendingIntent.getActivity(context, 0, openNotificationIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_ONE_SHOT)

        val builder = NotificationCompat.Builder(context, "default_channel_id").apply {
            setSmallIcon(R.drawable.icon_status)
            setContentTitle(title)
            setContentText(subText)
            // big text style showing the full sub text
            setStyle(NotificationCompat.BigTextStyle().bigText(subText))
            // Same group key as the summary below, so the notifications are bundled under it.
            setGroup("tv2sumo")
            setAutoCancel(true)
            priority = Notification.PRIORITY_DEFAULT
            setCategory(Notification.CATEGORY_RECOMMENDATION)
            setVisibility(Notification.VISIBILITY_PUBLIC)
            setContentIntent(PendingIntent.getActivity(context, 0, openNotificationIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_ONE_SHOT))
            addAction(0, context.getString(R.string.see_more), openNotificationPendingIntent)
        }

        // This intent has the same action as the first one and differs from it only in its data
        // URI.
        showListUri?.let {
            val showListNotificationIntent = createIntent(showListUri, notificationId, agillicId)
            val showListNotificationPendingIntent = PendingIntent.getActivity(context, 0, showListNotificationIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_ONE_SHOT)

            builder.addAction(
                0,
                context.getString(R.string.notification_action_my_list),
                showListNotificationPendingIntent
            )
        }

        // setStyle replaces the BigTextStyle set above, so a notification with a bitmap shows the
        // picture instead of the full text when expanded.
        iconBitmap?.let {
            builder.setLargeIcon(it)
            // big picture style with the bitmap, hiding the large icon when expanded
            builder.setStyle(
                NotificationCompat.BigPictureStyle()
                    .bigPicture(it)
                    .bigLargeIcon(null as Bitmap?))
        }
        manager.notify(notificationId, builder.build())

        // One summary exists for the whole group, because each call re-posts it under the fixed id
        // 0 and replaces the previous one.
        val summary = NotificationCompat.Builder(context, "default_channel_id").apply {
            setSmallIcon(R.drawable.icon_status)
            setGroup("tv2sumo")
            setGroupSummary(true)
            setAutoCancel(true)
            priority = Notification.PRIORITY_DEFAULT
            setCategory(Notification.CATEGORY_MESSAGE)
            setVisibility(Notification.VISIBILITY_PUBLIC)
        }

        manager.notify(0, summary.build())
    }

    /**
     * Both callers pass the notification id as the second argument; id 7 gives action
     * "notification_7" and extra notification_id = 7.
     */
    private fun createIntent(intentData: Uri?, requiresLoginId:Int, agillicId:String?) =
        Intent(context, MainActivity::class.java)
        .apply {
            action = ACTION_NOTIFICATION + "_" + requiresLoginId
            intentData?.let { setData(it) }
            agillicId?.let { putExtra(ARG_AGILLIC_ID, agillicId) }
            putExtra(ARG_NOTIFICATION_ID, requiresLoginId)
            // NEW_TASK is needed to start an activity from outside one, and SINGLE_TOP hands the
            // intent to a MainActivity already on top instead of stacking a new one.
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                or Intent.FLAG_ACTIVITY_NEW_TASK
            )
        }

    override fun isActive(): Boolean {
        return !deviceInfo.isTv
    }

    /**
     * NotificationChannel exists only from API 26. Creating a channel whose id already exists does
     * not change its importance.
     */
    @SuppressLint("NewApi")
    override fun dismiss() {
        // Registers the default notification channel
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .createNotificationChannel(NotificationChannel("default_channel_id", context.getString(R.string.notification_channel_default), NotificationManager.IMPORTANCE_DEFAULT))
    }

    /**
     * The action prefix and the extra keys that createIntent writes into every intent.
     */
    companion object {
        private const val ACTION_NOTIFICATION = "notification"
        private const val ARG_AGILLIC_ID = "agillic_id"
        private const val ARG_NOTIFICATION_ID = "notification_id"
    }
}
