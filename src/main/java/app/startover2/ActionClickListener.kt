/*
 * Routes clicks from several screens through one View.OnClickListener: the constructor's type
 * picks a branch, and that branch casts target and data to a fixed pair of types, so each caller
 * must pass the pair its type expects or the cast throws ClassCastException.
 */
package app.startover2

import android.view.View

import app.startover.UiStartOver

import no.amedia.direktesport.R
import no.tv2.android.player.base.ui.creator.features.PlayerPrePostNormeFenCreator
import no.tv2.android.player.tv.ui.creator.features.TvPlayerPrePostNormeFenView

import app.feed.ui.SyvaVelPresenter

import app.dialog3.DownloadsPopupHelper
import databinding.PrePostSponsAdsBinding as PrePostNormeFenBinding

/**
 * Types 0, 1 and 2 each select their own branch, and every other value falls through to the last
 * one.
 */
class ActionClickListener(private val type: Int, private val target: Any, private val data: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val adapter = target as StartOverAdapter
                val startOver = data as UiStartOver
                adapter.analyticsController.logPosterClick(
                    title = startOver.title,
                    posterName = adapter.adapterContext.getString(R.string.startover_title),
                    button = adapter.adapterContext.getString(R.string.analytics_value_button_live),
                )
                // get() returns null once the listener has been collected, and then the click is
                // logged but no playback starts.
                adapter.startOverListener.get()?.playById(assetId = startOver.assetId)
            }
            1 -> {
                val holder = target as SyvaVelPresenter.CardViewHolder
                val presenter = data as SyvaVelPresenter
                // Focus moves to the card even when it has no item, and in that case onClick is
                // not invoked.
                holder.binding.root.requestFocus()
                holder.item?.let { presenter.onClick?.invoke(it) }
            }
            2 -> {
                val holder = target as DownloadsPopupHelper.Holder
                val clickListener = data as (View) -> Unit
                // The three field texts are passed in edit1, edit2, edit3 order, and only after
                // that is the dialog dismissed.
                holder.callback?.invoke(holder.edit1.text.toString(), holder.edit2.text.toString(), holder.edit3.text.toString())
                holder.dialog.dismiss()
                holder.action = DownloadsPopupHelper.State.Action(DownloadsPopupHelper.Holder.Listener(view, clickListener))
            }
            else -> {
                val binding = target as PrePostNormeFenBinding
                val view = data as TvPlayerPrePostNormeFenView

                // Any alpha above zero counts as shown, so a half-faded button at 0.5 sends
                // Hidden, and only a fully transparent one toggles.
                if (binding.btnPlay.alpha > 0.0f) {
                    view.eventHandler(PlayerPrePostNormeFenCreator.PlayerNormeFenView.NormeFenEvent.Hidden)
                } else {
                    view.toggleButton()
                }
            }
        }
    }
}
