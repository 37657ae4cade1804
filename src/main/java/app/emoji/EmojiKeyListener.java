/*
 * Wraps another KeyListener and forwards every call to it, with one exception in onKeyDown. There,
 * the delete and forward delete keys are first offered to j_2.a. When j_2.a returns true, the meta
 * key state is adjusted and the key is consumed without reaching the wrapped listener.
 */
package app.emoji;

import android.text.Editable;
import android.text.method.KeyListener;
import android.text.method.MetaKeyKeyListener;
import android.view.KeyEvent;
import android.view.View;

import androidx.emoji2.text.f;
import androidx.emoji2.text.j_2;

public final class EmojiKeyListener implements KeyListener {
    public final KeyListener delegate;
    public final MetaStateHolder metaState;

    public EmojiKeyListener(KeyListener keyListener) {
        this.delegate = keyListener;
        this.metaState = new MetaStateHolder();
    }

    @Override // android.text.method.KeyListener
    public final void clearMetaKeyState(View view, Editable content, int states) {
        this.delegate.clearMetaKeyState(view, content, states);
    }

    @Override // android.text.method.KeyListener
    public final int getInputType() {
        return this.delegate.getInputType();
    }

    @Override // android.text.method.KeyListener
    public final boolean onKeyDown(View view, Editable content, int keyCode, KeyEvent keyEvent) {
        Object unused = f.i;
        boolean handled = false;
        // 67 is the delete key, 112 the forward delete key.
        if (keyCode != 112) {
            if (keyCode == 67) {
                // The third argument is false for key 67 and true for key 112, which is the only
                // difference between the two cases; any other key skips j_2.a entirely.
                handled = j_2.a(content, keyEvent, false);
            }
        } else {
            handled = j_2.a(content, keyEvent, true);
        }
        if (handled) {
            // Adjusts meta key state for the consumed keypress before returning true.
            MetaKeyKeyListener.adjustMetaAfterKeypress(content);
            return true;
        }
        return handled || this.delegate.onKeyDown(view, content, keyCode, keyEvent);
    }

    @Override // android.text.method.KeyListener
    public final boolean onKeyOther(View view, Editable content, KeyEvent keyEvent) {
        return this.delegate.onKeyOther(view, content, keyEvent);
    }

    @Override // android.text.method.KeyListener
    public final boolean onKeyUp(View view, Editable content, int keyCode, KeyEvent keyEvent) {
        return this.delegate.onKeyUp(view, content, keyCode, keyEvent);
    }

    public static final class MetaStateHolder {
    }
}
