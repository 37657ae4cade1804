/*
 * Shows a fullscreen dialog for a NavigationNotification read from the navigation arguments,
 * filling the title, message, two buttons, header image and icon from it. Injection runs in
 * onAttach before super. onCreate then hands the notification to the FeedbackRouter view model,
 * and onCreateView binds the views. When the dialog closes, suspend feedback goes to the view
 * model's smart notifications controller unless dismiss() was called or feedbackSent is true.
 */
package app.notification2

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.c1_2
import androidx.viewbinding.ViewBindings
import app.extensions.getNavigationArguments as safeArgs
import app.fragment.ViewModelFragment
import app.glide2.SumoImageLoader as ImageConfig
import app.glide2.SumoImageUrl
import app.presentation.UiHelpers
import app.rating.RatingClickListener
import app.ui.extensions.getPixelSize
import di.profile.FeedbackRouter
import fragment.navigation.Dismissable
import navigation3.NavigationNotification
import no.amedia.direktesport.R
import core.CoreApplication
import no.tv2.android.lib.commonui.Tv2TextView
import no.tv2.android.ui.tv.customview.TvButton
import no.tv2.sumo.data.notifications.dto.SmartNotificationFeedbackLevelApi

class NotificationTakeoverFragment
    : ViewModelFragment<FeedbackRouter>(), Dismissable {

    // Set by injection in onAttach and read in onCreateView for image loading; as lateinit it
    // throws if it is read before injection.
    lateinit var uiHelpers: UiHelpers

    // Read from the navigation arguments only on first access, which is in onCreate, so the
    // arguments must be set by then.
    val navigationNotification: NavigationNotification by lazy {
        safeArgs<NavigationNotification>()
    }

    override val viewModelClass: Class<FeedbackRouter>
        get() = FeedbackRouter::class.java

    // Set only by dismiss(); while true, onDismiss sends no suspend feedback.
    var dismissedByUser: Boolean = false
    // While true, onDismiss sends no suspend feedback.
    var feedbackSent: Boolean = false

    // Only records that the user closed the takeover; it does not close the dialog itself.
    override fun dismiss() {
        dismissedByUser = true
    }

    override fun onAttach(context: Context) {
        val component = (requireActivity().application as CoreApplication).appComponent
        // Injects before super.onAttach, so the fields are already set when the base class's
        // attach handling runs.
        TakeoverInjector(c1_2(), component, this).inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val theme: Int = R.style.TvThemeDialogFullscreen
        // The dialog theme is applied in onCreate, before any view is created.
        setDialogTheme(theme)
        val viewModel: FeedbackRouter = this.viewModel
        val navigationNotification: NavigationNotification = navigationNotification
        // onDismiss later reads notificationId and traceId back from viewModel.navigation, so this
        // must run before the dialog can close.
        viewModel.navigation = navigationNotification
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(R.layout.tv_fragment_notification_takeover, container, false)
        // i holds the ID of the view currently being looked up, so the exception at the end names
        // the first view that is missing. For example, if btn_cta is absent, i is R.id.btn_cta
        // when the chain falls through.
        var i: Int = R.id.btn_cancel
        val btnCancel: TvButton? = ViewBindings.findChildViewById<View>(view, R.id.btn_cancel) as TvButton?
        if (btnCancel != null) {
            i = R.id.btn_cta
            val btnCta: TvButton? = ViewBindings.findChildViewById<View>(view, R.id.btn_cta) as TvButton?
            if (btnCta != null) {
                i = R.id.guideline_center
                val guidelineCenter: Guideline? = ViewBindings.findChildViewById<View>(view, R.id.guideline_center) as Guideline?
                if (guidelineCenter != null) {
                    i = R.id.image_header_poster
                    val imageHeaderPoster: ImageView? = ViewBindings.findChildViewById<View>(view, R.id.image_header_poster) as ImageView?
                    if (imageHeaderPoster != null) {
                        i = R.id.overlay_icon
                        val overlayIcon: AppCompatImageView? = ViewBindings.findChildViewById<View>(view, R.id.overlay_icon) as AppCompatImageView?
                        if (overlayIcon != null) {
                            i = R.id.text_message
                            val textMessage: Tv2TextView? = ViewBindings.findChildViewById<View>(view, R.id.text_message) as Tv2TextView?
                            if (textMessage != null) {
                                i = R.id.text_title
                                val textTitle: Tv2TextView? = ViewBindings.findChildViewById<View>(view, R.id.text_title) as Tv2TextView?
                                if (textTitle != null) {
                                    // The cast throws if the layout's root view is not a
                                    // ConstraintLayout.
                                    val rootView: ConstraintLayout = view as ConstraintLayout
                                    val navigationNotification: NavigationNotification = this.navigationNotification
                                    btnCta.setText(navigationNotification.actionText)
                                    btnCancel.setText(navigationNotification.suspendText)
                                    textMessage.setText(navigationNotification.message)
                                    textTitle.setText(navigationNotification.heading)
                                    // Views whose text is empty are set to GONE; the others
                                    // are set to VISIBLE.
                                    val z: Boolean = textTitle.getText().length == 0
                                    textTitle.setVisibility(if (z) View.GONE else View.VISIBLE)
                                    val z2: Boolean = textMessage.getText().length == 0
                                    textMessage.setVisibility(if (z2) View.GONE else View.VISIBLE)
                                    val z3: Boolean = btnCta.getText().length == 0
                                    btnCta.setVisibility(if (z3) View.GONE else View.VISIBLE)
                                    val z4: Boolean = btnCancel.getText().length == 0
                                    btnCancel.setVisibility(if (z4) View.GONE else View.VISIBLE)
                                    // With an empty image URL, no image is requested and the
                                    // center guideline moves to percent 1.0, the end of its
                                    // parent.
                                    if (navigationNotification.imageUrl.length == 0) {
                                        guidelineCenter.setGuidelinePercent(1.0f)
                                    } else {
                                        val sumoImageUrl: SumoImageUrl = SumoImageUrl(navigationNotification.imageUrl, "list")
                                        val imageConfig: ImageConfig = uiHelpers.imageConfig()
                                        // The header image corners are rounded by the
                                        // item_card_rounded_corner_selected dimension, converted
                                        // to pixels.
                                        val dimensPixelSize: Int = requireContext().getPixelSize(R.dimen.item_card_rounded_corner_selected)
                                        imageConfig.loadSumoImageUrl(imageHeaderPoster, sumoImageUrl, cornerRadius = dimensPixelSize)
                                    }
                                    // The icon is loaded as an SVG only when iconUrl is non-empty;
                                    // otherwise the icon view is hidden.
                                    if (navigationNotification.iconUrl.length > 0) {
                                        uiHelpers.imageConfig().loadSvgImage(overlayIcon, navigationNotification.iconUrl)
                                    } else {
                                        overlayIcon.setVisibility(View.GONE)
                                    }
                                    btnCta.setOnClickListener(RatingClickListener(this, 6))
                                    btnCancel.setOnClickListener { J1(false, false, false) }
                                    return rootView
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null; getResourceName turns i into a
        // readable resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(i))
    }

    // Closing the takeover without a choice reports suspend feedback.
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // If either dismissedByUser or feedbackSent is true, closing the dialog reports nothing.
        if (!dismissedByUser && !feedbackSent) {
            val viewModel: FeedbackRouter = this.viewModel
            val obj: SmartNotificationFeedbackLevelApi = SmartNotificationFeedbackLevelApi.FEEDBACK_LEVEL_SUSPEND
            val smartNotificationsController = viewModel.smartNotificationsController
            val navigation: NavigationNotification = viewModel.navigation
            // Takes the IDs from the notification stored on the view model in onCreate, not from
            // the fragment's own lazy property.
            smartNotificationsController.contentNotificationFeedback(navigation.notificationId, obj, navigation.traceId)
        }
    }

    companion object
}
