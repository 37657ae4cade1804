/*
 * Collects the download states that the downloads controller publishes and hands each full list to
 * a simple adapter, which redraws every row. The collection runs in the view lifecycle's scope, so
 * it starts when the view is created and ends when the view is destroyed. Each row decides at bind
 * time whether a tap plays the download. Play looks up the offline copy in the SDK session's
 * offline library and starts playback with a PlaybackData built only from that copy.
 */
package app.downloads

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.auth.PinScreen
import app.model.DownloadState
import app.playback.model.DefaultPlaybackAsset
import core.CoreApplication
import java.time.OffsetDateTime
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import no.amedia.direktesport.R
import no.tv2.android.ui.phone.customview.DownloadStateView
import playback2.DefaultPlaybackInfo
import playback2.PlaybackData
import unnamed.LocaleProvider

/**
 * The downloads screen (the DOWNLOADS route): the downloads, one row each with its title and its
 * download state. A finished one, tapped, plays its offline copy from the download cache.
 */
class DownloadsFragment : Fragment() {

    /**
     * Goes through requireActivity, so it may only be read while the fragment is attached.
     */
    private val dependencies get() = (requireActivity().application as CoreApplication).appDependencies

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_downloads, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter = DownloadsAdapter(::play)
        view.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        // downloadStates is a StateFlow, so the current list arrives at once and the rows fill
        // without waiting for a change.
        dependencies.getAnalyticsTracker().getController(DownloadsController::class).downloadStates
            .onEach { adapter.submit(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /** The player gets the playback of the offline copy as it is, so it asks nothing of the network. */
    private fun play(state: DownloadState) {
        // getPinState gives null unless a completed download of this asset is stored, and then the
        // tap does nothing.
        val offline = dependencies.getSdkLibraryAccess().findLibrary(PinScreen::class.java).getPinState(state.assetId) ?: return
        // listOfNotNull leaves the items list empty rather than holding a null entry.
        LocaleProvider.resolveNavigation(dependencies).playPlayback(
            PlaybackData(
                DefaultPlaybackAsset(id = state.assetId, title = state.title),
                DefaultPlaybackInfo(assetId = state.assetId, live = false, items = listOfNotNull(offline.playbackInfoItem)),
                listOf(offline)
            )
        )
    }

    private class DownloadsAdapter(private val onPlay: (DownloadState) -> Unit) : RecyclerView.Adapter<RowHolder>() {
        private var states = emptyList<DownloadState>()

        /**
         * The list is swapped whole and every row is rebound, because the adapter has no diffing.
         */
        fun submit(list: List<DownloadState>) {
            states = list
            notifyDataSetChanged()
        }

        override fun getItemCount() = states.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            RowHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_download, parent, false))

        override fun onBindViewHolder(holder: RowHolder, position: Int) {
            val state = states[position]
            // Expired as on the detail's rows: finished, with no expiry or one in the past.
            val expired = state.state == 2 && state.expiration?.isAfter(OffsetDateTime.now()) != true
            holder.title.text = state.title
            // The view gets one busy flag for both a removal under way and a download still being
            // prepared.
            holder.downloadState.setState(state.assetId, state.title, state.state, state.deleting || state.processing, expired, state.renewalAllowed, state.progress)
            // The listener is set again on every bind because holders are reused. Rows that are
            // not finished keep a listener that ignores the tap.
            holder.itemView.setOnClickListener { if (state.state == 2 && !expired) onPlay(state) }
        }
    }

    private class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.text_title)
        val downloadState: DownloadStateView = view.findViewById(R.id.download_state)
    }
}
