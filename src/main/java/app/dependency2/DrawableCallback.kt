/*
 * Declares an image-loading callback and a base class that holds its target through a weak
 * reference. A loaded drawable reaches onDrawableLoaded only while that target is still reachable.
 */
package app.dependency2

import android.graphics.drawable.Drawable
import app.timeline.ImageLoadTarget
import java.lang.ref.WeakReference

interface DrawableCallback
{
    fun loadImage(url: String, width: Int, height: Int,
                  target: ImageLoadTarget)
    abstract class WeakTargetCallback<T>(target: T) {
        private val targetRef = WeakReference(target)
        abstract fun onDrawableLoaded(target: T, drawable: Drawable?)
        fun dispatchDrawable(drawable: Drawable?) {
            // If the target has been garbage-collected, the drawable is dropped and nothing is
            // called.
            val target = targetRef.get()
            if (target != null) {
                onDrawableLoaded(target, drawable)
            }
        }

    }
}
