/*
 * Decorates an optional TransformationMethod. Text first goes through the wrapped method, if there
 * is one. The result is then passed through f.a().f over its full length, but only when f.a().b()
 * is 1.
 */
package app.emoji;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import androidx.emoji2.text.f;

public final class EmojiTransformationMethod implements TransformationMethod {
    public final TransformationMethod transformationMethod;

    public EmojiTransformationMethod(TransformationMethod transformationMethod) {
        this.transformationMethod = transformationMethod;
    }

    @Override // android.text.method.TransformationMethod
    public final CharSequence getTransformation(CharSequence source, View view) {
        // In edit mode the source is returned untouched, skipping even the wrapped method.
        if (view.isInEditMode()) {
            return source;
        }
        TransformationMethod transformationMethod = this.transformationMethod;
        CharSequence transformation = transformationMethod != null ? transformationMethod.getTransformation(source, view) : source;
        // A null result, or any state other than 1, returns the wrapped method's output unchanged.
        return (transformation == null || f.a().b() != 1) ? transformation : f.a().f(0, transformation.length(), transformation);
    }

    @Override // android.text.method.TransformationMethod
    public final void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
        TransformationMethod transformationMethod = this.transformationMethod;
        if (transformationMethod != null) {
            transformationMethod.onFocusChanged(view, sourceText, focused, direction, previouslyFocusedRect);
        }
    }
}
