/*
 * Shares one click-listener class among unrelated screens, where type selects the behavior and
 * decides how target and ext are cast. Each branch reads fields from those two objects and
 * forwards to a listener, session or callback they hold. Pairing a type with objects of other
 * classes throws ClassCastException at click time.
 */
package app.feed2

import android.view.View
import app.di3.FullWidthCardPresenter
import app.player.controls.PlayerControlsButtonCreator.LiveIndicatorButtonCreator
import app.player.events2.PlayerEvent
import tv.slides.SlidesAdapter
import app.slides.SlideButton
import app.tv.main.TvMenuAdapter
import app.tv.main.UserMenuFragment
import app.ui5.TvMenuItem
import player.ui3.PlayerUiSession

class NestedClickListener(
    private val type: Int,
    private val target: Any,
    private val ext: Any
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> (target as RelatedItemsAdapter.RelatedViewHolder).setPositionAction(
                RelatedItemsAdapter.RelatedViewHolder.ItemClickAction(ext as RelatedItemsAdapter)
            )
            1 -> {
                // Selection is forwarded only when the holder has both a card and its card info;
                // otherwise the click is ignored.
                val item = target as FullWidthCardPresenter.CardViewHolder
                val p = ext as FullWidthCardPresenter
                val card = item.item
                val info = item.cardInfo
                if (card != null && info != null) {
                    p.fullWidthCardListener.onCardSelected(card, info.cardFeed)
                }
            }
            2 -> {
                val session = target as PlayerUiSession
                val button = ext as LiveIndicatorButtonCreator.IndicatorButton
                // The player session seeks to the live edge before the custom event carrying the
                // button's reference is posted.
                session.playerSession.seekToLive()
                session.events.post(
                    PlayerEvent.SimpleCustomEvent(button.reference)
                )
            }
            3 -> (target as SlidesAdapter).onSlideAction.invoke(
                (ext as SlideButton).type
            )
            else -> {
                // Any type outside 0 to 3 lands here, and a null itemSecondaryAction makes the
                // click do nothing.
                val f = target as UserMenuFragment
                val h = ext as androidx.leanback.widget.e0_2.d_2
                f.itemSecondaryAction?.invoke(
                    h.w as TvMenuAdapter.MenuItemViewHolder,
                    h.x as TvMenuItem
                )
            }
        }
    }
}
