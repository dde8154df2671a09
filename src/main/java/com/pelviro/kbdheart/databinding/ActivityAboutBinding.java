/*
 * Binds the about screen layout, activity_about, to typed fields so callers reach its views
 * without repeated id lookups. An instance comes from inflate, which inflates the layout and hands
 * its root to bind, or from calling bind directly on a root inflated elsewhere. bind resolves
 * every required child by id and throws on the first absent one, so a constructed instance never
 * holds a null view. The root must be a ConstraintLayout, and that one object is stored as both
 * rootLayout and clContainer.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrivio.base.view.BaseTitleBar;
import com.pelviro.kbdheart.R;

/**
 * 关于页面
 **/
public final class ActivityAboutBinding implements ViewBinding {
    /**
     * Root returned by getRoot; bind sets clContainer to this same instance.
     */
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView appVersionView;

    @NonNull
    public final ConstraintLayout clContainer;

    @NonNull
    public final ImageView imageLogo;

    @NonNull
    public final BaseTitleBar titleBar;

    @NonNull
    public final TextView tvAppName;

    public ActivityAboutBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView appVersionView,
            @NonNull ConstraintLayout clContainer, @NonNull ImageView imageLogo,
            @NonNull BaseTitleBar titleBar, @NonNull TextView tvAppName) {
        this.rootLayout = rootLayout;
        this.appVersionView = appVersionView;
        this.clContainer = clContainer;
        this.imageLogo = imageLogo;
        this.titleBar = titleBar;
        this.tvAppName = tvAppName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the return value the layout's own root rather than parent, while a
        // non-null parent still supplies layout params; when attachToParent is true, parent must
        // be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.activity_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAboutBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        missingId: {
            id = R.id.app_version_view;
            TextView appVersionView = ViewBindings.findChildViewById(rootView, id);
            if (appVersionView == null) {
                break missingId;
            }

            // The root doubles as clContainer, so this cast throws ClassCastException if the
            // layout root is not a ConstraintLayout.
            ConstraintLayout clContainer = (ConstraintLayout) rootView;

            id = R.id.image_logo;
            ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
            if (imageLogo == null) {
                break missingId;
            }

            id = R.id.title_bar;
            BaseTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_app_name;
            TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
            if (tvAppName == null) {
                break missingId;
            }

            return new ActivityAboutBinding((ConstraintLayout) rootView, appVersionView, clContainer,
                                             imageLogo, titleBar, tvAppName);
        }
        // Reached only after a lookup returned null; id still holds that view's id, so a missing
        // image_logo is reported by its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
