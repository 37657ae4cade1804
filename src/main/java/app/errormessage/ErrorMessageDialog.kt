/*
 * Renders the DialogResult passed in its arguments and reports the outcome on the event bus. The
 * confirm (secondary) button sets userDismissed and publishes UiErrorMessage Closed, so onDismiss
 * does not publish a second event. Any other dismissal, including the primary button, publishes
 * Dismissed. eventApi is set in onAttach from ErrorMessageModule.component, so the module must be
 * initialized before this dialog attaches.
 */
package app.errormessage

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.DialogFragment
import app.dialog2.DialogResult
import app.ui.holder.SearchSuggestionViewHolder
import events.EventApi
import events.ProfileResult
import no.amedia.direktesport.R
import no.tv2.android.lib.commonui.Tv2TextView
import wrappers.ProviderWrapper

public class ErrorMessageDialog : DialogFragment()
{
	companion object ErrorMessageDialogCompanion
	{
		internal const val ERROR_MESSAGE_DIALOG_PARAMETER_TYPE = "error_message_type"
	}

	/**
	 * Set in onAttach, before any click or dismissal can use it.
	 */
	private lateinit var eventApi: EventApi
	private lateinit var binding: SearchSuggestionViewHolder
	/**
	 * Set to true only by the confirm button, which suppresses the Dismissed event.
	 */
	private var userDismissed: Boolean = false

	override fun onAttach(context: Context)
	{
		// This throws if the module has not been initialized or if the component is not a
		// ProviderWrapper.
		val vmWrapper = ErrorMessageModule.component as ProviderWrapper
		eventApi = vmWrapper.delegate
		super.onAttach(context)
	}

	override fun onCreate(savedInstanceState: Bundle?)
	{
		super.onCreate(savedInstanceState)
		// STYLE_NORMAL keeps the standard frame while the custom theme supplies the branding.
		setStyle(STYLE_NORMAL, R.style.TV2BrandingComponents_DialogFragment)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View
	{
		// Passing false means the returned view is not attached to the container yet.
		val root = inflater.inflate(R.layout.error_fragment_dialog, container, false)

		// Every view of the layout is required
		val button_back = root.findViewById<AppCompatButton>(R.id.error_confirm_button_back)
			?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.error_confirm_button_back))
		val button_refresh = root.findViewById<AppCompatButton>(R.id.error_confirm_button_refresh)
			?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.error_confirm_button_refresh))
		val icon = root.findViewById<AppCompatImageView>(R.id.error_icon)
			?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.error_icon))
		val error_message = root.findViewById<Tv2TextView>(R.id.error_message)
			?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.error_message))
		val error_message_title = root.findViewById<Tv2TextView>(R.id.error_message_title)
			?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.error_message_title))
		// The layout root must be a FrameLayout, otherwise this cast throws.
		binding = SearchSuggestionViewHolder(
			root as FrameLayout,
			button_back,
			button_refresh,
			icon,
			error_message,
			error_message_title,
									   )

		// The flag is set before dismiss() so that onDismiss sees it and skips the Dismissed
		// event.
		binding.searchSuggestionSecondaryButton.setOnClickListener {
			userDismissed = true
			eventApi.eventBus.publish(UiErrorMessage(ProfileResult.Closed))
			dismiss()
		}

		// This button only dismisses, so onDismiss publishes Dismissed.
		binding.searchSuggestionPrimaryButton.setOnClickListener { dismiss() }

		// Set data on views
		val errorMessageData = requireArguments().getParcelable<DialogResult>(ERROR_MESSAGE_DIALOG_PARAMETER_TYPE)!!

		// requireArguments and the !! both throw if the DialogResult is missing. Custom overrides
		// layout text only where a field is non-null, Cancel uses fixed no-network content, and
		// any other result keeps the layout defaults.
		when (errorMessageData)
		{
			is DialogResult.Custom ->
			{
				(errorMessageData).title?.let {
					// The title and other text fields hold string resource IDs that are resolved
					// here.
					binding.searchTileTextSubtitle.text = this.getString(it)
				}
				(errorMessageData).message?.let {
					// The message is parsed as HTML in legacy mode, so it may contain markup.
					binding.searchTileImageTitle.text = Html.fromHtml(this.getString(it), Html.FROM_HTML_MODE_LEGACY)
				}
				(errorMessageData).confirmButtonText?.let {
					binding.searchSuggestionSecondaryButton.text = this.getString(it)
				}
				(errorMessageData).cancelButtonText?.let {
					binding.searchSuggestionPrimaryButton.text = this.getString(it)
				}

				// Unlike the text fields, visibility is always applied for Custom.
				binding.searchSuggestionPrimaryButton.visibility = if ((errorMessageData).cancelButtonVisible)
				{
					View.VISIBLE
				}
				else
				{
					View.GONE
				}
				binding.searchSuggestionSecondaryButton.visibility = if ((errorMessageData).confirmButtonVisible)
				{
					View.VISIBLE
				}
				else
				{
					View.GONE
				}

				(errorMessageData).icon?.let {
					// A null icon clears the image so that no layout default remains.
					binding.searchTileImageIcon.setImageResource(it)
				} ?: run {
					binding.searchTileImageIcon.setImageDrawable(null)
				}

				(errorMessageData).confirmButtonIcon?.let {
					// A non-null icon is drawn at the start of the button; passing zero removes
					// any drawable.
					binding.searchSuggestionSecondaryButton.setCompoundDrawablesWithIntrinsicBounds(it, 0, 0, 0)
				} ?: run {
					binding.searchSuggestionSecondaryButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
				}
			}
			// For Cancel only the primary button text is set, so the secondary button keeps its
			// layout defaults.
			DialogResult.Cancel ->
			{
				binding.searchTileTextSubtitle.text = this.getString(R.string.title_no_network)
				binding.searchTileImageTitle.text = Html.fromHtml(this.getString(R.string.message_no_network), Html.FROM_HTML_MODE_LEGACY)
				binding.searchSuggestionPrimaryButton.text = this.getString(R.string.button_close)
				binding.searchTileImageIcon.setImageResource(R.drawable.errormessage_ic_no_network)
			}
			else -> Unit
		}
		return binding.root
	}

	override fun onDismiss(dialog: DialogInterface)
	{
		super.onDismiss(dialog)
		when
		{
			// Back presses, outside touches and the primary button all reach this line with the
			// flag still false.
			!userDismissed -> eventApi.eventBus.publish(UiErrorMessage(ProfileResult.Dismissed))
		}
	}
}
