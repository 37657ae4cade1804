package androidx.leanback.widget;

/**
 * Listens for the item a row list selects or clicks: the item's view holder and item, and the
 * row's view holder and row.
 */
public interface n0_2 {
    void a(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Object row);
}
