/*
 * Shows a smart-notification overlay as a dialog, filled from the navigation arguments: a title, a
 * message, two buttons, a header image and an optional icon. Injection happens in onAttach. In
 * onCreate the router receives the same navigation, which it later needs to send feedback. Any
 * view with empty text is hidden. When the dialog is dismissed, it sends suspend-level feedback
 * for the notification, except after the call-to-action click or after close() has been called.
 */
package app.ui.fragments

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.c1_2
import di.profile.FeedbackRouter
import app.fragment.ViewModelFragment
import app.glide2.SumoImageUrl
import app.presentation.UiHelpers
import args.FragmentArgs
import com.google.android.exoplayer2.ui.u_2
import core.CoreApplication
import core.CoreComponent
import fragment.navigation.Dismissable
import javax.inject.Inject
import navigation3.NavigationNotification
import no.amedia.direktesport.R
import no.tv2.android.ui.customview.RatioImageView
import no.tv2.android.ui.customview.Tv2Button
import no.tv2.android.lib.commonui.Tv2TextView
import no.tv2.sumo.data.notifications.dto.SmartNotificationFeedbackLevelApi

class NotificationOverlayDialog : ViewModelFragment<FeedbackRouter>(), Dismissable {
    /**
     * Read lazily from the fragment arguments on first use; the cast throws if the arguments hold
     * another type.
     */
    val navigation: NavigationNotification by lazy {
        FragmentArgs.read(this) as NavigationNotification
    }
    @Inject lateinit var uiHelpers: UiHelpers
    /**
     * Set by the call-to-action click; it stops onDismiss from sending suspend feedback.
     */
    private var awaitingResult = false
    /**
     * Set by close(); it also stops onDismiss from sending feedback.
     */
    private var closed = false

    override val viewModelClass: Class<FeedbackRouter>
        get() = FeedbackRouter::class.java

    /**
     * Marks the dialog as closed but doesn't dismiss it. A later dismissal then sends no feedback.
     */
    fun close() {
        closed = true
    }

    override fun onAttach(context: Context) {
        // Assumes the application is a CoreApplication; the cast throws otherwise.
        val applicationComponent: CoreComponent = (this.requireActivity().application as CoreApplication).coreComponent
        // Injection comes before super.onAttach, so the injected fields exist before the base
        // class's onAttach runs.
        FragmentInjector(c1_2(), applicationComponent, this).injectFragment(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDialogTheme(R.style.AppDialogTheme_NoTitle)
        // Gives the navigation to the router, where onDismiss later reads the notification and
        // trace IDs.
        viewModel.navigation = this.navigation
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_notification_overlay_dialog, container, false)
        // Each required view is looked up and cast. If one is missing, the call throws with the
        // resource name of its ID.
        val cancel = view.findViewById<View>(R.id.btn_cancel)
                as Tv2Button?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btn_cancel))
        val cta = view.findViewById<View>(R.id.btn_cta)
                as Tv2Button?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btn_cta))
        val img = view.findViewById<View>(R.id.image_header_poster)
                as RatioImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.image_header_poster))
        val icon = view.findViewById<View>(R.id.overlay_icon)
                as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.overlay_icon))
        val message = view.findViewById<View>(R.id.text_message)
                as Tv2TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.text_message))
        val title = view.findViewById<View>(R.id.text_title)
                as Tv2TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.text_title))

        val navigation = this.navigation
        cta.setText(navigation.actionText)
        cancel.setText(navigation.suspendText)
        message.setText(navigation.message)
        title.setText(navigation.heading)
        // Visibility is set after setText, so empty strings from the navigation collapse their
        // views; for example, an empty heading hides the title.
        title.visibility = if (title.text.isEmpty()) View.GONE else View.VISIBLE
        message.visibility = if (message.text.isEmpty()) View.GONE else View.VISIBLE
        cta.visibility = if (cta.text.isEmpty()) View.GONE else View.VISIBLE
        cancel.visibility = if (cancel.text.isEmpty()) View.GONE else View.VISIBLE

        // The header image is always loaded; the icon is loaded only when its URL is not empty,
        // and hidden otherwise.
        val image = SumoImageUrl(navigation.imageUrl, "list")
        uiHelpers.imageConfig().loadSumoImageUrl(img, image)
        if (navigation.iconUrl.length > 0) {
            uiHelpers.imageConfig().loadSvgImage(icon, navigation.iconUrl)
        } else {
            icon.visibility = View.GONE
        }
        cta.setOnClickListener {
            // Set before dismiss(), so onDismiss sends no suspend feedback for the action.
            awaitingResult = true
            viewModel.showFeedback()
            dismiss()
        }
        cancel.setOnClickListener(u_2(this, 5))
        return view
    }

    /**
     * Sends FEEDBACK_LEVEL_SUSPEND with the router's notification and trace IDs on any dismissal
     * that didn't come from the call-to-action button and didn't follow close().
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!this.closed && !this.awaitingResult) {
            val router = this.viewModel
            val controller = router.smartNotificationsController
            val feedbackLevel = SmartNotificationFeedbackLevelApi.FEEDBACK_LEVEL_SUSPEND
            val currentNavigation = router.navigation
            controller.contentNotificationFeedback(currentNavigation.notificationId, feedbackLevel, currentNavigation.traceId)
        }
    }

    companion object
}
