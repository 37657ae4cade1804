package app.feed

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

class CenteredImageSpan(drawable: Drawable) : ImageSpan(drawable) {

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        // x is the left of the drawable to paint
        x: Float,
        // top is the top of the line, not the top of the drawable to paint
        top: Int,
        // y is the baseline
        y: Int,
        // bottom is the top of the next line
        bottom: Int,
        paint: Paint
    ) {
        // Throws if the span has no drawable.
        val drawable = drawable!!

        canvas.save()
        // Calculate the vertical center, using y as a starting point
        val textCenter = paint.fontMetricsInt.let {
            val descent = it.descent
            // Midpoint of ascent and descent, measured from the baseline. Example: ascent -20 and
            // descent 6 give y + 6 - 13 = y - 7.
            y + descent - (descent - it.ascent) / 2
        }
        // Move to the appropriate position, shifting half the drawable's height
        // up to get the drawable's vertical center instead of the bottom to be
        // aligned with the text's vertical center
        canvas.translate(x, textCenter - (drawable.bounds.bottom - drawable.bounds.top) / 2f)
        drawable.draw(canvas)
        // Restoring undoes the translate, so later spans on the shared canvas are not shifted.
        canvas.restore()
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fmi: Paint.FontMetricsInt?
    ): Int {
        val drawable = drawable!!
        val rect = drawable.bounds
        if (fmi != null) {
            paint.fontMetricsInt.let {
                val descent = it.descent
                val ascent = it.ascent

                val drawableHeight = rect.bottom - rect.top
                val textCenter = (ascent + (descent - ascent) / 2)

                // Line metrics grow to fit the drawable centred on the text, relative to the
                // baseline.
                fmi.top = textCenter - drawableHeight / 2
                fmi.ascent = fmi.top
                fmi.descent = textCenter + drawableHeight / 2
                fmi.bottom = fmi.descent
            }
        }
        // The width assumes bounds start at 0, so bounds must be set before layout.
        return rect.right
    }
}
