package app.feed.ui

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Gives a news card's inner container rounded corners of the card's corner radius.
 */
class NewsOutlineProvider(
    private val holder: NewsCardPresenter.NewsCardViewHolder,
) : ViewOutlineProvider() {

    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, holder.cornerRadius)
    }
}
