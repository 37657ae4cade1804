package auth.profiles.select

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.context2.Event
import app.glide2.SumoImageLoader
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.launch
import no.amedia.direktesport.R
import no.tv2.lib.auth.profiles.ui.databinding.MelnevexFragmentProfileSelectionBinding
import app.profiles.ui.MelneVexPlugin
import profile3.ProfileMode
import profile3.UserProfile
import viewmodel3.ProfilesViewModel

/**
 * The profile choice of the profiles screens: lists the account's profiles (and the entry that adds
 * one), picks one in SELECT mode and opens one for editing in EDIT mode; the edit menu item switches
 * between the two modes.
 */
internal class ProfileSelectionFragment : Fragment(), ProfileListItem.ProfileItemListener {

    /** Non-null only while the fragment's view exists. */
    var binding: MelnevexFragmentProfileSelectionBinding? = null
    var editMenuItem: MenuItem? = null
    /** Whether the edit menu item should show; applied when the menu is created later. */
    var isEditMenuVisible = false
    /** Keeps the title hidden even when there are profiles. */
    var hideTitle = false
    /** The profile picked in SELECT mode, while its switch runs. */
    var selectedProfile: UserProfile.Profile? = null

    lateinit var viewModel: ProfilesViewModel
    private lateinit var imageLoader: SumoImageLoader
    private lateinit var profileListItem: ProfileListItem

    fun requireBinding(): MelnevexFragmentProfileSelectionBinding = checkNotNull(binding)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        val component = MelneVexPlugin.component
        viewModel = ViewModelProvider(this, viewModelFactory {
            initializer {
                ProfilesViewModel(
                    component.sessionController,
                    component.profilesApi,
                    component.eventApi,
                    component.analyticsTracker,
                    component.accountService,
                    component.preferences,
                )
            }
        })[ProfilesViewModel::class.java]
        imageLoader = component.imageLoaderApi.createFor(this)
        profileListItem = ProfileListItem(
            requireContext(),
            imageLoader,
            ProfileListItem.DEFAULT_VIEW_TYPE,
            this,
        )
        // Collects the session's profiles for as long as the fragment lives.
        lifecycleScope.launch { viewModel.start() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.melnevex_fragment_profile_selection, container, false)
        binding = MelnevexFragmentProfileSelectionBinding.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.profilesLive.observe(viewLifecycleOwner) { showProfiles(it) }
        // A mode change redraws the items, with the edit icon in EDIT mode.
        viewModel.selectionState.observe(viewLifecycleOwner) { renderProfileList(profileListItem.profiles, false) }
        viewModel.navigationEvents.observe(viewLifecycleOwner) { showError(it) }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.melnevex_menu_profile_selection, menu)
        editMenuItem = menu.findItem(R.id.melnevex_action_edit).also { it.isVisible = isEditMenuVisible }
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.melnevex_action_edit) {
            viewModel.selectionState.k(checkNotNull(viewModel.selectionState.d()).toggle())
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onProfileSelected(profile: UserProfile.Profile) {
        if (viewModel.selectionState.d() == ProfileMode.SELECT) {
            // While a profile is being switched to, the edit menu is hidden.
            selectedProfile = profile
            editMenuItem?.isVisible = false
            isEditMenuVisible = false
        }
        viewModel.userProfileSelected(profile)
    }

    override fun onAddClicked() {
        viewModel.userProfileSelected()
    }

    /** An empty list shows only the empty view; otherwise the title, edit menu and the list. */
    private fun showProfiles(profiles: List<UserProfile>) {
        val binding = requireBinding()
        if (profiles.isEmpty()) {
            editMenuItem?.isVisible = false
            isEditMenuVisible = false
            binding.emptyView.visibility = View.VISIBLE
            binding.titleView.visibility = View.GONE
            binding.profileList.visibility = View.GONE
        } else {
            if (!hideTitle) {
                binding.titleView.visibility = View.VISIBLE
            }
            if (selectedProfile == null) {
                editMenuItem?.isVisible = true
                isEditMenuVisible = true
            }
            binding.emptyView.visibility = View.GONE
            binding.profileList.visibility = View.VISIBLE
            renderProfileList(profiles, true)
        }
    }

    /** Shows the profile error message once per event. */
    private fun showError(event: Event<Unit>) {
        event.getContentIfNotHandled()?.let {
            Snackbar.make(requireView(), getString(R.string.profile_snackbar_error_message), Snackbar.LENGTH_LONG)
                .setBackgroundTint(ContextCompat.getColor(requireContext(), R.color.branding_notification_warning))
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.branding_black))
                .show()
        }
    }

    /**
     * Fills the list with one item per profile: its colour and avatar (or initials, or the edit icon
     * in EDIT mode) and its name; the new-profile entry shows the add icon. With [animate] the
     * active profile grows to its selected size.
     */
    fun renderProfileList(profiles: List<*>, animate: Boolean) {
        val binding = binding ?: return
        profileListItem.profiles = profiles.filterIsInstance<UserProfile>()
        val editing = viewModel.selectionState.d() == ProfileMode.EDIT
        val inflater = LayoutInflater.from(requireContext())
        binding.profileList.removeAllViews()
        for (profile in profileListItem.profiles) {
            val holder = ProfileListItem.ViewHolder(
                inflater.inflate(R.layout.melnevex_item_profile, binding.profileList, false)
            )
            holder.profileView.imageLoader = imageLoader
            when (profile) {
                is UserProfile.Profile -> {
                    holder.nameView.text = profile.name
                    holder.profileView.setCircleBackground(profile.profileColor.color)
                    val avatarUrl = profile.avatarUrl
                    when {
                        editing -> holder.profileView.showIcon(profileListItem.editIcon)
                        avatarUrl != null -> holder.profileView.loadAvatar(avatarUrl)
                        else -> holder.profileView.showInitials(profile.name)
                    }
                    if (animate) holder.profileView.setSelectedScale(profile.selected)
                    holder.itemView.setOnClickListener { onProfileSelected(profile) }
                }
                UserProfile.NewProfile -> {
                    holder.nameView.setText(R.string.profiles_add_profile)
                    holder.profileView.showIcon(profileListItem.addIcon)
                    holder.itemView.setOnClickListener { onAddClicked() }
                }
            }
            holder.itemView.isEnabled = profileListItem.enabled
            binding.profileList.addView(holder.itemView)
        }
    }
}
