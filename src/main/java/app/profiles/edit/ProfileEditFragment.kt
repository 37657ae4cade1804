/*
 * Shows the screen for editing one profile's name, kids setting, color and avatar. onAttach pulls
 * dependencies from MelneVexPlugin.component, gets a StateViewModel and starts its stateManager
 * with the PROFILE_ID argument. It also builds the color and avatar adapters, whose clicks send
 * selection events to that stateManager. onViewCreated relies on those lateinit fields, so attach
 * must come first; it wires the controls and redraws the screen from each loadingState value. Each
 * userState emission starts the delete confirmation, whose error callback shows a message with a
 * retry.
 */
package app.profiles.edit

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import no.amedia.direktesport.R
import no.tv2.lib.auth.profiles.ui.databinding.MelnevexFragmentProfileEditBinding
import app.flags2.FeatureToggle
import app.ui6.EditTextWatcher
import app.profile.event.ProfileEditorEvent
import app.profile.edit.ProfileEditEvent
import app.glide2.ImageLoaderApi
import app.errormessage.ErrorMessageApi
import analytics2.AnalyticsTracker
import profiles.ProfileScreen
import melnevex.adapter.AvatarAdapter
import melnevex.adapter.ColorAdapter
import app.profiles.ui.MelneVexPlugin
import events.EventApi
import events.ProfileResult
import viewmodel3.StateViewModel
import androidx.lifecycle.ViewModelProvider.Factory as ViewModelFactory
import app.viewbinding.viewBinding
import kotlinx.coroutines.launch

internal class ProfileEditFragment : Fragment(), FeatureToggle {

    companion object

    val binding by viewBinding(MelnevexFragmentProfileEditBinding::bind)

    lateinit var errorMessageApi: ErrorMessageApi
    /**
     * Nullable; onResume calls it through ?. so a null tracker skips screen tracking.
     */
    var navigationApi: AnalyticsTracker? = null
    lateinit var authUIEventsApi: EventApi
    lateinit var imageLoaderApi: ImageLoaderApi
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * createFor runs only on first access, which is in onAttach after imageLoaderApi is assigned;
     * any earlier access would throw UninitializedPropertyAccessException.
     */
    val imageLoaderLazy = lazy { imageLoaderApi.createFor(this) }

    lateinit var avatarsAdapter: AvatarAdapter
    lateinit var colorsAdapter: ColorAdapter
    lateinit var viewModel: StateViewModel

    override fun onAttach(context: Context) {
        // Dependencies are taken from the profiles UI component before the fragment attaches.
        val component = MelneVexPlugin.component
        viewModelFactory = component.viewModelFactory()
        errorMessageApi = component.errorMessageApi
        imageLoaderApi = component.imageLoaderApi
        authUIEventsApi = component.eventApi
        navigationApi = component.analyticsTracker
        super.onAttach(context)

        // Scoped to this fragment's ViewModelStore, so repeated lookups return the same instance
        // while that store lives.
        viewModel = ViewModelProvider(this, viewModelFactory).get(StateViewModel::class.java)

        // A color click sends the selection event, then repaints the profile circle at once from
        // the stateManager's color at that position; a null color leaves the circle as it is.
        colorsAdapter = ColorAdapter(context, imageLoaderLazy.value, { position ->
            viewModel.stateManager.setProfileListener(ProfileEditEvent.SelectionColor(position))
            val profileColor = viewModel.stateManager.getProfileColor(position)
            if (profileColor != null) {
                binding.melnevexProfileView.setCircleBackground(profileColor.color)
            }
        })
        // An avatar click only sends the event; the avatar image changes when a later loadingState
        // value names a new selectedAvatarId.
        avatarsAdapter = AvatarAdapter(context, imageLoaderLazy.value, { position ->
            viewModel.stateManager.setProfileListener(ProfileEditEvent.SelectionAvatar(position))
        })

        // requireArguments throws if the fragment has no arguments bundle; a missing PROFILE_ID
        // key yields null, and start receives that null.
        val args = requireArguments()
        val profileId = args.getString("PROFILE_ID")

        viewModel.stateManager.start(profileId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.melnevex_fragment_profile_edit, container, false)
    }

    /**
     * Each call sends a Cancelled ProfileEditorEvent on the events stream and then reports true.
     */
    override fun isAvailable(): Boolean {
        authUIEventsApi.events().send(ProfileEditorEvent(ProfileResult.Cancelled))
        return true
    }

