package androidx.leanback.widget;

/**
 * A listener for clicks on items in rows, under its short name: a() receives the click, and the
 * leanback widgets reach it through onItemClicked.
 */
public interface m0_2 extends OnItemViewClickedListener {

    void a(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row);

    @Override
    default void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                               RowPresenter.ViewHolder rowViewHolder, Row row) {
        a(itemViewHolder, item, rowViewHolder, row);
    }
}
