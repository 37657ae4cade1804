/*
 * Builds one pager page per Slide. Each page is a ConstraintLayout holding a heading, body text, a
 * main image, a text image and a flow of generated buttons. The owner assigns slides and
 * layoutOrientation, then calls notifyDataSetChanged. Each bind then rebuilds the buttons,
 * rewrites the constraints in code for landscape or portrait, and fills the views. Landscape puts
 * the main image at half the width beside a packed text column; portrait gives it a fixed height
 * across the full width, with the text stacked below it. A button click passes that button's type
 * to buttonClickListener.
 */
package app.playback4

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.presentation.UiHelpers
import app.slides.ButtonType
import app.slides.ImageAlignment
import app.slides.Slide
import app.slides.SlideButton
import app.ui.layout2.LayoutConstants
import app.ui.list.BaseImageAdapter
import app.ui.list.ThrottledViewHolder
import kotlin.math.roundToInt
import no.amedia.direktesport.R
import no.tv2.android.ui.customview.Tv2Button
import no.tv2.android.lib.commonui.Tv2TextView
import ui.layouts.ConstraintBindingC

internal class SlidesAdapter(
    context: Context,
    uiHelpers: UiHelpers,
    private val buttonClickListener: (ButtonType) -> Unit
) :
    BaseImageAdapter(context, uiHelpers.imageConfig()) {

    /**
     * Must be assigned before the first bind, because reading an unassigned lateinit property
     * throws. The owning fragment sets it and then calls notifyDataSetChanged, so the visible
     * pages rebind with the new value.
     */
    lateinit var layoutOrientation: PlayerOrientation

    /**
     * Replaced as a whole list. The adapter does not notify itself, so the owner calls
     * notifyDataSetChanged after each assignment.
     */
    var slides = emptyList<Slide>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThrottledViewHolder {
        val view = inflater.inflate(
            R.layout.slide_item,
            parent,
            false
        )
        // Each lookup fails fast with the missing view's resource name, rather than building a
        // holder that holds a null view.
        val flow = view.findViewById<Flow>(R.id.buttons_flow)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.buttons_flow))
            )
        val image = view.findViewById<ImageView>(de.ixravan.mobile.R.id.image)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(de.ixravan.mobile.R.id.image))
            )
        val textImage = view.findViewById<ImageView>(R.id.text_image)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.text_image))
            )
        val textMessage = view.findViewById<Tv2TextView>(R.id.text_message)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.text_message))
            )
        val textTitle = view.findViewById<Tv2TextView>(R.id.text_title)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.text_title))
            )
        // The root cast requires slide_item's root to be a ConstraintLayout, which the
        // ConstraintSet code in bind works on.
        return SlideViewHolder(
            ConstraintBindingC(
                view as ConstraintLayout,
                flow,
                image,
                textImage,
                textMessage,
                textTitle
            )
        )
    }

    override fun getItemCount() = slides.size

    /**
     * The cast holds because onCreateViewHolder only creates SlideViewHolder instances.
     */
    override fun onBindViewHolder(holder: ThrottledViewHolder, position: Int) {
        (holder as SlideViewHolder).bind(slides[position])
    }

    internal inner class SlideViewHolder(val binding: ConstraintBindingC) :
        ThrottledViewHolder(binding.root) {

        /**
         * The orientation used at this holder's previous bind. It is null until the first bind, so
         * a newly created holder never counts as rotated.
         */
        private var selectedOrientation: PlayerOrientation? = null

        fun bind(slide: Slide) {
            // Buttons are rebuilt before the ConstraintSet is cloned, so the clone already
            // includes the newly added button views.
            bindButtons(slide.buttons)

            val titleImage = slide.textImage
            // Alignment is read from textImage even when the mobile variant is the one shown. With
            // no textImage, it falls back to BOTTOM.
            val titleAlignment = titleImage?.alignment ?: ImageAlignment.BOTTOM

            val layoutOrientation = this@SlidesAdapter.layoutOrientation
            val constraintSet = ConstraintSet()
            // Cloning from the live layout keeps every child's current constraints, so each branch
            // below overrides only what differs.
            constraintSet.clone(binding.root)

            // With BOTTOM alignment, the body text sits above the text image; any other alignment
            // swaps them. Both orientation branches work through these two roles, so the order is
            // chosen only once.
            val (topView, bottomView) = if (titleAlignment == ImageAlignment.BOTTOM)
                binding.titleView to binding.imageRight
            else
                binding.imageRight to binding.titleView

            when (layoutOrientation) {
                is PlayerOrientation.Landscape -> {
                    // Landscape: the main image's height of 0 means match constraints, so it
                    // stretches vertically, at half the parent's width. Its start constraint is
                    // cleared, which leaves its horizontal position to the constraints it kept
                    // from the layout.
                    constraintSet.connect(binding.imageLeft.id, BOTTOM, PARENT_ID, BOTTOM)
                    constraintSet.clear(binding.imageLeft.id, START)
                    constraintSet.getConstraint(binding.imageLeft.id).layout.mHeight = 0
                    constraintSet.getConstraint(binding.imageLeft.id).layout.widthPercent = 0.5f

                    // The heading, topView, bottomView and the button flow form a vertical chain
                    // from the parent's top to its bottom, each ending at the main image's start.
                    // Every link is made in both directions, because a chain needs mutual
                    // connections.
                    constraintSet.connect(binding.subtitleView.id, TOP, PARENT_ID, TOP)
                    constraintSet.connect(
                        binding.subtitleView.id,
                        END,
                        binding.imageLeft.id,
                        START
                    )
                    constraintSet.connect(binding.subtitleView.id, BOTTOM, topView.id, TOP)
                    // The chain style is set on the chain head, the heading. Value 2 is
                    // CHAIN_PACKED, so the column stays grouped and centred vertically instead of
                    // spreading out.
                    constraintSet.getConstraint(binding.subtitleView.id).layout.verticalChainStyle = 2

                    constraintSet.connect(topView.id, TOP, binding.subtitleView.id, BOTTOM)
                    constraintSet.connect(topView.id, END, binding.imageLeft.id, START)
                    constraintSet.connect(topView.id, BOTTOM, bottomView.id, TOP)

                    constraintSet.connect(bottomView.id, TOP, topView.id, BOTTOM)
                    constraintSet.connect(bottomView.id, END, binding.imageLeft.id, START)
                    constraintSet.connect(bottomView.id, BOTTOM, binding.flow.id, TOP)

                    constraintSet.connect(binding.flow.id, TOP, bottomView.id, BOTTOM)
                    constraintSet.connect(binding.flow.id, END, binding.imageLeft.id, START)
                    constraintSet.connect(binding.flow.id, BOTTOM, PARENT_ID, BOTTOM)

                    // A bias of 0 packs the wrapped buttons toward the start edge of the text
                    // column.
                    binding.flow.setHorizontalBias(0f)
                }

                is PlayerOrientation.Portrait -> {
                    // Portrait: the image's bottom is cleared so it no longer stretches. It gets a
                    // fixed height of 440dp on tablets and 270dp otherwise, converted to pixels;
                    // at density 2.0, 270dp becomes 540px.
                    constraintSet.connect(binding.imageLeft.id, START, PARENT_ID, START)
                    constraintSet.clear(binding.imageLeft.id, BOTTOM)
                    val imageSize = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        if (layoutOrientation.isTablet) 440.toFloat() else 270.toFloat(),
                        binding.root.resources.displayMetrics
                    ).roundToInt()
                    constraintSet.getConstraint(binding.imageLeft.id).layout.mHeight = imageSize
                    constraintSet.getConstraint(binding.imageLeft.id).layout.widthPercent = 1f
                    // A width of 0 means match constraints, which lets widthPercent 1 stretch the
                    // image across the full width.
                    constraintSet.getConstraint(binding.imageLeft.id).layout.mWidth = 0

                    // Each text view and the flow hangs below the previous one with its bottom
                    // cleared. This breaks the landscape chain, so the content stacks downward
                    // from the image.
                    constraintSet.connect(binding.subtitleView.id, TOP, binding.imageLeft.id, BOTTOM)
                    constraintSet.connect(binding.subtitleView.id, END, PARENT_ID, END)
                    constraintSet.clear(binding.subtitleView.id, BOTTOM)

                    constraintSet.connect(topView.id, TOP, binding.subtitleView.id, BOTTOM)
                    constraintSet.connect(topView.id, END, PARENT_ID, END)
                    constraintSet.clear(topView.id, BOTTOM)

                    constraintSet.connect(bottomView.id, TOP, topView.id, BOTTOM)
                    constraintSet.connect(bottomView.id, END, PARENT_ID, END)
                    constraintSet.clear(bottomView.id, BOTTOM)

                    constraintSet.connect(binding.flow.id, TOP, bottomView.id, BOTTOM)
                    constraintSet.connect(binding.flow.id, END, PARENT_ID, END)
                    constraintSet.clear(binding.flow.id, BOTTOM)

                    // Centres the wrapped buttons horizontally.
                    binding.flow.setHorizontalBias(0.5f)
                }
            }
            // Writes the edited constraints back onto the root; until this call, the views keep
            // the constraints from before.
            constraintSet.applyTo(binding.root)

            binding.subtitleView.text = slide.heading
            // An empty heading or body is set to GONE, so it takes no space in the chain or the
            // stack.
            binding.subtitleView.visibility =
                if (slide.heading.isNotEmpty()) View.VISIBLE else View.GONE

            binding.titleView.text = slide.body
            binding.titleView.visibility = if (slide.body.isNotEmpty()) View.VISIBLE else View.GONE

            // True only when this holder was bound before under a different orientation.
            // Data-class equality means a new Portrait(false) equals an earlier Portrait(false),
            // so a rebind without a real change does not count as rotated.
            val screenRotated = selectedOrientation != null &&
                selectedOrientation != layoutOrientation

            slide.image?.apply {
                // Resets the old bounds so the image is measured again for the new orientation
                if (screenRotated) {
                    // Zero bounds force the view to be laid out fresh instead of keeping its size
                    // from the other orientation.
                    binding.imageLeft.layout(0, 0, 0, 0)
                }
                // The foreground drawable is used only in portrait. Landscape sets it to null,
                // because a recycled holder may still carry it from an earlier bind.
                binding.imageLeft.foreground =
                    if (layoutOrientation is PlayerOrientation.Portrait) {
                        ContextCompat.getDrawable(context, R.drawable.fg_slide_image)
                    } else {
                        null
                    }
                binding.imageLeft.contentDescription = alt
                binding.imageLeft.visibility = View.VISIBLE
                imageLoader.loadImageUrl(binding.imageLeft, image, false)
            } ?: run {
                // A slide without an image hides the view, so a recycled holder shows nothing left
                // over from another slide.
                binding.imageLeft.visibility = View.GONE
            }

            (if (layoutOrientation.isTablet) slide.textImage else slide.textImageMobile)?.apply {
                // Tablets use textImage and other devices use textImageMobile. The same reset on
                // rotation applies here as for the main image.
                if (screenRotated) {
                    binding.imageRight.layout(0, 0, 0, 0)
                }
                binding.imageRight.visibility = View.VISIBLE
                binding.imageRight.contentDescription = alt
                imageLoader.loadImageUrl(binding.imageRight, image, false)
            } ?: run {
                // The view is hidden whenever the chosen variant is null, even if the other
                // variant exists.
                binding.imageRight.visibility = View.GONE
            }

            // Stored last, so the next bind compares against the orientation used here.
            selectedOrientation = layoutOrientation
        }

        /**
         * Recycled holders still carry the buttons from their previous slide. This method first
         * removes every view the flow references, from both the root and the flow, then adds one
         * new button per model.
         */
        private fun bindButtons(buttons: List<SlideButton>) {
            val referencedIds = binding.flow.referencedIds

            referencedIds.map { id -> binding.root.findViewById<View>(id) }
                .forEach { view ->
                    binding.root.removeView(view)
                    binding.flow.removeView(view)
                }

            // Each button gets a themed context that picks the primary or secondary style, and a
            // generated id, because the flow refers to its members by id.
            buttons.forEach { buttonModel ->
                Tv2Button(
                    ContextThemeWrapper(
                        context,
                        if (buttonModel.primary) R.style.Widget_TV2BrandingComponents_Button_Primary
                        else R.style.Widget_TV2BrandingComponents_Button_Secondary
                    ),
                    null,
                    0
                ).apply {
                    id = ViewCompat.generateViewId()
                    // A fresh ConstraintLayout params object is copied from the shared template
                    // for each button, rather than attaching the shared instance itself.
                    layoutParams =
                        ConstraintLayout.LayoutParams(LayoutConstants.wrapContentParams)
                    text = buttonModel.title
                    // The click reports only the button's type; the fragment passes a
                    // SlideActionHandler as the listener.
                    setOnClickListener { buttonClickListener(buttonModel.type) }
                    // The button is added to the root before the flow, because the flow arranges
                    // views that are children of the same ConstraintLayout.
                    binding.root.addView(this)
                    binding.flow.addView(this)
                }
            }
        }
    }

    companion object {

        const val VIEW_TYPE = 0
    }
}
