/*
 * Feeds fold-state changes from the window into a sliding pane layout. collectState asks the
 * observer's windowInfoTracker for the activity's layout-info flow and wraps it in MappedFlow.
 * There, FoldingFeatureCollector reduces each WindowLayoutInfo to its first FoldingFeature. The
 * result passes through c_2.j and is collected by Emitter, which hands each feature to the layout
 * reached through the observer and animates the re-layout that follows.
 */
package app.slidingpane.folding

import android.app.Activity
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.slidingpanelayout.widget.FoldingFeatureObserver
import androidx.slidingpanelayout.widget.SlidingPaneLayout
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowLayoutInfo
import player.settings.c_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the activity's window layout info and hands each folding feature to the observer's listener.
 */
class LayoutStateCollector(private val owner: FoldingFeatureObserver, private val activity: Activity) {
    /**
     * Suspends for as long as the upstream flow keeps emitting. Cancelling the calling coroutine
     * ends the collection.
     */
    suspend fun collectState() {
        val layoutInfo = owner.windowInfoTracker.windowLayoutInfo(activity)
        c_2.j(MappedFlow(layoutInfo)).collect(Emitter(owner))
    }
    
    class FoldingFeatureCollector(private val downstream: FlowCollector<FoldingFeature>) : FlowCollector<WindowLayoutInfo> {
        override suspend fun emit(value: WindowLayoutInfo) {
            val features = value.displayFeatures
            var feature: FoldingFeature? = null
            // Only the first FoldingFeature in the list is forwarded. If a layout info has none,
            // nothing is emitted, and the layout keeps the feature it last received.
            for (item in features) {
                if (item is FoldingFeature) {
                    feature = item
                    break
                }
            }
            feature?.let { downstream.emit(it) }
        }
    }
    
    class MappedFlow(private val upstream: Flow<WindowLayoutInfo>) : Flow<FoldingFeature> {
        override suspend fun collect(collector: FlowCollector<FoldingFeature>) {
            upstream.collect(FoldingFeatureCollector(collector))
        }
    }
    
    class Emitter(private val owner: FoldingFeatureObserver) : FlowCollector<FoldingFeature> {
        override suspend fun emit(value: FoldingFeature) {
            // When the observer's d is null, the feature is dropped without any effect.
            owner.d?.let {
                val slidingPaneLayout = (it as SlidingPaneLayout.a).slidingPaneLayout
                slidingPaneLayout.w = value
                val transition = ChangeBounds().apply {
                    setDuration(300)
                    setInterpolator(PathInterpolatorCompat.create(0.2f, 0.0f, 0.0f, 1.0f))
                }
                // The transition must begin before requestLayout so it can record the starting
                // bounds. After the next layout pass, ChangeBounds animates the children to their
                // new positions over 300 ms.
                TransitionManager.beginDelayedTransition(slidingPaneLayout, transition)
                slidingPaneLayout.requestLayout()
            }
        }
    }
}
