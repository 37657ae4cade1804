/*
 * Shows a confirmation dialog whose title, message, button texts and icon come from a
 * NavigationConfirmation parcelled into the arguments. onAttach sets the navigation and analytics
 * controllers, onCreate reads the arguments, and onCreateView binds the layout. The buttons and
 * onDismiss report the outcome through SuspendSignal.
 */
package ui.confirm

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import app.fragment.BaseScreenFragment
import app.window.signal.SuspendSignal
import core.CoreApplication
import navigation3.NavigationConfirmation
import no.amedia.direktesport.R
import no.tv2.android.lib.commonui.Tv2TextView
import no.tv2.android.ui.tv.customview.TvButton
import unnamed.LocaleProvider
import util.BundleUtils

/**
 * Dialog built from a NavigationConfirmation in the arguments. Confirm sends a yes SuspendSignal
 * before it dismisses; every dismissal then sends a no, which a caller that took the yes ignores.
 */
class ConfirmDialogFragment : BaseScreenFragment() {

	/**
	 * Assigned in onCreate; onCreateView reads it, so onCreate must have run first or access
	 * throws.
	 */
	lateinit var navigation: NavigationConfirmation

	/**
	 * Both controllers are assigned before super.onAttach is called, so they are already set while
	 * the base attach logic runs.
	 */
	override fun onAttach(context: Context) {
		requireActivity()
		val application = requireActivity().application as CoreApplication
		val coreComponent = application.coreComponent
		navigationController = LocaleProvider.provideNavigationController(coreComponent)
		val analytics = coreComponent.getAnalyticsController()
		BundleUtils.checkNotNull(analytics)
		analyticsController = analytics
		super.onAttach(context)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// The non-null assertion makes a missing navigation argument fail here rather than later
		// while views are bound.
		navigation = requireArguments().getParcelable(NAVIGATION)!!

		setStyle(STYLE_NO_TITLE, R.style.TvThemeDialog)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		// Each required view is looked up, and a missing one throws with its full resource name,
		// such as the package-qualified id of cancel.
		val dialogView = inflater
			.inflate(R.layout.tv_fragment_confirm, container, false) as FrameLayout
		val cancelButton = dialogView.findViewById<TvButton>(R.id.cancel)
			?: throw missingView(dialogView, R.id.cancel)
		val confirmButton = dialogView.findViewById<TvButton>(R.id.confirm)
			?: throw missingView(dialogView, R.id.confirm)
		val image = dialogView.findViewById<ImageView>(R.id.image)
			?: throw missingView(dialogView, R.id.image)
		val description = dialogView.findViewById<Tv2TextView>(R.id.text_message)
			?: throw missingView(dialogView, R.id.text_message)
		val title = dialogView.findViewById<Tv2TextView>(R.id.text_title)
			?: throw missingView(dialogView, R.id.text_title)

		confirmButton.text = navigation.buttonConfirm
		cancelButton.text = navigation.buttonCancel
		description.text = navigation.message
		title.text = navigation.title

		// An icon id of 0 means no icon: the image keeps its layout visibility and no drawable is
		// loaded.
		val iconResId = navigation.icon
		if (iconResId != 0) {
			image.visibility = View.VISIBLE
			image.setImageDrawable(ResourcesCompat.getDrawable(resources, iconResId, null))
		}

		// Empty texts use GONE so the view takes no space; an empty buttonConfirm leaves only the
		// cancel button. The title is never hidden.
		description.visibility = if (description.text.isNotEmpty()) View.VISIBLE else View.GONE
		confirmButton.visibility = if (confirmButton.text.isNotEmpty()) View.VISIBLE else View.GONE
		cancelButton.visibility = if (cancelButton.text.isNotEmpty()) View.VISIBLE else View.GONE

		// Cancel only dismisses; the resulting onDismiss sends the false signal.
		cancelButton.setOnClickListener { dismiss() }
		// True must go out before dismiss, because dismissing triggers onDismiss and its false
		// signal.
		confirmButton.setOnClickListener {
			SuspendSignal.sendSignal(true)
			dismiss()
		}

		return dialogView
	}

	/**
	 * Runs on any dismissal, not only after the two buttons are pressed.
	 */
	override fun onDismiss(dialog: DialogInterface) {
		super.onDismiss(dialog)
		SuspendSignal.sendSignal(false)
	}

	/**
	 * Returns the exception rather than throwing it, so each lookup can throw it after the elvis
	 * operator.
	 */
	private fun missingView(view: View, id: Int) =
		NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

	companion object {

		// Argument key under which onCreate expects the parcelled NavigationConfirmation.
		private const val NAVIGATION = "navigation"
	}
}
