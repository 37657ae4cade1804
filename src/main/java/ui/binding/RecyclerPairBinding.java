/*
 * Holds two RecyclerViews with no separate container view; getRoot returns firstList, so that list
 * is the one treated as the root.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerPairBinding implements ViewBinding {
    @NonNull public final RecyclerView firstList;

    @NonNull public final RecyclerView secondList;

    public RecyclerPairBinding(@NonNull RecyclerView firstList, @NonNull RecyclerView secondList) {
        this.firstList = firstList;
        this.secondList = secondList;
    }

    @NonNull @Override public View getRoot() {
        return firstList;
    }
}
