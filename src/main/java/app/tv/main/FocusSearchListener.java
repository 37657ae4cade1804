/*
 * Chooses the view that gets focus when a search leaves the browse frame in direction i. It always
 * sets the menu fragment's content focusability first. While a menu transition token exists it
 * returns the original view, and while the config loading view is visible it returns that view.
 * Otherwise a downward move from a focused top view goes to the main fragment, and an upward move
 * with headers closed goes to the first visible displayed view. Left and right are then resolved
 * by layout direction toward the menu grid or the main fragment.
 */
package app.tv.main;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.BrowseFrameLayout;

import app.ui.extensions.ViewUtilsKt;
import no.tv2.android.tv.ui.main.MainActivity2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

import androidx.core.view.ViewCompat;
import kotlin.jvm.functions.Function0;

/**
 * Decides where focus goes next from the search direction i, one of the View.FOCUS_* values.
 */
public final class FocusSearchListener implements BrowseFrameLayout.OnFocusSearchListener {
    public final MainActivity2 activity;

    public FocusSearchListener(MainActivity2 mainActivity2) {
        this.activity = mainActivity2;
    }

    @Override
    public final View onFocusSearch(View view, int i) {
        MainActivity2 activity = this.activity;

        UserMenuFragment userMenuFragment = activity.getMenuFragment();

        boolean isUserMenuFragmentDescendant;
        // Content stays focusable when moving left, or when the view lies inside G while G is
        // a ViewGroup.
        if (i != View.FOCUS_LEFT) {
            View fragmentView = userMenuFragment.getView();
            ViewGroup group = fragmentView instanceof ViewGroup ? (ViewGroup) fragmentView : null;
            isUserMenuFragmentDescendant = group != null && ViewUtilsKt.isDescendantOf(group, view);
        } else {
            isUserMenuFragmentDescendant = true;
        }

        // This runs before any early return, so even during a menu transition the menu's
        // focusability follows the current search direction.
        userMenuFragment.setContentFocusable(isUserMenuFragmentDescendant);

        boolean isTransitioning = activity.getMenuTransitionToken() != null;
        // A non-null token marks a header transition in progress; the search then hands back the
        // incoming view unchanged.
        if (!isTransitioning) {
            View header = activity.getConfigLoadingView();
            boolean visible = header != null && header.getVisibility() == View.VISIBLE;

            // While the config loading view is shown, every direction lands on it, so focus cannot
            // leave it.
            if (visible) {
                view = activity.getConfigLoadingView();
            } else {
                // Moving down from a focused menu view hands focus back to the current fragment.
                if (i == View.FOCUS_DOWN) {
                    // Each entry is a Function0 invoked afresh here to produce a view; entries
                    // that yield null are dropped.
                    ArrayList providers = activity.getTopViewsFocusables();
                    ArrayList<View> menuViews = new ArrayList<>();
                    Iterator<Function0> iterator = ((ArrayList<Function0>) providers).iterator();
                    while (iterator.hasNext()) {
                        View providedView = (View) iterator.next().invoke();
                        if (providedView != null) {
                            menuViews.add(providedView);
                        }
                    }

                    boolean shouldReturnToCurrentFragment = false;
                    if (!menuViews.isEmpty()) {
                        Iterator<View> iterator2 = menuViews.iterator();
                        while (true) {
                            if (!iterator2.hasNext()) {
                                break;
                            }
                            View menuView = iterator2.next();
                            // One visible, focused top view is enough to send focus down into the
                            // main fragment.
                            if (menuView.getVisibility() == View.VISIBLE && menuView.isFocused()) {
                                shouldReturnToCurrentFragment = true;
                                break;
                            }
                        }
                    }

                    if (shouldReturnToCurrentFragment) {
                        Fragment currentFragment = activity.getMainFragment();
                        if (currentFragment == null) {
                            // With no main fragment there is no target, so null is returned.
                            return null;
                        }
                        // requireView throws if the main fragment has no view yet.
                        return currentFragment.requireView();
                    }
                }

                boolean isMenuVisible = activity.getHeadersOpen();
                // The first pass only proves a visible displayed view exists; the second pass over
                // a fresh getDisplayedViews call picks the first one. The exception is reached
                // only if that second list has no visible view.
                if (!isMenuVisible && i == View.FOCUS_UP) {
                    ArrayList<View> displayedViews = activity.getDisplayedViews();
                    boolean hasVisibleDisplayedView = false;

                    if (!displayedViews.isEmpty()) {
                        Iterator iterator3 = displayedViews.iterator();
                        while (true) {
                            if (!iterator3.hasNext()) {
                                break;
                            }
                            View displayedView = (View) iterator3.next();
                            if (displayedView.getVisibility() == View.VISIBLE) {
                                hasVisibleDisplayedView = true;
                                break;
                            }
                        }
                    }

                    if (hasVisibleDisplayedView) {
                        Iterator<View> iterator4 = activity.getDisplayedViews().iterator();

                        View visibleDisplayedView = null;

                        if (iterator4.hasNext()) {
                            Object next = iterator4.next();

                            while (true) {
                                View element = (View) next;
                                if (element.getVisibility() == View.VISIBLE) {
                                    visibleDisplayedView = element;
                                    break;
                                }

                                if (!iterator4.hasNext())
                                    break;

                                next = iterator4.next();
                            }
                        }

                        if (visibleDisplayedView == null)
                            throw new NoSuchElementException("Collection contains no element matching the predicate.");

                        return visibleDisplayedView;
                    }
                }

                // For an RTL view the two directions swap: leftFocus becomes FOCUS_RIGHT and
                // rightFocus FOCUS_LEFT, so i equal to FOCUS_RIGHT takes the leftFocus path below.
                boolean isRtl = ViewCompat.getLayoutDirection(view) == View.LAYOUT_DIRECTION_RTL;

                int leftFocus;
                if (isRtl) {
                    leftFocus = View.FOCUS_RIGHT;
                } else {
                    leftFocus = View.FOCUS_LEFT;
                }

                int rightFocus;
                if (isRtl) {
                    rightFocus = View.FOCUS_LEFT;
                } else {
                    rightFocus = View.FOCUS_RIGHT;
                }

                // Every other direction returns null here, for example FOCUS_DOWN with no focused
                // top view or FOCUS_UP with headers open.
                if (i != leftFocus) {
                    if (i != rightFocus)
                        return null;

                    // Moving toward rightFocus from inside the menu grid goes to the main
                    // fragment's view; during a transition the current view keeps focus, and
                    // otherwise null is returned.
                    activity.getMenuFragment().setContentFocusable(true);

                    if (activity.isInMenuTransition())
                        return view;

                    View gridView = activity.getMenuFragment().getGridView();
                    if (gridView != null && gridView.hasFocus()) {
                        Fragment currentFragment = activity.getMainFragment();
                        if (currentFragment != null) {
                            return currentFragment.getView();
                        }
                    }

                    return null;
                }

                // Reaching here means i equals leftFocus.
                activity.getMenuFragment().setContentFocusable(true);

                // An explicit next-focus-left id takes priority over the menu logic; the lookup
                // can return null if the activity holds no view with that id.
                if (view.getNextFocusLeftId() != View.NO_ID)
                    return activity.findViewById(view.getNextFocusLeftId());

                // The grid is offered only when no transition runs, the headers are closed, the
                // menu has an adapter and the grid is visible.
                if (!activity.isInMenuTransition() && !activity.getHeadersOpen()
                        && activity.getMenuFragment().getObjectAdapter() != null) {
                    View gridView = activity.getMenuFragment().getGridView();
                    boolean shouldFocuseGridView = (gridView != null && gridView.getVisibility() == View.VISIBLE);

                    if (shouldFocuseGridView)
                        return activity.getMenuFragment().getGridView();
                }

                // This is reached only when the grid is missing or hidden, so focus falls back to
                // the user menu fragment's requireView().
                if (!activity.isInMenuTransition() && !activity.getHeadersOpen()
                        && activity.getMenuFragment().getObjectAdapter() != null) {
                    view = activity.getMenuFragment().requireView();
                }

                // In every other case, for example with headers already open, the original view is
                // returned.
                return view;
            }
        }

        return view;
    }
}
