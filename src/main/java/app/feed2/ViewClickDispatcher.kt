/*
 * Shares one click-listener class among unrelated screens: type picks the action and fixes the
 * class that target is cast to, so a mismatched target throws ClassCastException on click. Most
 * branches forward to a single view model, fragment or view call. The parental-control branch
 * starts a UI step, then subscribes to the auth event bus for its outcome. It hands that
 * subscription to the view model.
 */
package app.feed2

import android.view.View
import app.auth.ui.EditPasswordEvent
import app.authui.edit.UserEditFragment
import app.callbacks.ActionConsumer
import app.callbacks.PredicateForwarder
import app.defaults.Defaults
import app.profile2.DelegatingCallback
import app.callbacks.ConsumerForwarder
import app.forwarders.PredicateAdapter
import app.functions.FunctionForwarder
import app.injection.player.TvSeldenixFragment
import app.mappers.ResultMapper
import navigation2.NavigationAction
import navigation2.NavigationEvent
import observers.CallbackObserver
import events.ProfileResult
import app.schedulers.ThreadSchedulers
import app.singles.FlatMapSingle
import app.singles.MapSingle
import app.singles.PeekSingle
import app.singles.ScheduledSingle
import app.streams.BufferCollector
import app.streams.FilteredBuffer
import app.tv.settings.ParentalConfirmFilter
import app.tv.settings.ParentalConfirmHandler
import app.tv.settings.ParentalConfirmMapper
import app.tv.settings.ParentalEnabledFilter
import app.tv.settings.ParentalEnabledHandler
import app.tv.settings.ParentalErrorHandler
import app.tv.settings.ParentalStatusLoader
import app.tv.settings.SettingsFragment
import app.phoneverification.PhoneVerificationFragment
import auth.terms.TermsUpdatedFragment
import no.tv2.android.phone.ui.main.MainActivity
import no.tv2.android.player.base.ui.creator.features.PlayerSportsParticipantsCreator
import no.tv2.android.player.phone.ui.creator.features.ValnoVexPrePostNormeFenView
import participants.ParticipantSelection
import participants.ParticipantsState

class ViewClickDispatcher(
    private val target: Any,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            // Wires the item holder's position to a ProgressSeekAction, which reports to the
            // holder's callback.
            0 -> (target as ItemViewHolder).setPositionAction(
                ProgressSeekAction(target)
            )
            // Sends a confirmed edit-password event to the auth view model.
            1 -> (target as UserEditFragment).authViewModel.sendNavEvent(
                EditPasswordEvent(ProfileResult.Confirmed, true)
            )
            2 -> (target as TermsUpdatedFragment).termsUpdatedViewModel.onDismiss()
            // Routes through the back-pressed dispatcher so registered back callbacks run before
            // the default behavior.
            3 -> (target as MainActivity).onBackPressedDispatcher.onBackPressed()
            // The empty selection is emitted before the view refreshes, and only then are count
            // and state reset.
            4 -> (target as PlayerSportsParticipantsCreator.SportsParticipantView).apply {
                eventHandler.invoke(ParticipantSelection.Empty)
                refresh()
                count = 10
                state = ParticipantsState.Hidden
            }
            5 -> (target as ValnoVexPrePostNormeFenView).toggleButton()
            6 -> {
                val f = target as SettingsFragment
                val vm = f.viewModel
                // A null switch counts as unchecked and takes the confirmation path below.
                if (f.parentalSwitch?.isChecked == true) {
                    vm.pendingUpdate = true
                    vm.navigationController.showParentalControl()
                    // Filters auth events through ParentalEnabledFilter, flat-maps the collected
                    // result through ParentalStatusLoader and observes it on the main thread;
                    // success goes to ParentalEnabledHandler and errors to ParentalErrorHandler.
                    val source = vm.authUIEventsApi.eventBus().observe()
                    val filtered = FilteredBuffer(source, PredicateForwarder(ParentalEnabledFilter, 7))
                    val first = BufferCollector(filtered)
                    val loaded = FlatMapSingle(first, FunctionForwarder(ParentalStatusLoader(vm), 1))
                    val single = ScheduledSingle(loaded, ThreadSchedulers.main())
                    val observer = CallbackObserver(
                        ActionConsumer(ParentalEnabledHandler(vm), 5),
                        ConsumerForwarder(ParentalErrorHandler(vm), 4)
                    )
                    single.subscribe(observer)
                    // The observer is handed to the view model through addDisposable, which ties
                    // the subscription to the view model and not to the fragment.
                    vm.addDisposable(observer)
                } else {
                    vm.pendingUpdate = true
                    // Asks for confirmation by publishing a CONFIRM_ENABLE_PARENTAL navigation
                    // event, with every other argument left empty or at its default.
                    vm.navigationController.publishEvent(
                        NavigationEvent(
                            NavigationAction.CONFIRM_ENABLE_PARENTAL, null, 0L, null, null, -1L, 0, false,
                            null, null, null, null, false, false, false, false, null, null, null
                        ),
                        false
                    )
                    // Filters auth events through ParentalConfirmFilter, maps the collected result
                    // with ParentalConfirmMapper and passes it to ParentalConfirmHandler as a side
                    // step, while the observer itself uses the default consumers.
                    val source = vm.authUIEventsApi.eventBus().observe()
                    val filtered = FilteredBuffer(source, PredicateAdapter(ParentalConfirmFilter, 7))
                    val first = BufferCollector(filtered)
                    val mapped = MapSingle(first, ResultMapper(ParentalConfirmMapper, 1))
                    val single = PeekSingle(mapped, DelegatingCallback(ParentalConfirmHandler(vm), 7))
                    val observer = CallbackObserver(Defaults.emptyConsumer, Defaults.errorMissing)
                    single.subscribe(observer)
                    vm.addDisposable(observer)
                }
            }
            // Every type not listed above, including negatives, falls through to the
            // TvSeldenixFragment cast.
            7 -> (target as PhoneVerificationFragment).dismiss()
            else -> (target as TvSeldenixFragment).viewModel.onUpsellClicked()
        }
    }
}
