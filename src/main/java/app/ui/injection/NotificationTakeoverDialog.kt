/*
 * Shows a notification takeover dialog built from a NavigationNotification argument, and reports
 * suspend feedback when the dialog is dismissed without action. Members are injected in onAttach,
 * and the navigation argument is handed to the FeedbackRouter view model in onCreate. onCreateView
 * binds the views, fills in texts and images, and hides each element whose source string is empty.
 * Guideline positions follow the orientation and are reapplied on every configuration change,
 * while the actionClicked and navigatedAway flags decide in onDismiss whether feedback is sent.
 */
package app.ui.injection

import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.isVisible
import androidx.fragment.app.c1_2
import app.fragment.ViewModelFragment
import app.glide2.SumoImageUrl
import app.navigation.getNavigationArgument
import app.presentation.UiHelpers
import app.ui.binding.BindingUtils
import app.ui.extensions.getPixelSize
import app.ui.rating.RatingClickListener
import di.profile.FeedbackRouter
import fragment.navigation.Dismissable
import navigation3.NavigationNotification
import no.amedia.direktesport.R
import core.CoreApplication
import no.tv2.android.ui.customview.Tv2Button
import no.tv2.android.lib.commonui.Tv2TextView
import no.tv2.sumo.data.notifications.dto.SmartNotificationFeedbackLevelApi
import ui.layouts.FragmentNotificationTakeoverDialogBinding

