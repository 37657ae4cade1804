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
import androidx.core.graphics.drawable.IconCompat
import app.context2.DeviceInfo
import app.di.factories.NotificationPresenter
import f0.o_2
import f0.s_2
import f0.t_2
import f0.z_2
import no.amedia.direktesport.R
import no.tv2.android.phone.ui.main.MainActivity

class NotificationSender(private val deviceInfo: DeviceInfo, private val context: Context): NotificationPresenter {

    override fun showNotification(notificationId:Int, title: String?, subText: String?, iconBitmap:Bitmap?, intentData: Uri?, showListUri: Uri?, agillicId:String?) {
        val manager = z_2(context)
        val openNotificationIntent = createIntent(intentData, notificationId, agillicId)
        val openNotificationPendingIntent = PendingIntent.getActivity(context, 0, openNotificationIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_ONE_SHOT)

        val builder = t_2(context, "default_channel_id").apply {
            v.icon = R.drawable.icon_status
            e = t_2.c(title)
            f = t_2.c(subText)
            // big text style showing the full sub text
            f(s_2().apply { b = t_2.c(subText) })
            m = "tv2sumo"
            d(Notification.FLAG_AUTO_CANCEL, true)
            j = Notification.PRIORITY_DEFAULT
            p = Notification.CATEGORY_RECOMMENDATION
            s = Notification.VISIBILITY_PUBLIC
            g = PendingIntent.getActivity(context, 0, openNotificationIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_ONE_SHOT)
            a(0, context.getString(R.string.see_more), openNotificationPendingIntent)
        }

        showListUri?.let {
            // This intent has the same action as the open intent, so only a different data Uri
            // keeps its PendingIntent apart from the "see more" one.
            val showListNotificationIntent = createIntent(showListUri, notificationId, agillicId)
            val showListNotificationPendingIntent = PendingIntent.getActivity(context, 0, showListNotificationIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_ONE_SHOT)

            builder.a(
                0,
                context.getString(R.string.notification_action_my_list),
                showListNotificationPendingIntent
            )
        }

        iconBitmap?.let {
            builder.e(it)
            // big picture style with the bitmap, hiding the large icon when expanded
            builder.f(
                o_2().apply {
                    b = IconCompat(1).apply { this.b = it }
                    c = null
                    d = true
                })
        }
        manager.a(notificationId, builder.b())

        val summary = t_2(context, "default_channel_id").apply {
            v.icon = R.drawable.icon_status
            m = "tv2sumo"
            n = true
            d(Notification.FLAG_AUTO_CANCEL, true)
            j = Notification.PRIORITY_DEFAULT
            p = Notification.CATEGORY_MESSAGE
            s = Notification.VISIBILITY_PUBLIC
        }

        // The summary always takes id 0, so a notification shown with notificationId 0 is replaced
        // by it.
        manager.a(0, summary.b())
    }

    private fun createIntent(intentData: Uri?, requiresLoginId:Int, agillicId:String?) =
        Intent(context, MainActivity::class.java)
        .apply {
            // Every PendingIntent here uses request code 0, and extras are ignored when intents
            // are matched, so putting the notification id in the action keeps one notification's
            // PendingIntents from reusing another's.
            action = ACTION_NOTIFICATION + "_" + requiresLoginId
            intentData?.let { setData(it) }
            agillicId?.let { putExtra(ARG_AGILLIC_ID, agillicId) }
            putExtra(ARG_NOTIFICATION_ID, requiresLoginId)
            // SINGLE_TOP delivers to an existing MainActivity on top instead of stacking a new
            // one, and NEW_TASK is needed to start it from a non-activity context.
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                or Intent.FLAG_ACTIVITY_NEW_TASK
            )
        }

    override fun isActive(): Boolean {
        // Reports inactive on TV devices.
        return !deviceInfo.isTv
    }

    /**
     * The channel id must match the "default_channel_id" passed when the notifications are built.
     */
    @SuppressLint("NewApi")
    override fun dismiss() {
        // Registers the default notification channel
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .createNotificationChannel(NotificationChannel("default_channel_id", context.getString(R.string.notification_channel_default), NotificationManager.IMPORTANCE_DEFAULT))
    }

    companion object {
        private const val ACTION_NOTIFICATION = "notification"
        private const val ARG_AGILLIC_ID = "agillic_id"
        private const val ARG_NOTIFICATION_ID = "notification_id"
    }
}
