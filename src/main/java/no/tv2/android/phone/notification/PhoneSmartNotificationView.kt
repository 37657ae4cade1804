/*
 * Phone-side smart notification view that inflates NotificationBinding into itself and exposes
 * those views to BaseSmartNotificationView through the overridden properties. The base class's
 * hooks select a dark-button style, a light-button style or a content layout, and the content
 * layout also recolours the root and resizes the title. On tablets the content layout rebuilds the
 * constraints so that the text and buttons sit beside the image, while on phones it centres them.
 * applyOrientationConstraints sizes the image and the start margins by orientation, and
 * onConfigurationChanged reapplies it on tablets so that rotation updates the layout.
 */
package no.tv2.android.phone.notification

import android.content.Context
import android.content.res.Configuration
import android.content.res.Configuration.ORIENTATION_PORTRAIT
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import app.context2.DeviceInfo
import app.ui.binding2.NotificationBinding
import no.amedia.direktesport.R
import no.tv2.android.baseui.ui.customview.BaseButtonLoadingWrapper
import no.tv2.android.baseui.ui.notifications.BaseSmartNotificationView
import no.tv2.android.lib.commontoolkit.extensions.dpToPx

class PhoneSmartNotificationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseSmartNotificationView(context, attrs, defStyleAttr) {
    /**
     * The layout is inflated into this view on first access, so every overridden getter below
     * reads from this one binding instance.
     */
    private val binding by lazy { NotificationBinding.inflate(LayoutInflater.from(context), this) }

    /**
     * isTablet decides which constraint path the layout and configuration methods take.
     */
    private val deviceInfo by lazy { DeviceInfo(context) }

    override val smartNotificationBtnPrimary: Button get() = binding.primaryButton

    override val smartNotificationBtnPrimaryContainer: BaseButtonLoadingWrapper
        get() = binding.primaryLoadingButton

    override val smartNotificationBtnSecondary: Button get() = binding.secondaryButton

    override val smartNotificationBtnSecondaryContainer: BaseButtonLoadingWrapper
        get() = binding.secondaryLoadingButton

    override val smartNotificationConfirmation: TextView get() = binding.subtitle

    override val smartNotificationImage: ImageView get() = binding.image

    override val smartNotificationMessage: TextView get() = binding.message

    override val smartNotificationTitle: TextView get() = binding.title

