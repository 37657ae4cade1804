package androidx.leanback.widget;

/**
 * Listens for the item a row list selects or clicks: the item's view holder and item, and the
 * row's view holder and row.
 */
public interface n0_2 extends OnItemViewSelectedListener {
    void a(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Object row);

    @Override
    default void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item,
                                RowPresenter.ViewHolder rowViewHolder, Row row) {
        a(itemViewHolder, item, rowViewHolder, row);
    }
}
