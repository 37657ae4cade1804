/*
 * Presents FeedCard items, imported here as FeatureCard, in TV feature cards, with j inflating a
 * TvFeatureCardBinding for each new view holder. On each bind, the see-all icon and text are
 * hidden and the image is cleared; a SeeMoreCard then shows both over a flat branding-colored
 * image. The style comes from the card's feed.
 */
package app.di3

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.leanback.widget.Presenter
import app.databinding.TvFeatureCardBinding
import app.feed.ui.BaseCardPresenter
import app.content5.FeedStyle
import app.di3.FeedCard as FeatureCard
import no.amedia.direktesport.R

class TvFeatureCardPresenter(context: Context) : BaseCardPresenter<FeatureCard>(context) {

    override fun j(parent: ViewGroup): Presenter.ViewHolder {
        val binding = TvFeatureCardBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    inner class ViewHolder(binding: TvFeatureCardBinding) :
        BaseCardPresenter<FeatureCard>.CardViewHolder<TvFeatureCardBinding>(binding) {

        override val imageView: ImageView = binding.image

        private val imageContainerView: FrameLayout = binding.imageContainer

        override val contentViews: List<View> = listOf(
            binding.imageContainer,
            binding.seeAllIcon,
            binding.seeAllText
        )

        override val textViews: List<View> = emptyList()

        /**
         * The same empty list as textViews, so these cards have no label views.
         */
        override val labelViews: List<View> = textViews

        /**
         * Holders are reused, so every bind resets the see-all views and image after super;
         * without this, a holder last bound to a SeeMoreCard would keep them when showing another
         * card.
         */
        override fun bindCard(card: FeatureCard) {
            super.bindCard(card)
            binding.seeAllIcon.visibility = View.GONE
            binding.seeAllText.visibility = View.GONE
            binding.image.setImageDrawable(null)
            if (card is FeatureCard.SeeMoreCard) {
                binding.seeAllText.visibility = View.VISIBLE
                binding.seeAllIcon.visibility = View.VISIBLE
                binding.image.setImageDrawable(ColorDrawable(context.getColor(R.color.branding_secondary_20)))
            }
        }

        override fun getFeedStyle(card: FeatureCard): FeedStyle {
            return card.feed.feedStyle
        }

        override fun getImageContainer(): View {
            return imageContainerView
        }
    }
}
