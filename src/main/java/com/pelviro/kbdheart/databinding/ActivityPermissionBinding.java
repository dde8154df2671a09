/*
 * Binds the activity_permission layout, whose FrameLayout root needs no child lookups: bind casts
 * the inflated view and stores it in both fields, so flContainer and rootView refer to the same
 * view.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelviro.kbdheart.R;

public final class ActivityPermissionBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FrameLayout flContainer;

    public ActivityPermissionBinding(@NonNull FrameLayout rootView,
                                     @NonNull FrameLayout flContainer) {
        this.rootView = rootView;
        this.flContainer = flContainer;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching; when attachToParent is true, parent must be non-null for the
        // addView call below.
        View root = inflater.inflate(R.layout.activity_permission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPermissionBinding bind(@NonNull View rootView) {
        // Explicit check, since casting null succeeds and the binding would otherwise hold null
        // references.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ActivityPermissionBinding((FrameLayout) rootView, (FrameLayout) rootView);
    }
}
