package player.settings

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.buffer.table.TableCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.yield

/**
 * Shared helpers for view lookups and flow collection. An instance carries no state; it is also
 * handed around as a plain holder or lock object.
 */
class ViewBinder {

    companion object {

        /**
         * Looks for [id] among the descendants of [rootView], not the root itself. Null when the
         * root is not a ViewGroup or no child holds the id.
         */
        @JvmStatic
        fun findChildViewById(id: Int, rootView: View): View? {
            if (rootView !is ViewGroup) return null
            for (i in 0 until rootView.childCount) {
                val view = rootView.getChildAt(i).findViewById<View>(id)
                if (view != null) return view
            }
            return null
        }

        @JvmStatic
        fun findViewById(id: Int, rootView: View): View? = findChildViewById(id, rootView)

        @JvmStatic
        fun findOptionalView(id: Int, rootView: View): View? = findChildViewById(id, rootView)

        @JvmStatic
        fun findView(id: Int, rootView: View): View? = findChildViewById(id, rootView)

        @JvmStatic
        fun findChildView(id: Int, rootView: View): View? = findChildViewById(id, rootView)

        @JvmStatic
        fun find(id: Int, rootView: View): View? = findChildViewById(id, rootView)

        /** Starts collecting [flow] in [scope]; the returned job stops it. */
        fun bind(scope: CoroutineScope, flow: Flow<*>): Job = flow.launchIn(scope)

        fun collect(scope: CoroutineScope, flow: Flow<*>): Job = flow.launchIn(scope)

        fun launchIn(scope: CoroutineScope, flow: Flow<*>): Job = flow.launchIn(scope)

        fun launchCollect(scope: CoroutineScope, flow: Flow<*>): Job = flow.launchIn(scope)

        /** Suspends until [flow] emits and returns that first value. */
        suspend fun <T> awaitFirst(flow: Flow<T>): T = flow.first()

        suspend fun <T> awaitValue(flow: Flow<T>): T = flow.first()

        suspend fun <T> loadUserState(flow: Flow<T>): T = flow.first()

        /** The first value of [flow], or null when it completes without one. */
        suspend fun <T> awaitFirstOrNull(flow: Flow<T>): T? = flow.firstOrNull()

        /** Lets other coroutines on the dispatcher run (e.g. collectors of a value just posted). */
        suspend fun awaitReady() = yield()

        suspend fun yieldOnce() = yield()

        /** The metadata line of an item; see [TableCache.buildText]. */
        fun appendTitle(
            context: Context,
            episode: Int?,
            season: Int?,
            title: String?,
            hasAge: Boolean,
        ): CharSequence = TableCache.buildText(context, episode, season, title, hasAge)
    }
}
