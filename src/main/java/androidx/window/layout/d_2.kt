package androidx.window.layout

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.View
import io.reactivex.CompletableSource
import io.reactivex.MaybeSource
import io.reactivex.SingleSource
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitSingleOrNull
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.rx3.awaitSingleOrNull
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import java.util.function.IntPredicate

/**
 * Helpers shared by unrelated parts of the app (text spans, JSON keys, Rx awaiting, shared flows,
 * layout state attributes), reached through this one holder. Instances are used as plain handler
 * and module objects.
 */
class d_2 {

    companion object {

        /** An iterator over nothing. */
        @JvmField
        val N: MutableIterator<Any?> = mutableListOf<Any?>().iterator()

        /** Accepts every enum number of a message field. */
        @JvmField
        val L: IntPredicate = IntPredicate { true }

        /** Attributes of a layout state: id, default layout. */
        @JvmField
        val C: IntArray = intArrayOf(android.R.attr.id, no.amedia.direktesport.R.attr.constraints)

        /** Attributes of a state's variant: layout, max height, min height, max width, min width. */
        @JvmField
        val G: IntArray = intArrayOf(
            no.amedia.direktesport.R.attr.constraints,
            no.amedia.direktesport.R.attr.region_heightLessThan,
            no.amedia.direktesport.R.attr.region_heightMoreThan,
            no.amedia.direktesport.R.attr.region_widthLessThan,
            no.amedia.direktesport.R.attr.region_widthMoreThan
        )

        /** Attributes of a state set: the default state. */
        @JvmField
        val D: IntArray = intArrayOf(no.amedia.direktesport.R.attr.defaultState)

        /** Hooks applied to every inflated view's texts, set once at start. */
        @JvmField
        var Z: List<Any> = emptyList()

        /** A JSON string element holding [tag]. */
        @JvmStatic
        fun e(tag: String): JsonElement = JsonPrimitive(tag)

        /** [text] with the first occurrence of [bold] in bold. */
        @JvmStatic
        fun p(text: String, bold: String): CharSequence {
            val spannable = SpannableString(text)
            val start = text.indexOf(bold)
            if (start >= 0 && bold.isNotEmpty()) {
                spannable.setSpan(
                    StyleSpan(Typeface.BOLD), start, start + bold.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            return spannable
        }

        /** Waits for the single's value without blocking the thread. */
        @JvmStatic
        suspend fun <T : Any> i(source: SingleSource<T>): T = source.await()

        /** The same for an RxJava 3 single, the type the Retrofit services return. */
        @JvmStatic
        suspend fun <T : Any> i(source: io.reactivex.rxjava3.core.SingleSource<T>): T = source.await()

        /** Waits for the Rx source (RxJava 2 or 3): a single's value, a maybe's value or null, or a completable's end. */
        @JvmStatic
        suspend fun j(source: Any?): Any? = when (source) {
            is SingleSource<*> -> (source as SingleSource<Any>).await()
            is MaybeSource<*> -> (source as MaybeSource<Any>).awaitSingleOrNull()
            is CompletableSource -> source.await()
            is io.reactivex.rxjava3.core.SingleSource<*> -> (source as io.reactivex.rxjava3.core.SingleSource<Any>).await()
            is io.reactivex.rxjava3.core.MaybeSource<*> -> (source as io.reactivex.rxjava3.core.MaybeSource<Any>).awaitSingleOrNull()
            is io.reactivex.rxjava3.core.CompletableSource -> source.await()
            else -> source
        }

        /**
         * The content description as read before API 30: the view's own description, kept in
         * tag_support_content_description, followed by the state description.
         */
        @JvmStatic
        fun k(view: View): CharSequence? {
            val description = view.getTag(no.amedia.direktesport.R.id.tag_support_content_description) as CharSequence?
            val state = view.getTag(no.amedia.direktesport.R.id.tag_support_state_description) as CharSequence?
            return when {
                TextUtils.isEmpty(state) -> description
                TextUtils.isEmpty(description) -> state
                else -> TextUtils.concat(description, ", ", state)
            }
        }

        /** A hot flow of events with no replay and room for one pending event, so tryEmit succeeds. */
        @JvmStatic
        fun <T> g(): MutableSharedFlow<T> = MutableSharedFlow(extraBufferCapacity = 1)

        @JvmStatic
        fun <T> f(replay: Int, extraBufferCapacity: Int, onBufferOverflow: BufferOverflow): MutableSharedFlow<T> =
            MutableSharedFlow(replay, extraBufferCapacity, onBufferOverflow)
    }
}
