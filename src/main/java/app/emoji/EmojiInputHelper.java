/*
 * Keeps a TextView's transformation method and input filters in step with an emoji-enabled flag.
 * The public helper always holds an EmojiDelegate. The delegate forwards to an EmojiEnabledState
 * only while f.j is non-null; otherwise filters and transformations pass through unchanged, and
 * setEnabled just records the flag for later. EmojiEnabledState wraps or unwraps the
 * transformation in EmojiTransformationMethod and adds or removes its own EmojiInputFilter.
 * setEnabled stores the flag before reapplying both, because each of them branches on it.
 */
package app.emoji;

import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.SparseArray;
import android.widget.TextView;

import androidx.emoji2.text.f;

public final class EmojiInputHelper {
    public final EmojiHelperBase emojiHelper;

    public EmojiInputHelper(TextView textView) {
        if (textView == null) {
            throw new NullPointerException("textView cannot be null");
        }
        this.emojiHelper = new EmojiDelegate(textView);
    }

    /**
     * Each base method throws a NullPointerException via throw null, so only overriding subclasses
     * can be called usefully.
     */
    public static class EmojiHelperBase {
        public InputFilter[] applyFilters(InputFilter[] inputFilters) {
            throw null;
        }

        public boolean isEnabled() {
            throw null;
        }

        public void refreshTransformation(boolean enabled) {
            throw null;
        }

        public void setEnabled(boolean enabled) {
            throw null;
        }

        public TransformationMethod wrapTransformationMethod(TransformationMethod original) {
            throw null;
        }
    }

    public static final class EmojiEnabledState extends EmojiHelperBase {
        public final EmojiInputFilter emojiInputFilter;
        /**
         * Starts true, so the first refreshTransformation(true) wraps the current method.
         */
        public boolean enabled = true;
        public final TextView textView;

        public EmojiEnabledState(TextView textView) {
            this.textView = textView;
            this.emojiInputFilter = new EmojiInputFilter(textView);
        }

        @Override // app.emoji.EmojiInputHelper.EmojiHelperBase
        public boolean isEnabled() {
            return this.enabled;
        }

        @Override // app.emoji.EmojiInputHelper.EmojiHelperBase
        public TransformationMethod wrapTransformationMethod(TransformationMethod original) {
            // When disabled, removes one EmojiTransformationMethod layer and returns what it
            // wrapped, which may be null; any other method is returned as is.
            if (!this.enabled) {
                return original instanceof EmojiTransformationMethod ? ((EmojiTransformationMethod) original).transformationMethod : original;
            }
            // When enabled, an already wrapped method is kept as is, which prevents double
            // wrapping, and a password method is left unwrapped.
            return ((original instanceof EmojiTransformationMethod) || (original instanceof PasswordTransformationMethod)) ? original : new EmojiTransformationMethod(original);
        }

        @Override // app.emoji.EmojiInputHelper.EmojiHelperBase
        public void refreshTransformation(boolean enabled) {
            // Does nothing when passed false; the flag is not read here, but
            // wrapTransformationMethod reads it.
            if (enabled) {
                TransformationMethod transformationMethod = this.textView.getTransformationMethod();
                this.textView.setTransformationMethod(wrapTransformationMethod(transformationMethod));
            }
        }

        @Override // app.emoji.EmojiInputHelper.EmojiHelperBase
        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
            TransformationMethod transformationMethod = this.textView.getTransformationMethod();
            this.textView.setTransformationMethod(wrapTransformationMethod(transformationMethod));
            InputFilter[] inputFilters = this.textView.getFilters();
            this.textView.setFilters(applyFilters(inputFilters));
        }

        @Override // app.emoji.EmojiInputHelper.EmojiHelperBase
        public InputFilter[] applyFilters(InputFilter[] inputFilters) {
            if (!this.enabled) {
                // Drop every emoji filter, keeping the others in order.
                SparseArray sparseArray = new SparseArray(1);
                int index = 0;
                for (InputFilter inputFilter : inputFilters) {
                    if (inputFilter instanceof EmojiInputFilter) {
                        sparseArray.put(index, inputFilter);
                    }
                    index++;
                }
                if (sparseArray.size() == 0) {
                    // Returns the same array, not a new one, when nothing matches.
                    return inputFilters;
                }
                InputFilter[] inputFilterArr = new InputFilter[inputFilters.length - sparseArray.size()];
                int length = inputFilters.length;
                int outIndex = 0;
                for (int i = 0; i < length; i++) {
                    if (sparseArray.indexOfKey(i) < 0) {
                        inputFilterArr[outIndex] = inputFilters[i];
                        outIndex++;
                    }
                }
                return inputFilterArr;
            }
            int length2 = inputFilters.length;
            for (int i = 0; i < length2; i++) {
                // Identity check: only this helper's own filter counts, so a different
                // EmojiInputFilter instance does not prevent this one from being appended.
                if (inputFilters[i] == this.emojiInputFilter) {
                    return inputFilters;
                }
            }
            // Appends at the end, so [A, B] becomes [A, B, own filter].
            InputFilter[] inputFilterArr2 = new InputFilter[inputFilters.length + 1];
            System.arraycopy(inputFilters, 0, inputFilterArr2, 0, length2);
            inputFilterArr2[length2] = this.emojiInputFilter;
            return inputFilterArr2;
        }
    }

    // Passes calls on only once emoji support has been set up.
    public static final class EmojiDelegate extends EmojiHelperBase {
        public final EmojiEnabledState enabledHelper;

        @Override // app.emoji.EmojiInputHelper.EmojiHelperBase
        public InputFilter[] applyFilters(InputFilter[] inputFilters) {
            return !(f.j != null) ? inputFilters : this.enabledHelper.applyFilters(inputFilters);
        }

        @Override // app.emoji.EmojiInputHelper.EmojiHelperBase
        public boolean isEnabled() {
            return this.enabledHelper.isEnabled();
        }

        @Override // app.emoji.EmojiInputHelper.EmojiHelperBase
        public TransformationMethod wrapTransformationMethod(TransformationMethod original) {
            return !(f.j != null) ? original : this.enabledHelper.wrapTransformationMethod(original);
        }

        @Override // app.emoji.EmojiInputHelper.EmojiHelperBase
        public void refreshTransformation(boolean enabled) {
            if (!(f.j != null)) {
            } else {
                this.enabledHelper.refreshTransformation(enabled);
            }
        }

        @Override // app.emoji.EmojiInputHelper.EmojiHelperBase
        public void setEnabled(boolean enabled) {
            if (!(f.j != null)) {
                // Without f.j only the flag is stored and the view is left alone; nothing is
                // rewrapped or refiltered until a later call runs while f.j is non-null.
                this.enabledHelper.enabled = enabled;
            } else {
                this.enabledHelper.setEnabled(enabled);
            }
        }

        public EmojiDelegate(TextView textView) {
            this.enabledHelper = new EmojiEnabledState(textView);
        }
    }
}
