package app.ui.typeface

import android.graphics.Typeface
import androidx.annotation.RequiresApi
import android.os.Build

/** This typeface, upright, at the given weight; see [TypefaceUtils.withStyle]. */
@RequiresApi(Build.VERSION_CODES.P)
fun Typeface.withStyle(weight: Int): Typeface = TypefaceUtils.withStyle(this, weight)
