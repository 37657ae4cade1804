/*
 * The TV version of the smart notification view builds its layout only when it is first needed and
 * gives its child views to the base class through overridden properties. Each view property goes
 * through inflateAndGetBinding, so the first read of any of them inflates tv_smart_notifications
 * into this view and caches a binding, and later reads reuse that binding. The three styling
 * overrides change the button colours and backgrounds, or rewire constraints, and reach every view
 * through those same getters. buttonProviders reads the cached binding directly, so it yields
 * nulls until some getter has triggered inflation.
 */
package no.tv2.android.tv.ui.notifications

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintSet
import databinding.SmartNotificationBinding
import no.amedia.direktesport.R
import no.tv2.android.baseui.ui.customview.BaseButtonLoadingWrapper
import no.tv2.android.baseui.ui.notifications.BaseSmartNotificationView
import no.tv2.android.tv.ui.customview.TvButtonLoadingWrapper
import no.tv2.android.ui.customview.RatioImageView
import no.tv2.android.lib.commonui.Tv2TextView
import no.tv2.android.ui.tv.customview.TvButton
import views.ViewFinder

class TvSmartNotificationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseSmartNotificationView(context, attrs, defStyleAttr) {

    /**
     * Null until inflateAndGetBinding succeeds; it is assigned only after all eight child views
     * have been found.
     */
    private var binding: SmartNotificationBinding? = null
    /**
     * Each lambda reads the binding when it is called, not when the list is built, and returns
     * null instead of forcing inflation while no binding exists.
     */
    val buttonProviders: List<() -> View?>
        get() = listOf({ binding?.smartNotificationBtnPrimary }, { binding?.smartNotificationBtnSecondary })

    /**
     * Like every view getter below, this inflates the layout on first access, so the base class
     * can build the view tree just by reading a property.
     */
    override val smartNotificationBtnPrimary: Button
        get() = inflateAndGetBinding().smartNotificationBtnPrimary

    override val smartNotificationBtnPrimaryContainer: BaseButtonLoadingWrapper
        get() = inflateAndGetBinding().smartNotificationBtnPrimaryContainer

    override val smartNotificationBtnSecondary: Button
        get() = inflateAndGetBinding().smartNotificationBtnSecondary

    override val smartNotificationBtnSecondaryContainer: BaseButtonLoadingWrapper
        get() = inflateAndGetBinding().smartNotificationBtnSecondaryContainer

    override val smartNotificationConfirmation: TextView
        get() = inflateAndGetBinding().smartNotificationConfirmation

    override val smartNotificationImage: ImageView
        get() = inflateAndGetBinding().smartNotificationImage

    override val smartNotificationMessage: TextView
        get() = inflateAndGetBinding().smartNotificationMessage

    override val smartNotificationTitle: TextView
        get() = inflateAndGetBinding().smartNotificationTitle

    /**
     * The dark style gives the secondary button branding_text_alt and the primary button
     * branding_text, the reverse of the light style. The primary container gets the same drawable
     * as the primary button, so the loading wrapper matches it.
     */
    override fun setSmartNotificationDarkButtons() {
        smartNotificationBtnSecondary.apply {
            setTextColor(context.getColor(R.color.branding_text_alt))
            background = AppCompatResources.getDrawable(context, R.drawable.tv_button_notification_secondary_selector_dark)
        }
        smartNotificationBtnPrimary.apply {
            setTextColor(context.getColor(R.color.branding_text))
            background = AppCompatResources.getDrawable(context, R.drawable.tv_button_notification_primary_selector_dark)
        }
        smartNotificationBtnPrimaryContainer.apply {
            background = AppCompatResources.getDrawable(context, R.drawable.tv_button_notification_primary_selector_dark)
        }
    }

