package drawables

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources

/**
 * The drawable resource, vector and animated vector ones included. Throws when it cannot be
 * loaded.
 */
fun resolveDrawable(context: Context, @DrawableRes id: Int): Drawable =
    AppCompatResources.getDrawable(context, id)!!
