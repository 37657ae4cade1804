/*
 * Watches an EditText and passes each newly inserted stretch of text to f.a().f, but only when
 * f.a().b() reports state 1. In states 0 and 3 it instead registers a callback with f.a().g, and
 * that callback later reprocesses the whole text through processEditText. The callback is created
 * once and then reused. It holds the view only weakly. The selection is saved before the text is
 * processed and restored afterwards. Nothing happens in edit mode, while disabled, or while f.j is
 * null.
 */
package app.emoji;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.emoji2.text.f;

import java.lang.ref.WeakReference;

public final class EmojiEditTextWatcher implements TextWatcher {
    /**
     * Set to false in the constructor and final, so the guard in onTextChanged depends only on
     * isEnabled and f.j.
     */
    public final boolean bypass;
    public EmojiLoadCallback callback;
    public final EditText editText;
    public boolean isEnabled;

    public static final class EmojiLoadCallback extends f.e_2 {
        /**
         * Held weakly so the registered callback does not keep the view alive; once it is cleared,
         * get() yields null and processEditText does nothing.
         */
        public final WeakReference<EditText> editTextRef;

        public EmojiLoadCallback(EditText editText) {
            this.editTextRef = new WeakReference<>(editText);
        }

        @Override // androidx.emoji2.text.f.e_2
        public void b() {
            EmojiEditTextWatcher.processEditText(this.editTextRef.get(), 1);
        }
    }

    public EmojiEditTextWatcher(EditText editText) {
        this.editText = editText;
        this.bypass = false;
        this.isEnabled = true;
    }

    // Processes the whole text again and restores the previous selection.
    public static void processEditText(EditText editText, int mode) {
        if (mode == 1 && editText != null && editText.isAttachedToWindow()) {
            Editable editableText = editText.getEditableText();
            int selectionStart = Selection.getSelectionStart(editableText);
            int selectionEnd = Selection.getSelectionEnd(editableText);
            f emoji = f.a();
            emoji.f(0, editableText == null ? 0 : editableText.length(), editableText);
            // If both ends are non-negative the range is restored; if only one is valid, the
            // cursor collapses to that end.
            if (selectionStart >= 0 && selectionEnd >= 0) {
                Selection.setSelection(editableText, selectionStart, selectionEnd);
                return;
            }
            if (selectionStart >= 0) {
                Selection.setSelection(editableText, selectionStart);
            } else if (selectionEnd >= 0) {
                Selection.setSelection(editableText, selectionEnd);
            }
        }
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (this.editText.isInEditMode()) {
            return;
        }
        boolean enabled = this.isEnabled;
        if (enabled && (this.bypass || f.j != null)) {
            // Skips changes that remove more characters than they add, such as a plain deletion.
            if (before > count) {
                return;
            }
            if (!(charSequence instanceof Spannable)) {
                return;
            }
            int loadState = f.a().b();
            if (loadState != 1) {
                // Only states 0 and 3 wait for loading to finish.
                if (loadState != 0 && loadState != 3) {
                    return;
                }
                f emoji = f.a();
                if (this.callback == null) {
                    this.callback = new EmojiLoadCallback(this.editText);
                }
                emoji.g(this.callback);
                return;
            }
            // Only the changed range is processed; for example, start 5 and count 3 covers offsets
            // 5 to 8.
            f.a().f(start, count + start, (Spannable) charSequence);
        }
    }
}
