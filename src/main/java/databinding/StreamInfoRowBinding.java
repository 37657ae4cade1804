package databinding;

import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds one row of the stream info tables: its header and its value. getRoot returns the row.
 */
public final class StreamInfoRowBinding implements ViewBinding {
    @NonNull
    private final TableRow rootView;

    @NonNull
    public final TextView header;

    @NonNull
    public final TextView value;

    public StreamInfoRowBinding(@NonNull TableRow rootView, @NonNull TextView header, @NonNull TextView value) {
        this.rootView = rootView;
        this.header = header;
        this.value = value;
    }

    @Override
    @NonNull
    public TableRow getRoot() {
        return rootView;
    }
}
