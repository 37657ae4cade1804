/*
 * Groups the views of the main screen: bottom navigation, a notification view, toolbars and three
 * ViewStub placeholders under a FrameLayout root. Two children are nested bindings, frame and
 * toolbars, so their views are reached through those objects. The constructor only stores its
 * arguments and inflates nothing itself.
 */
package app.ui.binding2;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import no.tv2.android.phone.notification.PhoneSmartNotificationView;
import no.tv2.android.phone.ui.customview.ToolbarContainer;

import androidx.viewbinding.ViewBinding;

public final class MainBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final BottomNavigationView bottomNavigation;

    /**
     * A ViewStub inflates its layout only when inflate() or setVisibility is called, and it can do
     * so once; after that it is removed from the hierarchy, so this reference then points to a
     * detached stub.
     */
    @NonNull
    public final ViewStub contentStub;

    @NonNull
    public final ViewStub dialogStub;

    /**
     * Nested binding; its own getRoot gives the inner FrameLayout.
     */
    @NonNull
    public final FrameBinding frame;

    @NonNull
    public final ViewStub overlayStub;

    @NonNull
    public final PhoneSmartNotificationView smartNotification;

    @NonNull
    public final FrameLayout container;

    /**
     * Nested binding that exposes both toolbars; its getRoot returns only the primary one.
     */
    @NonNull
    public final ToolbarBinding toolbars;

    @NonNull
    public final ToolbarContainer toolbar;

    /**
     * Kept separately from root; getRoot always returns root, not this view.
     */
    @NonNull
    public final View contentView;

    public MainBinding(@NonNull FrameLayout root, @NonNull BottomNavigationView bottomNavigation, @NonNull ViewStub contentStub, @NonNull FrameLayout container, @NonNull FrameLayout frameLayout, @NonNull PhoneSmartNotificationView smartNotification, @NonNull ViewStub overlayStub, @NonNull ViewStub dialogStub, @NonNull FrameBinding frameBinding, @NonNull ToolbarContainer toolbar, @NonNull ToolbarBinding toolbars, @NonNull View contentView) {
        this.root = root;
        this.bottomNavigation = bottomNavigation;
        this.contentStub = contentStub;
        this.container = frameLayout;
        this.smartNotification = smartNotification;
        this.overlayStub = overlayStub;
        this.dialogStub = dialogStub;
        this.frame = frameBinding;
        this.toolbar = toolbar;
        this.toolbars = toolbars;
        this.contentView = contentView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
