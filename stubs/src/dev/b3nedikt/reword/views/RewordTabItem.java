// Stand-in for dev.b3nedikt.reword, which no registry here serves: only the members this app calls.
package dev.b3nedikt.reword.views;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabItem;

/**
 * A tab item that keeps the text attribute it was inflated with, so its text can be re-read when
 * the app's strings change.
 */
public class RewordTabItem extends TabItem {
    /** The raw text attribute value (a string or a resource reference), or null. */
    public final Object textAttribute;

    public RewordTabItem(Context context, AttributeSet attrs, Object textAttribute) {
        super(context, attrs);
        this.textAttribute = textAttribute;
    }
}
