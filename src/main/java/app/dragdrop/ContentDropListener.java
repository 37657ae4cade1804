/*
 * Writes the text items of a received clip into a TextView's Editable: the first usable item
 * replaces the selection, and each later one follows a newline at the selection end. Source 2
 * payloads are returned untouched; any other payload is consumed by returning null.
 */
package app.dragdrop;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import receive.ContentPayload;
import receive.ContentReceiver;

public final class ContentDropListener implements ContentReceiver {
    @Override
    public final ContentPayload onReceiveContent(View view, ContentPayload payload) {
        // Payloads from source 2 are handed back unhandled
        if (payload.info.getSource() == 2) {
            return payload;
        }
        ClipData clip = payload.info.getClip();
        int flags = payload.info.getFlags();
        // The view has to be a TextView holding an Editable, or these casts throw
        // ClassCastException.
        TextView textView = (TextView) view;
        Editable editable = (Editable) textView.getText();
        Context context = textView.getContext();
        boolean didFirst = false;
        for (int i = 0; i < clip.getItemCount(); i++) {
            ClipData.Item item = clip.getItemAt(i);
            CharSequence sequence;
            // Flag 1 asks for plain text without styling
            if ((flags & 1) != 0) {
                sequence = item.coerceToText(context);
                if (sequence instanceof Spanned) {
                    sequence = sequence.toString();
                }
            } else {
                sequence = item.coerceToStyledText(context);
            }
            // A null item is skipped and leaves didFirst false, so the next usable item still
            // replaces the selection.
            if (sequence != null) {
                if (!didFirst) {
                    // Min and max put a backward selection in order and clamp a missing one (-1)
                    // to 0: start 7 and end 3 give replace(3, 7), and no selection gives
                    // replace(0, 0), an insert at the front.
                    int start = Math.max(0, Math.min(Selection.getSelectionStart(editable), Selection.getSelectionEnd(editable)));
                    int end = Math.max(0, Math.max(Selection.getSelectionStart(editable), Selection.getSelectionEnd(editable)));
                    // Moving the cursor to end first lets replace() leave it after the new text,
                    // where the later items get appended.
                    Selection.setSelection(editable, end);
                    editable.replace(start, end, sequence);
                    didFirst = true;
                } else {
                    editable.insert(Selection.getSelectionEnd(editable), "\n");
                    editable.insert(Selection.getSelectionEnd(editable), sequence);
                }
            }
        }
        return null;
    }
}