class NotificationTakeoverDialog :
    ViewModelFragment<FeedbackRouter>(),
    Dismissable {

    /**
     * Assigned only in onCreateView. updateLayoutForOrientation reads it, so a configuration
     * change before the view exists throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentNotificationTakeoverDialogBinding

    /**
     * Resolved on first access, which here is onCreate. The cast throws if the argument is absent
     * or is not a NavigationNotification.
     */
    private val navigationLazy = lazy { getNavigationArgument(this) as NavigationNotification }
    val navigation by navigationLazy

    /**
     * Read in onCreateView to load both images, so it must be set before the view is created.
     */
    lateinit var uiHelpers: UiHelpers

    /**
     * Set to true by the CTA button and by ClickListener type 0. Either this flag or navigatedAway
     * being true stops onDismiss from sending suspend feedback.
     */
    var actionClicked = false
    var navigatedAway = false

    override val viewModelClass = FeedbackRouter::class.java

    fun onNavigatedAway() {
        navigatedAway = true
    }

    override fun onAttach(context: Context) {
        val coreApp = requireActivity().application as CoreApplication
        // Injection runs before super.onAttach, so members are in place before any base-class
        // attach code runs.
        ComponentInjector(c1_2(), coreApp.appComponent, this).injectMembers(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDialogTheme(R.style.BaseSumoTheme)
        // onDismiss takes notificationId and traceId from viewModel.navigation, so this assignment
        // must happen before the dialog can be dismissed.
        viewModel.navigation = navigation
    }

    /**
     * Places the two guidelines by orientation. With no poster, the vertical guideline sits at 1
     * and the horizontal one at 0. In landscape the vertical guideline moves to 0.5 and the poster
     * fills the right half down to the bottom. In portrait the horizontal guideline moves to 0.5
     * and the poster fills the top half from the start edge. Any other orientation value leaves
     * the layout unchanged.
     */
    fun updateLayoutForOrientation(config: Configuration) {
        // The poster is GONE when imageUrl is empty, so this check relies on onCreateView hiding
        // it before making its own call.
        if (!binding.imageHeaderPoster.isVisible) {
            binding.guidelineCenterVertical.setGuidelinePercent(1f)
            binding.guidelineCenterHorizontal.setGuidelinePercent(0f)
        } else if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.guidelineCenterVertical.setGuidelinePercent(0.5F)
            binding.guidelineCenterHorizontal.setGuidelinePercent(0F)
            val constraintLayout: ConstraintLayout = binding.root
            val constraintSet = ConstraintSet()
            // Cloning copies all current constraints, so connect replaces only the two named sides
            // before applyTo writes the set back.
            constraintSet.clone(constraintLayout)
            constraintSet.connect(R.id.image_header_poster, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)
            constraintSet.connect(R.id.image_header_poster, ConstraintSet.START, R.id.guideline_center_vertical, ConstraintSet.END, 0)
            constraintSet.applyTo(constraintLayout)
        } else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.guidelineCenterVertical.setGuidelinePercent(1F)
            binding.guidelineCenterHorizontal.setGuidelinePercent(0.5F)
            val constraintLayout: ConstraintLayout = binding.root
            val constraintSet = ConstraintSet()
            constraintSet.clone(constraintLayout)
            constraintSet.connect(R.id.image_header_poster, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
            constraintSet.connect(R.id.image_header_poster, ConstraintSet.BOTTOM, R.id.guideline_center_horizontal, ConstraintSet.TOP, 0)
            constraintSet.applyTo(constraintLayout)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateLayoutForOrientation(newConfig)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_notification_takeover_dialog, container, false)
        // Each lookup that finds nothing calls missingView, which throws with the resource name of
        // the missing ID.
        val btnCancel = BindingUtils.findChildViewById(R.id.btn_cancel, view) as Tv2Button?
            ?: missingView(view, R.id.btn_cancel)
        val btnCta = BindingUtils.findChildViewById(R.id.btn_cta, view) as Tv2Button?
            ?: missingView(view, R.id.btn_cta)
        val guidelineCenterHorizontal = BindingUtils.findChildViewById(R.id.guideline_center_horizontal, view) as Guideline?
            ?: missingView(view, R.id.guideline_center_horizontal)
        val guidelineCenterVertical = BindingUtils.findChildViewById(R.id.guideline_center_vertical, view) as Guideline?
            ?: missingView(view, R.id.guideline_center_vertical)
        val imageHeaderPoster = BindingUtils.findChildViewById(R.id.image_header_poster, view) as ImageView?
            ?: missingView(view, R.id.image_header_poster)
        val overlayIcon = BindingUtils.findChildViewById(R.id.overlay_icon, view) as AppCompatImageView?
            ?: missingView(view, R.id.overlay_icon)
        val textMessage = BindingUtils.findChildViewById(R.id.text_message, view) as Tv2TextView?
            ?: missingView(view, R.id.text_message)
        val textTitle = BindingUtils.findChildViewById(R.id.text_title, view) as Tv2TextView?
            ?: missingView(view, R.id.text_title)
        // The cast requires the layout root to be a ConstraintLayout, which
        // updateLayoutForOrientation also relies on.
        binding = FragmentNotificationTakeoverDialogBinding(
            view as ConstraintLayout,
            btnCancel,
            btnCta,
            guidelineCenterHorizontal,
            guidelineCenterVertical,
            imageHeaderPoster,
            overlayIcon,
            textMessage,
            textTitle,
        )

        binding.btnCta.text = navigation.actionText
        binding.btnCancel.text = navigation.suspendText
        binding.textMessage.text = navigation.message
        binding.textTitle.text = navigation.heading

        // An empty string hides its view, so a notification without a heading, message or button
        // text shows no blank element.
        binding.textTitle.isVisible = binding.textTitle.text.isNotEmpty()
        binding.textMessage.isVisible = binding.textMessage.text.isNotEmpty()
        binding.btnCta.isVisible = binding.btnCta.text.isNotEmpty()
        binding.btnCancel.isVisible = binding.btnCancel.text.isNotEmpty()

        // An empty imageUrl hides the poster, which sends updateLayoutForOrientation into its
        // first branch.
        if (navigation.imageUrl.isNotEmpty()) {
            with(uiHelpers) {
                imageConfig().loadSumoImageUrl(
                    view = this@NotificationTakeoverDialog.binding.imageHeaderPoster,
                    sumoImageUrl = SumoImageUrl(url = navigation.imageUrl, location = "list"),
                    cornerRadius = requireContext().getPixelSize(R.dimen.card_rounded_corner),
                )
            }
        } else {
            binding.imageHeaderPoster.visibility = View.GONE
        }

        if (navigation.iconUrl.isNotEmpty()) {
            uiHelpers.imageConfig().loadSvgImage(
                view = binding.overlayIcon,
                url = navigation.iconUrl,
            )
        } else {
            binding.overlayIcon.visibility = View.GONE
        }

        // The flag is set before dismiss, so onDismiss does not also report suspend feedback after
        // the call to action.
        binding.btnCta.setOnClickListener {
            actionClicked = true
            viewModel.showFeedback()
            dismiss()
        }
        binding.btnCancel.setOnClickListener(RatingClickListener(this, 5))

        // When context is null the initial layout is skipped, and the guidelines are only placed
        // on a later configuration change.
        val config = context?.resources?.configuration
        config?.let { updateLayoutForOrientation(it) }
        return binding.root
    }

    /**
     * Returning Nothing lets each ?: in onCreateView produce a non-null view type.
     */
    private fun missingView(view: View, id: Int): Nothing {
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Dismissed without taking an action or navigating away: report a suspend feedback
        if (!navigatedAway && !actionClicked) {
            // Only an uninterrupted dismissal, such as the cancel button or a back press, reaches
            // this point. The report uses the navigation held by the view model, along with the
            // suspend level.
            val feedbackRouter = viewModel
            val feedbackLevel = SmartNotificationFeedbackLevelApi.FEEDBACK_LEVEL_SUSPEND
            val repository = feedbackRouter.smartNotificationsController
            val notification = feedbackRouter.navigation
            repository.contentNotificationFeedback(notification.notificationId, feedbackLevel, notification.traceId)
        }
    }

    companion object
}
