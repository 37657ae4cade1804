/*
 * Runs one of several unrelated jobs, chosen by kind, on the target and argument given at
 * construction. Kind 0 loads a value and posts a success or ApiException failure to the loader's
 * executor. Kind 1 hands a request to its manager, 2 renders a pair, and 3 forwards an entry to a
 * controller's listener. Any other kind rebuilds the season and episode rows of a TV detail screen
 * from a state and hands the new row list to the screen's adapter.
 */
package app.json;

import androidx.leanback.widget.Row;

import collections2.CollectionUtils;
import app.control.Controller;
import app.detail.tv.TvDetailFragment;
import app.error.ApiException;
import app.feed.ui.DetailHeaderRow;
import runtime.Intrinsics;
import app.loader.LoaderCallback;
import app.media.MediaSource;
import app.media.NewsOutlineProvider;
import app.render.Renderer;
import app.request.RequestManager;
import app.request.data.Request;
import app.result.SuccessResult;
import app.di3.CardRowAdapter;
import app.season.state.ListItem;
import app.season.state.SeasonScreenState;
import app.ui.listener.EmptyItemRow;
import app.ui.listener.EventItemRow;
import app.ui.listener.ItemRow;
import app.ui.listener.LoadingItemRow;
import app.ui.listener.SectionHeaderRow;
import app.ui.listener.SubSectionHeaderRow;
import app.util.BuildInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public final class DispatchTask implements Runnable {
    /**
     * Values 0 to 3 have their own cases; every other value goes to default, which casts target to
     * TvDetailFragment.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public DispatchTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                LoaderTask loaderTask = (LoaderTask) this.target;
                LoaderCallback call = (LoaderCallback) this.argument;
                Intrinsics.f(loaderTask, "this$0");
                Intrinsics.f(call, "$callback");
                try {
                    // load runs on the current thread and only the callback dispatch goes to the
                    // executor. An ApiException becomes a task of kind 2, while any other
                    // exception leaves run uncaught and nothing reaches the callback.
                    Object t = loaderTask.load();
                    loaderTask.executor.execute(new SuccessResult(1, call, t));
                } catch (ApiException exception) {
                    loaderTask.executor.execute(new app.startup.DispatchTask(2, call, exception));
                }
                return;
            }
            case 1: {
                RequestManager.Holder holder = (RequestManager.Holder) this.target;
                Request request = (Request) this.argument;
                RequestManager manager = holder.manager;
                int sdkInt = BuildInfo.SDK_INT;
                // The request is handled synchronously on the thread running this task.
                manager.handle(request);
                return;
            }
            case 2: {
                Renderer.Pair pair = (Renderer.Pair) this.target;
                ((Renderer) this.argument).render(pair.first, pair.second);
                return;
            }
            case 3: {
                Controller.Inner inner = (Controller.Inner) this.target;
                // The argument must be a NewsOutlineProvider.Entry; it is held through its
                // MediaSource type.
                MediaSource entry = (NewsOutlineProvider.Entry) this.argument;
                Controller controller = inner.outer;
                // The controller itself is the first listener argument, followed by the entry's
                // two values.
                controller.listener.onEvent(controller, entry.first, entry.second);
                return;
            }
            default: {
                TvDetailFragment fragment = (TvDetailFragment) this.target;
                SeasonScreenState state = (SeasonScreenState) this.argument;
                TvDetailFragment.Companion companion = TvDetailFragment.Companion;
                Intrinsics.f(fragment, "this$0");
                Intrinsics.f(state, "$seasonAndEpisodesState");
                // Only the Available state is handled; any other SeasonScreenState throws
                // ClassCastException here.
                Iterable details = ((SeasonScreenState.Available) state).details;
                // start and relatedRowPos both come from indexOfRelatedRow; start may later be
                // replaced by a fallback, while relatedRowPos keeps the value for the removal
                // range.
                int start = fragment.indexOfRelatedRow();
                int relatedRowPos = fragment.indexOfRelatedRow();
                CardRowAdapter rowsAdapter = fragment.verticalRowsAdapter;
                if (rowsAdapter == null) {
                    Intrinsics.m("verticalRowsAdapter");
                    throw null;
                }
                List<Row> rows = rowsAdapter.getRows();
                // Starting at size lets previous() walk from the last row to the first.
                ListIterator<Row> curr = rows.listIterator(rows.size());

                // Position of the last episode, loading or empty row, searching from the end
                int lastItemRowPos;
                while (true) {
                    if (!curr.hasPrevious()) {
                        lastItemRowPos = -1;
                        break;
                    }
                    Row it = curr.previous();
                    if (it instanceof EventItemRow || it instanceof LoadingItemRow || it instanceof EmptyItemRow) {
                        // After previous(), nextIndex() is the index of the row just returned;
                        // with five rows and the last match at index 3, this gives 3.
                        lastItemRowPos = curr.nextIndex();
                        break;
                    }
                }

                ArrayList mainRows;
                // With both ends known, the block from the related row through the last episode,
                // loading or empty row is removed. Example: relatedRowPos 2 and lastItemRowPos 5
                // remove rows 2 to 5 via subList(2, 6). subList throws if relatedRowPos exceeds
                // lastItemRowPos + 1, and removeAll drops every row equal to one in the range.
                if (relatedRowPos != -1 && lastItemRowPos != -1) {
                    CardRowAdapter adapter = fragment.verticalRowsAdapter;
                    if (adapter == null) {
                        Intrinsics.m("verticalRowsAdapter");
                        throw null;
                    }
                    mainRows = CollectionUtils.toMutableList(adapter.getRows());
                    CardRowAdapter currentAdapter = fragment.verticalRowsAdapter;
                    if (currentAdapter == null) {
                        Intrinsics.m("verticalRowsAdapter");
                        throw null;
                    }
                    mainRows.removeAll(currentAdapter.getRows().subList(relatedRowPos, lastItemRowPos + 1));
                } else {
                    // Without both ends, only empty and loading rows are dropped; episode rows and
                    // section headers stay.
                    CardRowAdapter adapter = fragment.verticalRowsAdapter;
                    if (adapter == null) {
                        Intrinsics.m("verticalRowsAdapter");
                        throw null;
                    }
                    Iterable allRows = adapter.getRows();
                    ArrayList keptRows = new ArrayList<>();
                    for (Object item : allRows) {
                        Row row = (Row) item;
                        if (!(row instanceof EmptyItemRow) && !(row instanceof LoadingItemRow)) {
                            keptRows.add(item);
                        }
                    }
                    mainRows = CollectionUtils.toMutableList(keptRows);
                }

                // Index of the first SeasonsRow in mainRows, or -1 when there is none; the header
                // search below works the same way.
                Iterator seasonsIterator = mainRows.iterator();
                int seasonsRowPos = 0;
                while (true) {
                    if (!seasonsIterator.hasNext()) {
                        seasonsRowPos = -1;
                        break;
                    }
                    if ((Row) seasonsIterator.next() instanceof TvDetailFragment.SeasonsRow) {
                        break;
                    }
                    seasonsRowPos++;
                }

                Iterator headerIterator = mainRows.iterator();
                int detailHeaderRowPos = 0;
                while (true) {
                    if (!headerIterator.hasNext()) {
                        detailHeaderRowPos = -1;
                        break;
                    }
                    if ((Row) headerIterator.next() instanceof DetailHeaderRow) {
                        break;
                    }
                    detailHeaderRowPos++;
                }

                // Without a related row, new rows go right after the seasons row, else right after
                // the detail header, else at the top. Example: header at 0 and seasons at 1 give
                // start 2.
                if (start == -1) {
                    if (seasonsRowPos != -1) {
                        start = seasonsRowPos + 1;
                    } else if (detailHeaderRowPos != -1) {
                        start = detailHeaderRowPos + 1;
                    } else {
                        start = 0;
                    }
                }

                ArrayList newRows = new ArrayList<>();
                // Each ListItem kind maps to one row type, with EventItem becoming a
                // LoadingItemRow; items of any other kind add no row.
                for (ListItem item : (Iterable<ListItem>) details) {
                    ItemRow row;
                    if (item instanceof ListItem.EpisodeItem) {
                        row = new EventItemRow((ListItem.EpisodeItem) item);
                    } else if (item instanceof ListItem.SectionHeader) {
                        row = new SectionHeaderRow((ListItem.SectionHeader) item);
                    } else if (item instanceof ListItem.SubSectionHeader) {
                        row = new SubSectionHeaderRow((ListItem.SubSectionHeader) item);
                    } else if (item instanceof ListItem.EventItem) {
                        row = new LoadingItemRow((ListItem.EventItem) item);
                    } else if (item instanceof ListItem.EmptyItem) {
                        row = new EmptyItemRow((ListItem.EmptyItem) item);
                    } else {
                        row = null;
                    }

                    if (row != null) {
                        newRows.add(row);
                    }
                }

                // start must be at most mainRows.size(), or addAll throws
                // IndexOutOfBoundsException; a related-row index taken from the adapter's rows is
                // used unchanged as a position in mainRows.
                mainRows.addAll(start, newRows);
                androidx.leanback.widget.b_2 targetAdapter = fragment.verticalRowsAdapter;
                if (targetAdapter == null) {
                    Intrinsics.m("verticalRowsAdapter");
                    throw null;
                }
                // The rebuilt list goes to the adapter's h together with the fragment's
                // rowDiffCallback.
                targetAdapter.h(mainRows, fragment.rowDiffCallback);
                return;
            }
        }
    }
}
