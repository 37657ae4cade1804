/*
 * Routes clicks from many unrelated screens through one View.OnClickListener. The constructor
 * fixes a target object and an integer kind, and onClick switches on kind, casts target to the
 * type that kind expects and calls into it. The caller that builds the router must pair each kind
 * with the right target type; a mismatch surfaces as a ClassCastException only when the view is
 * clicked. Any kind outside 0 to 9 falls to the default branch.
 */
package app.ui4;

import base.BaseViewModelFragment;
import app.common.ActionItem;
import app.dependency2.Channel2;
import app.dependency2.Program;
import app.player.events2.PlayerEvent;
import media.playback.events.VideoPlayer;
import app.settings.SettingsAction;
import app.settings.SettingsFragment;
import app.settings.SettingsViewModel;
import app.sports.feedback.Difficulty;
import app.sports.feedback.FeedbackEvent;
import app.sports.feedback.FeedbackState;
import app.timeline.GuideModel;
import app.timeline.ProgramGuideAdapter;
import app.ui.fragments.NotificationOverlayDialog;
import phone.multistream.PhoneSeldenixFragment;
import auth.ui.PasswordEditFragment;
import kotlin.Unit;

import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import hh.l_2;
import kotlin.jvm.functions.Function4;

import java.util.Iterator;

import no.tv2.android.ai.ui.phone.customview.HeaderView;
import no.tv2.android.epg.ui.common.ProgramItemView;
import no.tv2.android.phone.ui.main.MainActivity;
import no.tv2.android.player.base.ui.creator.features.PlayerSportsFeedbackCreator;

public final class ClickRouter implements View.OnClickListener {

    /**
     * Held for the listener's lifetime; its runtime type must match the type that the case for
     * kind casts it to.
     */
    public final Object target;
    public final int kind;

    public ClickRouter(Object target, int kind) {

        this.kind = kind;
        this.target = target;
    }


    @Override
    public final void onClick(View view) {

        switch (kind) {

            case 0: {

                // Kind 0 forwards to the header's primary action, and a header with no listener
                // set makes the click do nothing.
                HeaderView headerView = (HeaderView) target;
                HeaderView.Listener listener = headerView.listener;
                if (listener != null) {
                    listener.onPrimaryActionClicked();
                }

                break;
            }

            case 1: {

                ActionItem item = (ActionItem) target;
                item.onClick.invoke();

                break;
            }

            case 2: {

                ProgramGuideAdapter adapter = (ProgramGuideAdapter) target;
                // The clicked view itself must be a ProgramItemView, and when it carries no table
                // entry the click is ignored.
                GuideModel.TableEntry tableEntry = ((ProgramItemView) view).getTableEntry();
                if (tableEntry != null) {
                    Function4<View, Channel2, Program, Boolean, Unit> onProgramClick = adapter.onProgramClick;
                    GuideModel guideModel = adapter.guideModel;
                    long channelId = tableEntry.channelId;
                    // Look up the channel the clicked entry belongs to
                    Iterator<Channel2> iterator = guideModel.data.channels.iterator();
                    Channel2 channel;
                    // Takes the first channel whose id equals the entry's channelId. If the
                    // iteration ends with no match, channel is left null and the
                    // NullPointerException below is thrown instead of calling onProgramClick.
                    do {
                        if (!iterator.hasNext()) {
                            channel = null;
                            break;
                        }
                        channel = iterator.next();
                    } while (channel.id != channelId);
                    if (channel == null) {
                        throw new NullPointerException();
                    }
                    // The callback receives the clicked view, the matched channel, the entry's
                    // program and whether the entry is live.
                    onProgramClick.invoke(view, channel, tableEntry.program, tableEntry.isLive());
                }

                break;
            }

            case 3: {

                Fragment fragment = (PasswordEditFragment) target;
                // Back is triggered only while the fragment has an activity; a detached fragment
                // ignores the click.
                ComponentActivity activity = fragment.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }

                break;
            }

            case 4: {

                NotificationOverlayDialog dialog = (NotificationOverlayDialog) target;
                dialog.confirm();

                break;
            }

            case 5: {

                VideoPlayer playerSession = (VideoPlayer) target;
                // Stop is sent before close, both on the same events channel of the player.
                playerSession.getEvents().send(PlayerEvent.StopRequested.INSTANCE);
                playerSession.getEvents().send(PlayerEvent.CloseRequested.INSTANCE);

                break;
            }

            case 6:

                ((MainActivity) target).onSearchBarClicked(view);

                break;

            case 7: {

                PlayerSportsFeedbackCreator.SportsFeedbackView feedbackView =
                        (PlayerSportsFeedbackCreator.SportsFeedbackView) target;
                // Kind 7 always records MEDIUM and reports it through the event handler. It then
                // hides the options, resets countdownSeconds to 10 and moves the view to the
                // Answered state.
                Difficulty difficulty = Difficulty.MEDIUM;
                feedbackView.getEventHandler().invoke(new FeedbackEvent.DifficultySelected(difficulty));
                feedbackView.hideOptions();
                feedbackView.countdownSeconds = 10;
                feedbackView.state = FeedbackState.Answered.INSTANCE;

                break;
            }

            case 8: {

                BaseViewModelFragment fragment = (SettingsFragment) target;
                ((SettingsViewModel) fragment.getViewModel()).onUserEvent(SettingsAction.BackAction.INSTANCE);

                break;
            }

            case 9: {

                PhoneSeldenixFragment fragment = (PhoneSeldenixFragment) target;
                fragment.getViewModel().onPurchaseClicked();

                break;
            }

            default: {

                // Used for every kind other than 0 to 9; the clicked view is passed straight to
                // the callback.
                l_2 callback = (l_2) target;
                callback.invoke(view);

                break;
            }
        }
    }
}
