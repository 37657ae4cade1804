// Stand-in for dev.b3nedikt.reword, which no registry here serves: only the members this app calls.
package dev.b3nedikt.reword.views;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/** A tab layout whose tab texts can be re-read when the app's strings change. */
public class RewordTabLayout extends TabLayout {
    public RewordTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
