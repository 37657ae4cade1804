/*
 * Binds slides into pager pages, each with a heading, a body, two optional images and a row of
 * buttons built in code at bind time. Required views are looked up once per holder. Each bind
 * clears the buttons of the slide the holder showed before, because holders are reused. Taps pass
 * the button's type to the action callback. The holder remembers the button to focus when its page
 * is selected.
 */
package tv.slides

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.pager.CardHolder
import app.presentation.UiHelpers
import app.slides.ButtonType
import app.slides.ImageAlignment
import app.slides.Slide
import no.amedia.direktesport.R
import no.tv2.android.lib.commonui.Tv2TextView
import no.tv2.android.ui.tv.customview.TvButton

class SlidesAdapter(
    context: Context,
    private val uiHelpers: UiHelpers,
    private val onSlideAction: (ButtonType) -> Unit
) : RecyclerView.Adapter<SlidesAdapter.SlideViewHolder>() {

    private var slides = emptyList<Slide>()
    private val inflater = LayoutInflater.from(context)

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: SlidesAdapter.SlideViewHolder, position: Int) {
        val slide = slides[position]
        val binding = holder.binding

        binding.textTitle.text = slide.heading
        // Empty text sets the view to GONE, so the vertical chain built below closes up around it.
        binding.textTitle.isVisible = slide.heading.isNotEmpty()
        binding.textMessage.text = slide.body
        binding.textMessage.isVisible = slide.body.isNotEmpty()

        val image = slide.image
        // A missing image hides its view; a present one is loaded by URL, with its alt text as the
        // content description.
        if (image != null) {
            binding.image.isVisible = true
            binding.image.contentDescription = image.alt
            uiHelpers.imageConfig().loadImageUrl(binding.image, image.image, false)
        } else {
            binding.image.isVisible = false
        }

        val textImage = slide.textImage
        if (textImage != null) {
            binding.textImage.isVisible = true
            binding.textImage.contentDescription = textImage.alt
            uiHelpers.imageConfig().loadImageUrl(binding.textImage, textImage.image, false)
        } else {
            binding.textImage.isVisible = false
        }

        // Buttons added by an earlier bind are found through the Flow's ids and removed from both
        // the layout and the Flow; without this, buttons would pile up on reused holders.
        binding.buttonsFlow.referencedIds.map { id -> binding.root.findViewById<View>(id) }.forEach { view ->
            binding.root.removeView(view)
            binding.buttonsFlow.removeView(view)
            // Cleared so focus never targets a button that was just removed.
            holder.firstButton = null
        }

        slide.buttons.forEach { slideButton ->
            val style = if (slideButton.primary) R.style.SumoTv_Widget_Button_Primary else R.style.SumoTv_Widget_Button_Secondary
            val button = TvButton(ContextThemeWrapper(binding.root.context, style), null, 0)
            // A fresh id is needed because the Flow tracks children by id, and these ids are how
            // the next bind finds the buttons to remove.
            button.id = ViewCompat.generateViewId()
            button.layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
            button.text = slideButton.title
            button.setOnClickListener { onSlideAction.invoke(slideButton.type) }

            // Picks the focus target: the first button takes it, then each later primary button
            // replaces it. Example: secondary A, primary B, primary C ends on C; secondary A,
            // secondary B keeps A.
            holder.firstButton?.let { if (slideButton.primary) holder.firstButton = button } ?: run {
                holder.firstButton = button
            }
            // Added to the ConstraintLayout first, because the Flow lays out views that belong to
            // its parent.
            binding.root.addView(button)
            binding.buttonsFlow.addView(button)
        }

        // With no text image the order defaults to BOTTOM.
        val alignment = slide.textImage?.alignment ?: ImageAlignment.BOTTOM

        val set = ConstraintSet()

        // Cloning keeps the layout's existing constraints; only the links set below change.
        set.clone(binding.root)

        // BOTTOM gives title, message, text image, buttons from top to bottom; any other alignment
        // swaps the middle two. Each link below is set both ways.
        val topView = if (alignment == ImageAlignment.BOTTOM) binding.textMessage else binding.textImage
        val bottomView = if (alignment == ImageAlignment.BOTTOM) binding.textImage else binding.textMessage

        set.connect(binding.textTitle.id, ConstraintSet.BOTTOM, topView.id, ConstraintSet.TOP)
        set.connect(topView.id, ConstraintSet.TOP, binding.textTitle.id, ConstraintSet.BOTTOM)
        set.connect(topView.id, ConstraintSet.BOTTOM, bottomView.id, ConstraintSet.TOP)
        set.connect(bottomView.id, ConstraintSet.TOP, topView.id, ConstraintSet.BOTTOM)
        set.connect(bottomView.id, ConstraintSet.BOTTOM, binding.buttonsFlow.id, ConstraintSet.TOP)
        set.connect(binding.buttonsFlow.id, ConstraintSet.TOP, bottomView.id, ConstraintSet.BOTTOM)

        set.applyTo(binding.root)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlidesAdapter.SlideViewHolder {
        // missingId moves forward before each lookup, so the exception names the first view that
        // was not found.
        val view = inflater.inflate(R.layout.tv_slide_item, parent, false)
        // Bind the slide views, reporting the first id that is missing from the layout
        var missingId = R.id.buttons_flow
        val buttonsFlow = ViewBindings.findChildViewById<Flow>(view, R.id.buttons_flow)
        if (buttonsFlow != null) {
            missingId = de.ixravan.mobile.R.id.image
            val image = ViewBindings.findChildViewById<ImageView>(view, de.ixravan.mobile.R.id.image)
            if (image != null) {
                missingId = R.id.text_image
                val textImage = ViewBindings.findChildViewById<ImageView>(view, R.id.text_image)
                if (textImage != null) {
                    missingId = R.id.text_message
                    val textMessage = ViewBindings.findChildViewById<Tv2TextView>(view, R.id.text_message)
                    if (textMessage != null) {
                        missingId = R.id.text_title
                        val textTitle = ViewBindings.findChildViewById<Tv2TextView>(view, R.id.text_title)
                        if (textTitle != null) {
                            return SlideViewHolder(
                                CardHolder(
                                    view as ConstraintLayout,
                                    buttonsFlow,
                                    image,
                                    textImage,
                                    textMessage,
                                    textTitle
                                )
                            )
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun getItemCount() = slides.size

    inner class SlideViewHolder(val binding: CardHolder) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Focused by SlidesFragment when this page is selected; null when the slide has no
         * buttons.
         */
        var firstButton: TvButton? = null
    }

    /**
     * Only swaps the list; the caller must notify the adapter for the pager to show the change.
     */
    fun setSlides(slides: List<Slide>) {
        this.slides = slides
    }

    companion object {
        const val DEFAULT_ID = 0
    }
}
