/*
 * Shows a dialog-themed screen that explains how to report a player error. Its message can contain
 * HTML links, and a cancel button closes it.
 */
package playererror

import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import app.fragment.BaseScreenFragment
import no.amedia.direktesport.R
import no.tv2.android.ui.customview.Tv2Button
import no.tv2.android.lib.commonui.Tv2TextView

class PlayerErrorReportDialog : BaseScreenFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dialog theme is applied in onCreate, which runs before onCreateView inflates the
        // layout.
        setDialogTheme(R.style.AppDialogTheme_NoTitle_Light)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_player_error_report, container, false)
        val btnCancel = root.findViewById<Tv2Button>(R.id.btn_cancel)
            ?: throw missingViewException(root, R.id.btn_cancel)
        // The icon and title views are looked up only to check that they exist. All four views
        // must be in the layout, or a NullPointerException naming the missing resource is thrown.
        root.findViewById<ImageView>(de.ixravan.mobile.R.id.icon)
            ?: throw missingViewException(root, de.ixravan.mobile.R.id.icon)
        val textMessage = root.findViewById<Tv2TextView>(R.id.text_message)
            ?: throw missingViewException(root, R.id.text_message)
        root.findViewById<Tv2TextView>(R.id.text_title)
            ?: throw missingViewException(root, R.id.text_title)
        // The message is parsed as HTML, and LinkMovementMethod makes any links in it clickable.
        textMessage.text = Html.fromHtml(getString(R.string.player_report_error_message), Html.FROM_HTML_MODE_LEGACY)
        textMessage.movementMethod = LinkMovementMethod.getInstance()
        btnCancel.setOnClickListener { dismiss() }
        // The cast requires the layout's root to be a LinearLayout, or it throws a
        // ClassCastException.
        return root as LinearLayout
    }

    /**
     * getResourceName puts the full resource name of the missing id into the error message.
     */
    private fun missingViewException(root: View, id: Int) =
        NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

    companion object
}
