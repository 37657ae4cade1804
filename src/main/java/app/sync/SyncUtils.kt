/*
 * Collects shared helpers: a scale-based show/hide animation for views, a Task awaiter that
 * settles already-completed tasks without suspending, and serialization helpers for descriptors
 * and types. The companion holds marker values, Empty wrappers around two of them, style attribute
 * id arrays and several distinct SyncUtils instances. animateVisibility picks a scale pair and
 * passes it to animateProperty once per axis. Each animation call builds and starts its own
 * animator, and no mutable state is shared between calls.
 */
package app.sync

import android.animation.ObjectAnimator
import android.util.Property
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import transition.VisibilityAnimator
import com.google.android.gms.tasks.Task
import de.ixravan.mobile.R
import java.io.IOException
import java.util.HashSet
import java.util.TreeMap
import java.util.concurrent.CancellationException
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import kotlinx.coroutines.tasks.await
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import java.io.Closeable
import wh.v_2

class SyncUtils : VisibilityAnimator {
    /**
     * Always throws NullPointerException, so callers never get a normal return.
     */
    fun unsupported() {
        throw NullPointerException()
    }

    fun noOp() {}

    /**
     * Animates the visibility of the view.
     *
     * @param view The [View] to animate.
     * @param show true to show the view, false to hide it.
     * @param duration The duration of the animation in milliseconds.
     */
    override fun animateVisibility(view: View, show: Boolean, duration: Long) {
        // Showing scales from 0 to 1 and hiding from 1 to 0; for example, show=true gives the pair
        // (0f, 1f) on both axes.
        val (startScale, endScale) = if (show) {
            0f to 1f
        } else {
            1f to 0f
        }

        // X and Y get the same values and duration, so the view grows or shrinks evenly around its
        // pivot.
        animateProperty(view, View.SCALE_X, startScale to endScale, duration)
        animateProperty(view, View.SCALE_Y, startScale to endScale, duration)
    }

    /**
     * Returns a new empty TreeMap on each call; any keys added later must be mutually comparable.
     */
    fun d(): Any = TreeMap<Any, Any>()

    companion object {
        @JvmField
        val UNLOCK_FAIL = v_2("UNLOCK_FAIL")

        @JvmField
        val LOCKED = v_2("LOCKED")

        @JvmField
        val UNLOCKED = v_2("UNLOCKED")

        @JvmField
        val LOCKED_EMPTY = Empty(LOCKED)

        @JvmField
        val UNLOCKED_EMPTY = Empty(UNLOCKED)

        // INSTANCE, DEFAULT, SHARED, PRIMARY, SECONDARY, FALLBACK and STANDARD are each a separate
        // object, so none is the same reference as another.
        @JvmField
        val INSTANCE = SyncUtils()

        // Element order is significant to any code that indexes this array by position.
        @JvmField
        val CAST_BUTTON_ATTRS = intArrayOf(
                R.attr.buttonSize, R.attr.colorScheme, R.attr.scopeUris
        )

        // Shared zero-length array that toDescriptorArray returns for null or empty lists, so no
        // new array is allocated in that case.
        @JvmField
        val EMPTY_DESCRIPTORS = arrayOf<SerialDescriptor>()

        @JvmField
        val DEFAULT = SyncUtils()

        @JvmField
        val SHARED = SyncUtils()

        @JvmField
        val PRIMARY = SyncUtils()

        @JvmField
        val SECONDARY = SyncUtils()

        @JvmField
        val FALLBACK = SyncUtils()

        @JvmField
        val MEDIA_ROUTE_BUTTON_ATTRS = intArrayOf(
                android.R.attr.minWidth, android.R.attr.minHeight,
                R.attr.externalRouteEnabledDrawable, R.attr.externalRouteEnabledDrawableStatic,
                R.attr.mediaRouteButtonTint
        )

        @JvmField
        val CONDITION_FALSE = v_2("CONDITION_FALSE")

        @JvmField
        val LIST_EMPTY = v_2("LIST_EMPTY")

        @JvmField
        val STANDARD = SyncUtils()

        @JvmField
        val ELEVATION_ATTRS = intArrayOf(R.attr.elevation)

        @JvmStatic
        fun animateProperty(
                view: View,
                property: Property<View, Float>,
                values: Pair<Number, Number>,
                duration: Long
        ) {
            // Both numbers are converted to Float for ofFloat, and nothing here cancels an earlier
            // animator on the same property, so overlapping calls run at the same time.
            val animator = ObjectAnimator.ofFloat(view, property, values.first.toFloat(), values.second.toFloat()).apply {
                this.duration = duration
                this.interpolator = AccelerateDecelerateInterpolator()
            }
            animator.start()
        }

        @JvmStatic
        suspend fun Task<*>.awaitTask(): Any? {
            // A finished task is settled right away: a stored failure is rethrown, cancellation
            // becomes CancellationException, and otherwise the result is returned without
            // suspending.
            if (isComplete) {
                val e = exception
                // The exception is checked before isCanceled, so a task carrying an exception is
                // reported as that failure.
                return if (e == null) {
                    if (isCanceled) {
                        throw CancellationException("Task $this was cancelled normally.")
                    } else {
                        result
                    }
                } else {
                    throw e
                }
            }

            // Only an unfinished task reaches await, which suspends until the task completes.
            return await()
        }

        @JvmStatic
        fun SerialDescriptor.elementNames(): Set<*> {
            // Capacity matches the element count, and duplicate names collapse; for example, three
            // elements with two distinct names give a set of two.
            val elementNames = HashSet<String>(elementsCount)
            for (i in 0 until elementsCount) {
                elementNames += getElementName(i)
            }
            return elementNames
        }

        @JvmStatic
        fun Closeable?.closeQuietly() {
            try {
                // A null receiver is skipped, and only IOException is swallowed; any other
                // exception from close still propagates.
                this?.close()
            } catch (ignored: IOException) {
            }
        }

        @JvmStatic
        fun List<SerialDescriptor>?.toDescriptorArray(): Array<SerialDescriptor> {
            // A null or empty list yields EMPTY_DESCRIPTORS; otherwise a new array is built in
            // list order.
            val descriptors = (if (this.isNullOrEmpty()) null else this)?.toTypedArray()
                    ?: EMPTY_DESCRIPTORS
            return descriptors
        }

        @JvmStatic
        fun KType.classOfType(): KClass<*> {
            val t = classifier
            // Only a concrete KClass classifier is accepted, and a type parameter or any other
            // classifier throws IllegalStateException.
            return when (t) {
                is KClass<*> -> t
                is KTypeParameter -> {
                    throw IllegalStateException("Captured type paramerer $t from generic non-reified function. " +
                            "Such functionality cannot be supported as $t is erased, either specify serializer explicitly or make " +
                            "calling function inline with reified $t")
                }
                else -> {
                    throw IllegalStateException("Only KClass supported as classifier, got $t")
                }
            }
        }

        @JvmStatic
        fun KClass<*>.throwSerializerNotFound() {
            // Always throws; simpleName can be null for anonymous classes, which then shows up in
            // the message.
            throw SerializationException(
                    "Serializer for class '${simpleName}' is not found.\n" +
                            "Mark the class as @Serializable or provide the serializer explicitly."
            )
        }
    }
}
