package app.tvselector

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionAdapter
import androidx.leanback.widget.VerticalGridView
import app.glide.generated.TextStyleApplier
import no.amedia.direktesport.R

/**
 * Base of the TV selector screens: a guided step whose rows are built by the subclass and whose
 * picked row is handed to [viewModel] by its id.
 */
abstract class SelectorFragment<VM : SelectorViewModel> : GuidedStepSupportFragment() {

    /** The views of the selector the screens reach directly. */
    class Binding(val actionsList: VerticalGridView)

    abstract val viewModel: VM

    /** Set by the subclass before super.onAttach; styles the title once the view exists. */
    lateinit var resourcesHelper: TextStyleApplier

    /** Title shown in the guidance panel; read when the guidance is created, shown at once after. */
    var title: String? = null
        set(value) {
            field = value
            titleView?.text = value
        }

    val titleView: TextView?
        get() = guidanceStylist.titleView

    val binding: Binding
        get() = Binding(guidedActionsStylist.actionsGridView)

    /** The adapter showing the rows, or null before the list view exists. */
    val categoryState: GuidedActionAdapter?
        get() = guidedActionsStylist.actionsGridView?.adapter as? GuidedActionAdapter

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance =
        GuidanceStylist.Guidance(title, null, null, null)

    /** The guided step always inflates its layout, so the view is never null here. */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        super.onCreateView(inflater, container, savedInstanceState)!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        resourcesHelper.applyTextAppearance(titleView, R.style.SumoTv_TextAppearance_H1)
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        viewModel.selectAction(action.id)
    }

    /** Closes the selector and returns to the screen below it. */
    fun dismissSelector() {
        finishGuidedStepSupportFragments()
    }

    /**
     * One row of the selector. A row given [checked] belongs to the screen's single-choice set;
     * rows without it show no check mark.
     */
    fun selectorAction(
        id: Long,
        title: String? = null,
        titleRes: Int? = null,
        iconRes: Int? = null,
        description: String? = null,
        checked: Boolean? = null,
    ): GuidedAction {
        val builder = GuidedAction.Builder(requireContext()).id(id)
        if (titleRes != null) builder.title(titleRes) else builder.title(title)
        iconRes?.let { builder.icon(it) }
        description?.let { builder.description(it) }
        checked?.let { builder.checkSetId(GuidedAction.DEFAULT_CHECK_SET_ID).checked(it) }
        return builder.build()
    }
}