    /**
     * Left-aligns the three texts, then moves the primary container so its top and bottom line up
     * with the image's. Title and message now end at the secondary container's start, so they stop
     * before the buttons.
     */
    override fun setSmartNotificationForContentLayout() {
        smartNotificationTitle.gravity = Gravity.START
        smartNotificationMessage.gravity = Gravity.START
        smartNotificationConfirmation.gravity = Gravity.START
        // The set is cloned from the current layout so that only the listed constraints change,
        // and nothing takes effect until applyTo runs. The old start and right anchors are cleared
        // first so they no longer pull on the containers.
        val constraintSet = ConstraintSet()
        constraintSet.apply {
            clone(this@TvSmartNotificationView)
            clear(smartNotificationBtnSecondaryContainer.id, ConstraintSet.START)
            clear(smartNotificationBtnPrimaryContainer.id, ConstraintSet.START)
            clear(smartNotificationBtnPrimaryContainer.id, ConstraintSet.RIGHT)
            connect(smartNotificationBtnPrimaryContainer.id, ConstraintSet.TOP, smartNotificationImage.id, ConstraintSet.TOP)
            connect(smartNotificationBtnPrimaryContainer.id, ConstraintSet.BOTTOM, smartNotificationImage.id, ConstraintSet.BOTTOM)
            connect(smartNotificationTitle.id, ConstraintSet.END, smartNotificationBtnSecondaryContainer.id, ConstraintSet.START)
            connect(smartNotificationMessage.id, ConstraintSet.END, smartNotificationBtnSecondaryContainer.id, ConstraintSet.START)
            applyTo(this@TvSmartNotificationView)
        }

        // The secondary text uses a colour state list, so its colour can follow the button's
        // state, unlike the single colours in the dark and light styles.
        smartNotificationBtnSecondary.apply {
            setTextColor(context.getColorStateList(R.color.tv_widget_button_secondary_selector))
            background = AppCompatResources.getDrawable(context, R.drawable.tv_widget_button_secondary_bg)
        }
        smartNotificationBtnPrimary.apply {
            setTextColor(context.getColor(R.color.branding_text_alt))
            background = AppCompatResources.getDrawable(context, R.drawable.tv_widget_button_primary_bg)
        }
        smartNotificationBtnPrimaryContainer.apply {
            background = AppCompatResources.getDrawable(context, R.drawable.tv_widget_button_primary_bg)
        }
    }

    /**
     * The light style mirrors the dark one: branding_text on the secondary button,
     * branding_text_alt on the primary, and the light selector drawables.
     */
    override fun setSmartNotificationLightButtons() {
        smartNotificationBtnSecondary.apply {
            setTextColor(context.getColor(R.color.branding_text))
            background = AppCompatResources.getDrawable(context, R.drawable.tv_button_notification_secondary_selector_light)
        }
        smartNotificationBtnPrimary.apply {
            setTextColor(context.getColor(R.color.branding_text_alt))
            background = AppCompatResources.getDrawable(context, R.drawable.tv_button_notification_primary_selector_light)
        }
        smartNotificationBtnPrimaryContainer.apply {
            background = AppCompatResources.getDrawable(context, R.drawable.tv_button_notification_primary_selector_light)
        }
    }

    /**
     * Returns the cached binding if there is one; otherwise it inflates and looks up each required
     * view in turn. missingId always holds the id currently being looked up, so the exception
     * names the first view that is absent. For example, if both primary views are found but the
     * secondary button is not, the block exits with missingId set to
     * smart_notification_btn_secondary.
     */
    fun inflateAndGetBinding(): SmartNotificationBinding {
        val current = binding
        if (current != null) {
            return current
        }
        // With this view as root, the inflated views are attached as children, which is why every
        // lookup below searches this.
        LayoutInflater.from(context).inflate(R.layout.tv_smart_notifications, this)
        // Holds the id of the view being looked up, reported if it is missing
        var missingId = R.id.smart_notification_btn_primary
        // Each `?: return@lookup` leaves only this labelled block, so a missing view or a failed
        // nullable cast falls through to the throw. Only the full success path returns from the
        // function.
        run lookup@{
            val btnPrimary = ViewFinder.findChildViewById(R.id.smart_notification_btn_primary, this) as TvButton?
                ?: return@lookup
            missingId = R.id.smart_notification_btn_primary_container
            val btnPrimaryContainer = ViewFinder.findChildViewById(R.id.smart_notification_btn_primary_container, this) as TvButtonLoadingWrapper?
                ?: return@lookup
            missingId = R.id.smart_notification_btn_secondary
            val btnSecondary = ViewFinder.findChildViewById(R.id.smart_notification_btn_secondary, this) as TvButton?
                ?: return@lookup
            missingId = R.id.smart_notification_btn_secondary_container
            val btnSecondaryContainer = ViewFinder.findChildViewById(R.id.smart_notification_btn_secondary_container, this) as TvButtonLoadingWrapper?
                ?: return@lookup
            missingId = R.id.smart_notification_confirmation
            val confirmation = ViewFinder.findChildViewById(R.id.smart_notification_confirmation, this) as Tv2TextView?
                ?: return@lookup
            missingId = R.id.smart_notification_image
            val image = ViewFinder.findChildViewById(R.id.smart_notification_image, this) as RatioImageView?
                ?: return@lookup
            missingId = R.id.smart_notification_message
            val message = ViewFinder.findChildViewById(R.id.smart_notification_message, this) as Tv2TextView?
                ?: return@lookup
            missingId = R.id.smart_notification_title
            val title = ViewFinder.findChildViewById(R.id.smart_notification_title, this) as Tv2TextView?
                ?: return@lookup
            val newBinding = SmartNotificationBinding(
                this, btnPrimary, btnPrimaryContainer, btnSecondary, btnSecondaryContainer,
                confirmation, image, message, title
            )
            // Cached before returning, so later getters skip inflation.
            binding = newBinding
            return newBinding
        }
        // getResourceName turns the numeric id into its package:type/name form for a readable
        // message.
        val resourceName = resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