    override fun onResume() {
        super.onResume()

        // getActivity is null while detached, and then no screen is tracked.
        getActivity()?.let {
            navigationApi?.trackScreen(
                activity = it,
                screen = ProfileScreen.PROFILES_EDITOR,
                label = "ProfilesEditFragment"
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Pairs each button with the action it sends, so one loop below installs every click
        // listener.
        val actions: Map<View, ProfileEditEvent> = mapOf(
            binding.melnevexBtnAccept to ProfileEditEvent.ClickBack,
            binding.melnevexBtnCancel to ProfileEditEvent.ClickSave,
            binding.melnevexBtnDelete to ProfileEditEvent.ClickAvatars
        )
        for ((k, v) in actions) {
            k.setOnClickListener {
                viewModel.handleAction(v)
            }
        }

        binding.melnevexGroupKids.setOnCheckedChangeListener(RadioChangeListener(this))
        EditTextWatcher.watchLayout(binding.melnevexEditName) { text: String, first: Boolean, second: Boolean ->
            viewModel.stateManager.isProfileAllowed(text, first, second)
        }
        // Focusing the name field hides its error; a later loadingState value can set update.error
        // again.
        binding.melnevexEditNameText.setOnFocusChangeListener { v: View, hasFocus: Boolean ->
            if (hasFocus) {
                binding.melnevexEditName.isErrorEnabled = false
            }
        }

        val colors = binding.melnevexListColors
        val itemAnimatorColors = colors.itemAnimator
        // Without change animations, items that submitList updates in place are redrawn without a
        // cross-fade.
        if (itemAnimatorColors is SimpleItemAnimator) {
            itemAnimatorColors.supportsChangeAnimations = false
        }
        colors.layoutManager = LinearLayoutManager(colors.context, LinearLayoutManager.HORIZONTAL, false)
        colors.adapter = colorsAdapter

        val avatars = binding.melnevexListAvatars

        val itemAnimatorAvatars = avatars.itemAnimator
        if (itemAnimatorAvatars is SimpleItemAnimator) {
            itemAnimatorAvatars.supportsChangeAnimations = false
        }

        // Five columns, so 12 avatars fill three rows of 5, 5 and 2.
        avatars.layoutManager = GridLayoutManager(avatars.context, 5)
        avatars.adapter = avatarsAdapter

        // joinToString uses ", " by default, so a title "Kids" and option "Yes" are read as "Kids,
        // Yes".
        binding.radioYes.contentDescription =
            listOf(binding.melnevexGroupKidsTitle.text, binding.radioYes.text).joinToString()

        binding.radioNo.contentDescription =
            listOf(binding.melnevexGroupKidsTitle.text, binding.radioNo.text).joinToString()

        viewModel.loadingState.observe(viewLifecycleOwner) { update ->
            colorsAdapter.submitList(update.colors)
            avatarsAdapter.submitList(update.avatars)

            // getOrNull keeps a colorPosition of -1 or one past the end from throwing; the circle
            // simply keeps its old color.
            val color = update.colors.getOrNull(update.colorPosition)
            if (color != null) {
                binding.melnevexProfileView.setCircleBackground(color.color)
            }

            val selectedAvatarId = update.selectedAvatarId
            // A null id, or an id with no matching item, leaves the previously loaded avatar in
            // place.
            val avatar =
                if (selectedAvatarId == null) null else update.avatars.find { item -> item.id == selectedAvatarId }
            if (avatar != null) {
                binding.melnevexProfileView.loadAvatar(avatar.url)
            }

            val profile = update.editProfile
            if (profile != null) {
                binding.melnevexEditNameText.setText(profile.profileName)
                // RadioGroup.check fires the RadioChangeListener set above whenever the checked id
                // changes.
                binding.melnevexGroupKids.check(if (profile.kidsProfile) R.id.radio_yes else R.id.radio_no)
            }

            // A null error clears the field's error message.
            binding.melnevexEditName.error = update.error
            binding.melnevexBtnDelete.isVisible = update.deleteVisible
            // Both the kids choice and its title are hidden whenever isProfileModify is true.
            binding.melnevexGroupKids.isVisible = !update.isProfileModify
            binding.melnevexGroupKidsTitle.isVisible = !update.isProfileModify
            binding.melnevexProfileView.contentDescription = update.title
            binding.melnevexBtnAccept.text = update.buttonAccept
        }

        // Comparing with true treats a null value as not loading.
        viewModel.profilesState.observe(viewLifecycleOwner) { isLoading ->
            binding.melnevexLayoutLoading.isVisible = isLoading == true
        }

        // Every emission starts the delete confirmation, whatever value it carries.
        viewModel.userState.observe(viewLifecycleOwner) {
            onConfirmDelete()
        }

        viewModel.errorState.observe(viewLifecycleOwner) {}

        viewModel.sessionState.observe(viewLifecycleOwner) {}
    }

    /**
     * Sends the confirmation with a callback that receives an error type. Launching in the view's
     * lifecycleScope cancels the display if the view is destroyed first.
     */
    private fun onConfirmDelete() {
        viewModel.handleAction(ProfileEditEvent.ClickDeleteConfirmation {
            viewLifecycleOwner.lifecycleScope.launch {
                // Retrying the error repeats the delete confirmation.
                errorMessageApi.displayError(
                    activity as FragmentActivity,
                    { onConfirmDelete() },
                    errorMessageType = it
                )
            }
        })
    }
}
