/*
 * Dispatches a click to one of four actions chosen by mode, each pairing a cast target with a cast
 * argument. The actions are an episode click on a compact episode holder, a call-to-action on a TV
 * play header, a call-to-action on a start-over actions presenter, and toggling a subscription
 * row's payment section. The stored objects are cast on every click, so wrong types fail only when
 * the view is clicked.
 */
package app.detail2;

import android.view.View;

import app.content5.CallToAction;
import app.di4.SubscriptionsFragment;
import app.binding.views.SubscriptionBinding;
import prirovex.TvStartOverFragment;
import app.season.state.ListItem;
import no.tv2.android.ai.ui.tv.detail.TvPlayHeaderView;

public final class MultiClickListener2 implements View.OnClickListener {
    public final Object argument;
    public final int mode;
    public final Object target;

    public MultiClickListener2(int mode, Object target, Object argument) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0: {
                EpisodeCompactViewHolder episodeCompactViewHolder = (EpisodeCompactViewHolder) this.target;
                ListItem.EpisodeItem episodeItem = (ListItem.EpisodeItem) this.argument;
                episodeCompactViewHolder.listener.onEpisodeClicked(episodeItem);
                return;
            }
            case 1: {
                TvPlayHeaderView tvPlayHeaderView = (TvPlayHeaderView) this.target;
                CallToAction callToAction = (CallToAction) this.argument;
                TvPlayHeaderView.Listener listener = tvPlayHeaderView.listener;
                // Only the TV header path checks for a missing listener. The episode holder and
                // actions presenter paths call their listeners without a null check.
                if (listener != null) {
                    listener.onCallToActionClicked(callToAction);
                }
                return;
            }
            case 2: {
                TvStartOverFragment.ActionsPresenter actionsPresenter = (TvStartOverFragment.ActionsPresenter) this.target;
                CallToAction callToAction2 = (CallToAction) this.argument;
                actionsPresenter.actionListener.onCallToActionClicked(callToAction2);
                return;
            }
            default:
                SubscriptionsFragment.SubscriptionRowPresenter subscriptionRowPresenter = (SubscriptionsFragment.SubscriptionRowPresenter) this.target;
                SubscriptionBinding subscriptionBinding = (SubscriptionBinding) this.argument;
                View layoutPayment = subscriptionBinding.layoutPayment;
                // The requested state is the inverse of the current one. A visible payment layout
                // passes false, and invisible or gone passes true, so repeated clicks alternate.
                SubscriptionsFragment.SubscriptionRowPresenter._access$toggleVisibility(subscriptionRowPresenter, subscriptionBinding, layoutPayment.getVisibility() != View.VISIBLE);
        }
    }
}
