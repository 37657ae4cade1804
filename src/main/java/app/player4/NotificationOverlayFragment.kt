/*
 * Shows a notification as a small dialog and sends feedback through the injected FeedbackRouter
 * view model. The dialog fills a heading, a message, two buttons, a poster and an optional icon
 * from a NavigationNotification. onAttach injects members before the base attach runs, and
 * onCreate hands the notification to the view model. onCreateView then builds the views and wires
 * the buttons. Every feedback call reads notificationId and traceId from viewModel.navigation, so
 * onCreate must run first. The stopped and dismissedByUser flags decide in onDismiss whether a
 * close still needs a suspend sent.
 */
package app.player4

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.c1_2
import app.fragment.ViewModelFragment
import app.presentation.UiHelpers
import app.glide2.SumoImageUrl
import di.profile.FeedbackRouter
import player.settings.c_2
import fragment.navigation.Dismissable
import javax.inject.Inject
import navigation3.NavigationNotification
import no.amedia.direktesport.R
import core.CoreApplication
import no.tv2.android.ui.customview.RatioImageView
import no.tv2.android.lib.commonui.Tv2TextView
import no.tv2.android.ui.tv.customview.TvButton
import no.tv2.sumo.data.notifications.dto.SmartNotificationFeedbackLevelApi
import sd.b_2

class NotificationOverlayFragment : ViewModelFragment<FeedbackRouter>(), Dismissable {

    /**
     * Evaluated once, on first use in onCreate, and reused afterwards; if the looked-up value is
     * not a NavigationNotification, the cast throws ClassCastException there.
     */
    private val navigationNotificationLazy = lazy { b_2.t(this) as NavigationNotification }
    private val navigationNotification get() = navigationNotificationLazy.value

    @Inject
    lateinit var uiHelpers: UiHelpers

    /**
     * Set only by the cancel button, whose handler has already sent the suspend.
     */
    private var dismissedByUser = false
    /**
     * Set by every dismiss() call, which covers both buttons and any Dismissable request;
     * onDismiss sends nothing while it is true.
     */
    private var stopped = false

    override val viewModelClass = FeedbackRouter::class.java

    /**
     * The flag is set before super.dismiss() so that onDismiss, reached during that dismissal,
     * already sees it.
     */
    override fun dismiss() {
        stopped = true
        super.dismiss()
    }

    override fun onAttach(context: Context) {
        val app = requireActivity().application as CoreApplication
        val appComponent = app.appDependencies
        val playerComponent = PlayerComponent(c1_2(), appComponent, this)
        // Members are injected before super.onAttach, so uiHelpers is ready for the later
        // lifecycle steps that use it.
        playerComponent.injectMembers(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(androidx.fragment.app.DialogFragment.STYLE_NORMAL, R.style.TvThemeDialog_Small)
        // This must happen before any click or dismissal, since those handlers read notificationId
        // and traceId from viewModel.navigation.
        viewModel.navigation = navigationNotification
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.tv_fragment_notification_overlay, container, false)
        // Fails the same way generated view bindings do when a required child view is absent
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        val btnCancel = c_2.m(R.id.btn_cancel, root) as TvButton? ?: missingView(R.id.btn_cancel)
        val btnCta = c_2.m(R.id.btn_cta, root) as TvButton? ?: missingView(R.id.btn_cta)
        val imageHeaderPoster = c_2.m(R.id.image_header_poster, root) as RatioImageView?
            ?: missingView(R.id.image_header_poster)
        val overlayIcon = c_2.m(R.id.overlay_icon, root) as AppCompatImageView? ?: missingView(R.id.overlay_icon)
        val textMessage = c_2.m(R.id.text_message, root) as Tv2TextView? ?: missingView(R.id.text_message)
        val textTitle = c_2.m(R.id.text_title, root) as Tv2TextView? ?: missingView(R.id.text_title)
        val layout = root as ConstraintLayout
        btnCta.text = navigationNotification.actionText
        btnCancel.text = navigationNotification.suspendText
        textMessage.text = navigationNotification.message
        textTitle.text = navigationNotification.heading
        // Each text view and button is shown only when its assigned text is not empty, so a
        // notification without actionText shows no call-to-action button.
        textTitle.isVisible = textTitle.text.isNotEmpty()
        textMessage.isVisible = textMessage.text.isNotEmpty()
        btnCta.isVisible = btnCta.text.isNotEmpty()
        btnCancel.isVisible = btnCancel.text.isNotEmpty()
        // The poster is requested for every notification, with no emptiness check, unlike the icon
        // below.
        uiHelpers.imageConfig().loadSumoImageUrl(
            imageHeaderPoster,
            SumoImageUrl(navigationNotification.imageUrl, "list")
        )
        if (navigationNotification.iconUrl.isNotEmpty()) {
            uiHelpers.imageConfig().loadSvgImage(overlayIcon, navigationNotification.iconUrl)
        } else {
            overlayIcon.isVisible = false
        }
        btnCta.setOnClickListener {
            // The action's feedback is sent, then the overlay closes without a suspend.
            viewModel.showFeedback()
            // dismiss() sets stopped, so onDismiss adds no suspend after the action.
            dismiss()
        }
        btnCancel.setOnClickListener {
            // A user cancel is sent as a suspend here, so onDismiss does not send it again.
            dismissedByUser = true
            with(viewModel) {
                smartNotificationsController.contentNotificationFeedback(
                    navigation.notificationId,
                    SmartNotificationFeedbackLevelApi.FEEDBACK_LEVEL_SUSPEND,
                    navigation.traceId
                )
            }
            dismiss()
        }
        return layout
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Suspend feedback goes for the other dismissals (the back key) that came neither from the
        // buttons nor from a Dismissable request.
        if (stopped.not() && dismissedByUser.not()) {
            with(viewModel) {
                // This is the same call the cancel button makes, so a back-key close and a cancel
                // report the same feedback level.
                smartNotificationsController.contentNotificationFeedback(
                    navigation.notificationId,
                    SmartNotificationFeedbackLevelApi.FEEDBACK_LEVEL_SUSPEND,
                    navigation.traceId
                )
            }
        }
    }
}
