/*
 * Shows a confirmation dialog described by a NavigationConfirmation passed in the arguments under
 * "navigation". onAttach wires the navigation and analytics controllers, onCreate reads the
 * arguments and picks the theme, and onCreateView fills in the title, message, icon and buttons.
 * Any text view or button whose text ends up empty is hidden. Links inside the message come back
 * through onLinkClicked and open a web view section, and each dismissal sends false on
 * SuspendSignal.
 */
package app.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import app.fragment.BaseScreenFragment
import navigation3.NavigationConfirmation
import navigation3.NavigationWebView
import app.util.BundleUtils
import app.window.signal.SuspendSignal
import no.amedia.direktesport.R
import core.CoreApplication
import no.tv2.android.ui.customview.Tv2Button
import no.tv2.android.lib.commonui.Tv2TextView
import unnamed.LocaleProvider

class ConfirmationDialogFragment : BaseScreenFragment(), Tv2TextView.LinkClickListener {
    private lateinit var navigation: NavigationConfirmation

    /**
     * The message view calls this for links in the HTML message, because this fragment is passed
     * as its link listener. It relies on navigationController having been set in onAttach.
     */
    override fun onLinkClicked(
        view: View,
        url: String,
    ) {
        navigationController.navigateToSection(
            NavigationWebView(
                url,
            ),
        )
    }

    /**
     * The controllers are assigned before super.onAttach, so they are already in place when the
     * base class's attach code runs.
     */
    override fun onAttach(context: Context) {
        val application = requireActivity().application
        val appDependencies = (application as CoreApplication).appDependencies
        navigationController = LocaleProvider.create(appDependencies)
        analyticsController = appDependencies.getAnalyticsController().also {
            BundleUtils.setAnalytics(it)
        }

        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The !! throws if the argument is missing. navigation must be set here, before
        // onCreateView, which reads it throughout.
        navigation = requireArguments().getParcelable("navigation")!!

        setDialogTheme(
            if (navigation.largeStyle) {
                R.style.AppDialogTheme_NoTitle_Large
            } else {
                R.style.AppDialogTheme_NoTitle
            },
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_confirmation_dialog, container, false)

        // Looks up a child that the layout must contain, failing with its resource name
        fun <T : View> requireChild(id: Int): T =
            view.findViewById<T>(id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id),
                )

        val btnCancel = requireChild<Tv2Button>(R.id.btn_cancel)
        val btnConfirm = requireChild<Tv2Button>(R.id.btn_confirm)
        val image = requireChild<ImageView>(de.ixravan.mobile.R.id.image)
        val textMessage = requireChild<Tv2TextView>(R.id.text_message)
        val textTitle = requireChild<Tv2TextView>(R.id.text_title)
        val root = view as LinearLayout

        // Html.fromHtml treats plain newlines as whitespace, so each one becomes a break tag; for
        // example "Yes\nNo" renders on two lines.
        val message = navigation.message.replace("\n", "<br />")
        val spanned: Spanned = Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY)
        btnConfirm.text = navigation.buttonConfirm
        btnCancel.text = navigation.buttonCancel
        textMessage.setTextWithLinks(
            spanned,
            this,
        )
        textTitle.text = navigation.title

        (navigation.icon.takeIf { it != 0 })?.let { icon ->
            image.visibility = View.VISIBLE
            // Reached only for a non-zero icon id. With 0, the image keeps the visibility the
            // layout gives it.
            image.setImageDrawable(ResourcesCompat.getDrawable(resources, icon, null))
        }

        // Each visibility follows the text just set. An empty title, message or button label hides
        // that view with GONE, so it takes no space; for example, an empty buttonCancel leaves
        // only the confirm button.
        textTitle.visibility = if (textTitle.text.isEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        textMessage.visibility = if (textMessage.text.isEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        btnConfirm.visibility = if (btnConfirm.text.isEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        btnCancel.visibility = if (btnCancel.text.isEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        btnConfirm.setOnClickListener(
            ConfirmListener(this),
        )
        btnCancel.setOnClickListener(
            CancelListener(this),
        )
        // Large style pairs with the large theme chosen in onCreate. Only the top and bottom
        // padding change, while left and right keep the layout's values.
        if (navigation.largeStyle) {
            val v = resources.getDimensionPixelSize(R.dimen.dialog_large_vertical_padding)
            root.setPadding(
                root.paddingLeft,
                v,
                root.paddingRight,
                v,
            )
        }

        return root
    }

    /**
     * The signal is sent after the base class has handled the dismissal.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        SuspendSignal.sendSignal(false)
    }

    companion object
}