    @Suppress("MagicNumber")
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only tablets with a visible image are re-constrained. Phones, or a hidden image, keep
        // their current layout on rotation.
        if (deviceInfo.isTablet && smartNotificationImage.isVisible) {
            val constraintSet = ConstraintSet().apply {
                // The qualified this is needed because inside apply the receiver is the
                // ConstraintSet. Cloning copies the children's current constraints, so only the
                // orientation-dependent width and margins change.
                clone(this@PhoneSmartNotificationView)
                applyOrientationConstraints(constraintSet = this@apply, configuration = newConfig)
            }
            constraintSet.applyTo(this)
        }
    }

    /**
     * The primary button and its loading wrapper get the same drawable so they match, while the
     * secondary wrapper's background is left unchanged.
     */
    override fun setSmartNotificationDarkButtons() {
        smartNotificationBtnSecondary.setTextColor(context.getColor(R.color.branding_text_alt))
        smartNotificationBtnSecondary.background =
            AppCompatResources.getDrawable(context, R.drawable.button_notification_secondary_selector_dark)
        smartNotificationBtnPrimary.setTextColor(context.getColor(R.color.branding_text))
        smartNotificationBtnPrimaryContainer.background =
            AppCompatResources.getDrawable(context, R.drawable.button_notification_primary_selector_dark)
        smartNotificationBtnPrimary.background =
            AppCompatResources.getDrawable(context, R.drawable.button_notification_primary_selector_dark)
    }

    override fun setSmartNotificationForContentLayout() {
        // Colour state lists let the text colour follow the button's state through the selector
        // resources, unlike the single colours used by the dark and light styles.
        smartNotificationBtnSecondary.setTextColor(context.getColorStateList(R.color.branding_text_button_selector))
        smartNotificationBtnSecondary.background =
            AppCompatResources.getDrawable(context, R.drawable.branding_bg_button_secondary_selector)
        smartNotificationBtnPrimary.setTextColor(context.getColorStateList(R.color.branding_text_alt))
        smartNotificationBtnPrimary.background =
            AppCompatResources.getDrawable(context, R.drawable.branding_bg_button_primary_selector)
        smartNotificationBtnPrimaryContainer.background =
            AppCompatResources.getDrawable(context, R.drawable.branding_bg_button_primary_selector)
        binding.root.setBackgroundColor(context.getColor(R.color.smart_notification_background_dark))
        // COMPLEX_UNIT_PX is used because getDimension already returns pixels. The default SP unit
        // would scale the value a second time.
        binding.title.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            context.resources.getDimension(R.dimen.branding_text_h3_text_size),
        )
        if (deviceInfo.isTablet) {
            val constraintSet = ConstraintSet()
            constraintSet.clone(this)
            // Removing the image's END constraint stops it from stretching to the parent's end,
            // which leaves room for the text column connected to its right.
            constraintSet.clear(smartNotificationImage.id, ConstraintSet.END)
            val config = context.resources.configuration
            // The orientation width and margins go into the same set before the connections, so a
            // single applyTo commits everything.
            applyOrientationConstraints(constraintSet, config)
            with(constraintSet) {
                // Target id 0 is ConstraintSet.PARENT_ID. Title, message, confirmation and
                // secondary container are chained top to bottom between the parent's top and
                // bottom, each starting at the image's end.
                connect(smartNotificationTitle.id, ConstraintSet.TOP, 0, ConstraintSet.TOP)
                connect(smartNotificationTitle.id, ConstraintSet.BOTTOM, smartNotificationMessage.id, ConstraintSet.TOP)
                connect(smartNotificationTitle.id, ConstraintSet.START, smartNotificationImage.id, ConstraintSet.END)
                connect(smartNotificationMessage.id, ConstraintSet.TOP, smartNotificationTitle.id, ConstraintSet.BOTTOM)
                connect(smartNotificationMessage.id, ConstraintSet.START, smartNotificationImage.id, ConstraintSet.END)
                connect(smartNotificationMessage.id, ConstraintSet.BOTTOM, smartNotificationConfirmation.id, ConstraintSet.TOP)
                connect(smartNotificationConfirmation.id, ConstraintSet.TOP, smartNotificationMessage.id, ConstraintSet.BOTTOM)
                connect(smartNotificationConfirmation.id, ConstraintSet.START, smartNotificationImage.id, ConstraintSet.END)
                connect(smartNotificationConfirmation.id, ConstraintSet.BOTTOM, smartNotificationBtnSecondaryContainer.id, ConstraintSet.TOP)
                connect(smartNotificationBtnSecondaryContainer.id, ConstraintSet.TOP, smartNotificationConfirmation.id, ConstraintSet.BOTTOM)
                connect(smartNotificationBtnSecondaryContainer.id, ConstraintSet.START, smartNotificationImage.id, ConstraintSet.END)
                connect(smartNotificationBtnSecondaryContainer.id, ConstraintSet.TOP, smartNotificationConfirmation.id, ConstraintSet.BOTTOM)
                connect(smartNotificationBtnSecondaryContainer.id, ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM)
                // The primary container is pinned to the secondary container's top and bottom so
                // both share a row. Its horizontal constraints come unchanged from the cloned
                // layout.
                connect(smartNotificationBtnPrimaryContainer.id, ConstraintSet.TOP, smartNotificationBtnSecondaryContainer.id, ConstraintSet.TOP)
                connect(smartNotificationBtnPrimaryContainer.id, ConstraintSet.BOTTOM, smartNotificationBtnSecondaryContainer.id, ConstraintSet.BOTTOM)
                // A bias of 0 pushes the secondary container to the start of its horizontal span,
                // right after the image.
                getConstraint(smartNotificationBtnSecondaryContainer.id).layout.horizontalBias = 0f
            }
            constraintSet.applyTo(this)
        } else {
            // On phones the texts are centred, and a bias of 0.5 centres the secondary container
            // between its existing horizontal constraints.
            smartNotificationTitle.gravity = Gravity.CENTER_HORIZONTAL
            smartNotificationMessage.gravity = Gravity.CENTER_HORIZONTAL
            smartNotificationConfirmation.gravity = Gravity.CENTER_HORIZONTAL
            val constraintSet = ConstraintSet()
            constraintSet.clone(this)
            constraintSet.getConstraint(smartNotificationBtnSecondaryContainer.id).layout.horizontalBias = 0.5f
            constraintSet.applyTo(this)
        }
    }

    override fun setSmartNotificationLightButtons() {
        smartNotificationBtnSecondary.setTextColor(context.getColor(R.color.branding_text))
        smartNotificationBtnSecondary.background =
            AppCompatResources.getDrawable(context, R.drawable.button_notification_secondary_selector_light)
        smartNotificationBtnPrimary.setTextColor(context.getColor(R.color.branding_text_alt))
        smartNotificationBtnPrimary.background =
            AppCompatResources.getDrawable(context, R.drawable.button_notification_primary_selector_light)
        smartNotificationBtnPrimaryContainer.background =
            AppCompatResources.getDrawable(context, R.drawable.button_notification_primary_selector_light)
    }

    /**
     * Only modifies the given set, so the caller must call applyTo. Portrait gives an image width
     * of 280.dpToPx() and start margins of 32.dpToPx(). Any other orientation value, including
     * landscape, gives 360.dpToPx() and 48.dpToPx(). The margins go on the START side of the
     * title, message, confirmation and secondary container.
     */
    fun applyOrientationConstraints(constraintSet: ConstraintSet, configuration: Configuration) {
        with(constraintSet) {
            getConstraint(smartNotificationImage.id).layout.mWidth = if (configuration.orientation == ORIENTATION_PORTRAIT) {
                PORTRAIT_IMAGE_WIDTH
            } else {
                LANDSCAPE_IMAGE_WIDTH
            }
            val guideMargin = if (configuration.orientation == ORIENTATION_PORTRAIT) {
                PORTRAIT_MARGIN
            } else {
                LANDSCAPE_MARGIN
            }
            setMargin(smartNotificationTitle.id, ConstraintSet.START, guideMargin)
            setMargin(smartNotificationMessage.id, ConstraintSet.START, guideMargin)
            setMargin(smartNotificationConfirmation.id, ConstraintSet.START, guideMargin)
            setMargin(smartNotificationBtnSecondaryContainer.id, ConstraintSet.START, guideMargin)
        }
    }

    /**
     * The values are pixel sizes, converted by dpToPx once when the companion object is
     * initialised.
     */
    private companion object {
        private val PORTRAIT_IMAGE_WIDTH = 280.dpToPx()
        private val LANDSCAPE_IMAGE_WIDTH = 360.dpToPx()
        private val PORTRAIT_MARGIN = 32.dpToPx()
        private val LANDSCAPE_MARGIN = 48.dpToPx()
    }
}
