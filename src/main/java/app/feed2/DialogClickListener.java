/*
 * Handles clicks for focusable feed cards, a thumbs-down rating dialog, episode rows, the
 * forgot-password screen and a confirm dialog, casting first and second to the classes each branch
 * needs. In both dialog branches the action runs before dismiss(), so an action that throws leaves
 * the dialog showing.
 */
package app.feed2;

import android.view.View;
import androidx.leanback.widget.RowPresenter;
import app.auth.forgotpassword.ForgotPasswordFragment;
import app.content5.Content;
import app.content5.FeedCard;
import app.detail.tv.TvDetailFragment;
import app.ui.listener.BindingRowPresenter;
import app.ui.listener.EventItemRow;
import app.season.state.ListItem;
import auth.forgotpassword.ForgotPasswordViewModel;
import auth.forgotpassword.ForgotPasswordViewState;
import kotlin.jvm.functions.Function0;
import runtime.Intrinsics;

// Click handler with two captured objects; actionType selects what a click does.
public final class DialogClickListener implements View.OnClickListener {
    /**
     * Values 0 to 3 have their own cases, and any other value takes the confirm branch, which
     * needs first to be a Function0.
     */
    public final int actionType;
    public final Object first;
    public final Object second;

    public DialogClickListener(
            int actionType, Object first, Object second) {
        this.actionType = actionType;
        this.first = first;
        this.second = second;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.actionType) {
            case 0:
                FocusableCardAdapter.ItemViewHolder itemViewHolder = (FocusableCardAdapter.ItemViewHolder) this.first;
                FocusableCardAdapter adapter = (FocusableCardAdapter) this.second;
                Intrinsics.f(itemViewHolder, "this$0");
                Intrinsics.f(adapter, "this$1");
                FeedCard feedCard = itemViewHolder.item;
                // No bound item means no action; the play action pairs the captured adapter with
                // the item bound at click time.
                if (feedCard != null) {
                    itemViewHolder.runAction(new FocusableCardAdapter.ItemViewHolder.PlayAction(adapter, feedCard));
                    return;
                }
                return;
            case 1:
                TvDetailFragment tvDetailFragment = (TvDetailFragment) this.first;
                androidx.appcompat.app.b_2 dialog = (androidx.appcompat.app.b_2) this.second;
                TvDetailFragment.Companion companion = TvDetailFragment.Companion;
                Intrinsics.f(tvDetailFragment, "this$0");
                Intrinsics.f(dialog, "$dialog");
                // The rating is always DOWN, whichever view was clicked.
                tvDetailFragment.submitRating(Content.ThumbsRating.DOWN);
                dialog.dismiss();
                return;
            case 2:
                EventItemRow eventItemRow = (EventItemRow) this.first;
                // holder is cast to BindingViewHolder but used through the RowPresenter.ViewHolder
                // type, whose getOnItemViewClickedListener supplies the listener below.
                RowPresenter.ViewHolder holder = (BindingRowPresenter.BindingViewHolder) this.second;
                Intrinsics.f(eventItemRow, "$item");
                Intrinsics.f(holder, "$holder");
                // Casting the row's item to EpisodeItem throws ClassCastException for other item
                // kinds. A playing episode swallows the click; otherwise the item-clicked listener
                // receives the holder and the row both as the item pair and as the row pair.
                if (!((ListItem.EpisodeItem) eventItemRow.item)
                        .playbackState.getPlaying()) {
                    holder.getOnItemViewClickedListener().onItemClicked(holder, eventItemRow, holder, eventItemRow);
                    return;
                }
                return;
            case 3:
                ForgotPasswordFragment forgotPasswordFragment = (ForgotPasswordFragment) this.first;
                ForgotPasswordViewState forgotPasswordViewState =
                        (ForgotPasswordViewState) this.second;
                ForgotPasswordFragment.Companion forgotPasswordCompanion = ForgotPasswordFragment.Companion;
                Intrinsics.f(forgotPasswordFragment, "this$0");
                Intrinsics.f(forgotPasswordViewState, "$forgotPasswordViewState");
                ForgotPasswordViewModel forgotPasswordViewModel =
                        forgotPasswordFragment.forgotPasswordViewModel;
                // The username comes from the view state captured when the listener was built, not
                // re-read on click; a null view model ends the branch in throw null.
                if (forgotPasswordViewModel != null) {
                    forgotPasswordViewModel.showUsernameError(forgotPasswordViewState.username);
                    return;
                } else {
                    Intrinsics.m("forgotPasswordViewModel");
                    throw null;
                }
            default:
                Function0 function0 = (Function0) this.first;
                androidx.appcompat.app.b_2 alertDialog = (androidx.appcompat.app.b_2) this.second;
                Intrinsics.f(function0, "$onConfirmAction");
                Intrinsics.f(alertDialog, "$alertDialog");
                function0.invoke();
                alertDialog.dismiss();
                return;
        }
    }
}
